/*
 * Tests the custom trip list in LoveCustomActivity and the company form in PersonCustomActivity,
 * which stores a request as a row in the mades table through TestServer. fillForm finds the
 * Compangfragment page and answers its city and date pickers through confirm. confirm uses find to
 * search the picker dialog's view tree for a NumberPicker and for a button by its text.
 * LoveScreens supplies the shared steps: counting and reading rows, pulling to refresh, and
 * checking paging. The Runnable from TestServer.keep is run after every test, so the mades table
 * is put back.
 */
package quavovo.dielianw.com.dearloverw.ui.love;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.TestServer;
import quavovo.dielianw.com.dearloverw.ui.love.activity.LoveCustomActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.PersonCustomActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.fragment.Compangfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Custom trips: my requests, and a company request made in PersonCustomActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoveCustomTest {
    /**
     * JUnit builds a new instance for each test method, so this Runnable is obtained anew before
     * each test.
     */
    private final Runnable putBack = TestServer.keep("mades");

    @After
    public void restore() {
        putBack.run();
    }

    @Test
    public void companyRequestIsStoredAndListed() {
        TestServer.loginAs("13800000003");
        // keytype 1 opens the user's own requests; user 3 starts with none, so the empty-state
        // view is shown.
        Intent mine = new Intent().putExtra("keytype", 1);
        LoveCustomActivity none = Robolectric.buildActivity(LoveCustomActivity.class, mine).setup().get();
        // settle lets the list request answer before the empty-state view is checked.
        TestServer.settle();
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv).getVisibility());
        none.findViewById(R.id.rl_new).performClick();
        Intent toForm = shadowOf(none).getNextStartedActivity();
        assertEquals(PersonCustomActivity.class.getName(), toForm.getComponent().getClassName());

        PersonCustomActivity form = Robolectric.buildActivity(PersonCustomActivity.class, toForm).setup().get();
        View page = fillForm(form, "林小", "13900000003");
        page.findViewById(R.id.tv_custom_commit).performClick();
        // The wait is for exactly one row, because this user had no requests before, as the empty
        // list showed.
        TestServer.waitFor(() -> LoveScreens.count("mades", "uid", "3") == 1);
        TestServer.settle();
        assertEquals("定制成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> made = LoveScreens.last("mades");
        assertEquals("1", made.get("type"));
        // The picker value 1 chosen in fillForm is stored as endcity "2".
        assertEquals("2", made.get("endcity"));
        assertEquals("10", made.get("tourcount"));
        assertEquals("林小", made.get("truename"));

        // A successful request makes the form start the list screen, which is then built from that
        // Intent.
        Intent toList = shadowOf(form).getNextStartedActivity();
        LoveCustomActivity list = Robolectric.buildActivity(LoveCustomActivity.class, toList).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_lovecustom);
        // The new list fills only after its request answers.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        TextView title = LoveScreens.row(rv, 0).findViewById(R.id.tv_lovecustom_title);
        assertEquals("公司定制", title.getText().toString());
        TextView des = LoveScreens.row(rv, 0).findViewById(R.id.tv_lovecustom_des);
        assertTrue(des.getText().toString().contains("想去丽江玩"));
        // The empty-state view is hidden once rows are present.
        assertEquals(View.GONE, list.findViewById(R.id.tv).getVisibility());
    }

    @Test
    public void customTripsThatFailSayWhyAndStopTheSpinner() throws IOException {
        TestServer.loginAs("13800000001");
        // The server is switched off before the list is built, so its very first request fails.
        TestServer.unreachable();
        LoveCustomActivity list = Robolectric.buildActivity(LoveCustomActivity.class).setup().get();
        TestServer.settle();
        assertEquals("数据请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        SwipeRefreshLayout refresh = list.findViewById(R.id.swipeLayout);
        // A pull to refresh with the server still off must also leave the spinner stopped.
        LoveScreens.pull(refresh, list);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void customTripsKeepTheirPlaceWhenTheNextPageLoads() {
        TestServer.loginAs("13800000002");
        // TestServer.copies adds more mades rows for user 2, so the first page is filled and the
        // list has more to load.
        TestServer.copies("mades", "uid", 2, 11);
        LoveCustomActivity list = Robolectric.buildActivity(LoveCustomActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_lovecustom);
        List<?> shown = ((BaseQuickAdapter<?>) rv.getAdapter()).getData();
        // The first page holds 10 rows; the wait checks the size of the adapter data list read
        // above.
        TestServer.waitFor(() -> shown.size() == 10);
        LoveScreens.nextPageKeepsPlace(rv, 9, 12);
    }

    @Test
    public void requestAnsweredAfterThePageIsGoneIsStillStored() {
        TestServer.loginAs("13800000003");
        PersonCustomActivity form = Robolectric.buildActivity(PersonCustomActivity.class).setup().get();
        View page = fillForm(form, "林小", "13900000003");
        page.findViewById(R.id.tv_custom_commit).performClick();
        // Every fragment is removed right after the tap, before the reply can arrive.
        for (Fragment fragment : form.getSupportFragmentManager().getFragments()) {
            form.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
        TestServer.waitFor(() -> LoveScreens.count("mades", "uid", "3") == 1);
        TestServer.settle();
        // The row is still stored, but with the page gone, no list screen is started.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void emptyNameIsRefused() {
        TestServer.loginAs("13800000002");
        // Counting first means the check does not depend on how many requests user 2 already has.
        int before = LoveScreens.count("mades", "uid", "2");
        PersonCustomActivity form = Robolectric.buildActivity(PersonCustomActivity.class).setup().get();
        View page = fillForm(form, "", "13900000002");
        page.findViewById(R.id.tv_custom_commit).performClick();
        TestServer.settle();
        assertEquals(before, LoveScreens.count("mades", "uid", "2"));
        assertNull(shadowOf(form).getNextStartedActivity());
        // The success toast must not appear either.
        assertNotEquals("定制成功", ShadowToast.getTextOfLatestToast());
    }

    /** The company page with 丽江 and today picked, and the name and phone typed. */
    private static View fillForm(PersonCustomActivity form, String name, String phone) {
        // settle runs pending work, so the form's fragments and their data are in place before the
        // search.
        TestServer.settle();
        View page = null;
        // If several Compangfragment instances are present, the last one found is used.
        for (Fragment fragment : form.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Compangfragment) {
                page = fragment.getView();
            }
        }
        page.findViewById(R.id.SpinnerId).performClick();
        // Sets the city wheel to 1, which shows the city checked on the next line.
        confirm(1);
        assertEquals("丽江", ((TextView) page.findViewById(R.id.SpinnerId)).getText().toString());
        page.findViewById(R.id.tv_custom_date).performClick();
        // -1 leaves the date wheel unchanged.
        confirm(-1);
        ((EditText) page.findViewById(R.id.et_custom_name)).setText(name);
        ((EditText) page.findViewById(R.id.et_custom_phone)).setText(phone);
        return page;
    }

    /** Turns the shown picker's first wheel to value (-1: as it is) and taps 确定. */
    private static void confirm(int value) {
        // The latest dialog is the picker that the click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) dialog.getWindow().getDecorView();
        if (value >= 0) {
            find(root, NumberPicker.class, null).setValue(value);
        }
        find(root, Button.class, "确定").performClick();
    }

    private static <V extends View> V find(View view, Class<V> type, String text) {
        // A depth-first search. A null text matches any view of the given type. Otherwise the
        // view's text is compared by characters, so a styled CharSequence still matches. The cast
        // to TextView is sound here because text is given only for Button, which is a TextView.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The first match in child order wins and ends the search.
                V found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
