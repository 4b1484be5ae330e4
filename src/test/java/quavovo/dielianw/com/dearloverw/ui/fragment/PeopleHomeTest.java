/*
 * Drives the main screen's home list and the people search through Robolectric against the test
 * server's store, checking views, started intents, toasts and stored rows. Before each test, logIn
 * snapshots the users, photos, hellos and messages tables and then logs in. After each test,
 * restore puts those snapshots back, so rows a test inserts do not reach the next test. Each
 * action that starts a request is followed by TestServer.settle(), so the answer is applied before
 * anything is asserted. unreachable() and server() turn the server off and back on to reach the
 * failure paths.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dielian.server.Store;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.HorInsertAdapter;
import quavovo.dielianw.com.dearloverw.bean.LimtPersonBean;
import quavovo.dielianw.com.dearloverw.TestServer;
import quavovo.dielianw.com.dearloverw.pulltorefresh.RYListView;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.MainActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.OtherImageBrowerActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.PersonCenterActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.WantYouLikeActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.view.CardSlidePanel;
import quavovo.dielianw.com.dearloverw.view.HorizontalListView;
import wheelview.MyWheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's new members and the search for people. */
@RunWith(RobolectricTestRunner.class)
public class PeopleHomeTest {
    /**
     * These tables are snapshotted and restored around every test; a table a test here writes to
     * but that is left off this list keeps the test's rows afterwards.
     */
    private static final String[] TABLES = {"users", "photos", "hellos", "messages"};
    /**
     * Holds each table's rows by name, filled in logIn and read back in restore.
     */
    private final Map<String, List<Map<String, Object>>> before = new LinkedHashMap<>();
    private Store store;

    @Before
    public void logIn() {
        store = TestServer.store();
        for (String table : TABLES) {
            // The new ArrayList copies only the list, so inserts and clears on the live table
            // leave the snapshot alone; the row maps inside are shared, so a change to a field of
            // an existing row is not undone.
            before.put(table, new ArrayList<>(store.table(table)));
        }
        TestServer.loginAs("13800000001");
    }

    @After
    public void restore() {
        for (String table : TABLES) {
            // The table's list is emptied and refilled in place rather than replaced, so the store
            // keeps the same list object.
            store.table(table).clear();
            store.table(table).addAll(before.get(table));
        }
    }

    private static int rows(RYListView list) {
        // Counts data rows only, because the adapter's count includes headers and footers: 12
        // entries with one header and one footer give 10 rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void homeListPagesNewMembersAndOpensThem() {
        // Ends as the last user inserted, which the list shows first ("新人10").
        Map<String, Object> newest = null;
        // Eleven new users fill the first page of 10 and spill over; after page 2 the list holds
        // 13 rows.
        for (int i = 0; i < 11; i++) {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("user_nicename", "新人" + i);
            user.put("education", "2");
            newest = store.insert("users", user);
        }
        // Two photos for the newest user; clicking that user's photo strip later sends an images
        // extra of size 2.
        for (String img : new String[]{"p1.png", "p2.png"}) {
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("user_id", newest.get("id"));
            photo.put("img", img);
            store.insert("photos", photo);
        }
        // setup() runs the activity through create, start and resume, which starts the home list
        // request; settle() lets it answer.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        RYListView list = main.findViewById(R.id.lv_home);
        assertEquals(10, rows(list));
        // A full page leaves "load more" open: its footer asks for page 2, which holds the rest.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(View.VISIBLE, footer.getVisibility());
        // A load-more that fails stops, and the next one asks for the same page again.
        TestServer.unreachable();
        // The click is made while the server is unreachable, so the page-2 request fails.
        footer.performClick();
        TestServer.settle();
        TestServer.server();
        // After the failure the footer shows the load-more label again and the row count stays at
        // 10, so a later click can try again.
        assertEquals("点击加载更多", ((TextView) footer).getText().toString());
        assertEquals(10, rows(list));
        // With the server back, the same footer asks again and page 2 takes the list to 13 rows.
        footer.performClick();
        TestServer.settle();
        assertEquals(13, rows(list));

        // Position getHeaderViewsCount() is the first data row, that is, the newest user.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("新人10", ((TextView) row.findViewById(R.id.tv_mz)).getText().toString());
        ShadowActivity shadow = shadowOf(main);
        ((HorizontalListView) row.findViewById(R.id.newperson_recycler)).performItemClick(null, 1, 1);
        Intent photos = shadow.getNextStartedActivity();
        assertEquals(OtherImageBrowerActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(2, photos.getStringArrayListExtra("images").size());
        assertEquals(1, photos.getIntExtra("position", 0));
        // The avatar opens the person's center with uid set to the user's id as a string.
        row.findViewById(R.id.newperson_img).performClick();
        Intent person = shadow.getNextStartedActivity();
        assertEquals(PersonCenterActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(String.valueOf(newest.get("id")), person.getStringExtra("uid"));

        // Row 3 carries the compete users (the bidders), row 9 the you-may-like strip, whose 7th cell is "more".
        View compete = list.getAdapter().getView(list.getHeaderViewsCount() + 3, null, list);
        View like = list.getAdapter().getView(list.getHeaderViewsCount() + 9, null, list);
        // Binding these two rows can start their strip requests; settling here lets those requests
        // answer before the strips are checked.
        TestServer.settle();
        assertEquals(View.VISIBLE, compete.findViewById(R.id.limt_lin).getVisibility());
        assertEquals(2, ((HorizontalListView) compete.findViewById(R.id.limt_insert_recycler)).getAdapter().getCount());
        HorizontalListView likes = like.findViewById(R.id.insert_recycler);
        // Exactly seven cells; cell index 6 is the "more" cell.
        assertEquals(7, likes.getAdapter().getCount());
        // a cell of either strip opens the person it shows
        for (HorizontalListView strip : new HorizontalListView[]{
                compete.findViewById(R.id.limt_insert_recycler), likes}) {
            // Clicking cell 0 of each strip must start an activity whose uid matches the adapter's
            // item 0.
            strip.performItemClick(null, 0, 0);
            assertEquals(((LimtPersonBean.DataListBean) strip.getAdapter().getItem(0)).getUid(),
                    shadow.getNextStartedActivity().getStringExtra("uid"));
        }
        // The seventh cell opens the you-may-like list instead of a person.
        likes.performItemClick(null, 6, 6);
        assertEquals(WantYouLikeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // with more people than its seven cells, a strip's seventh cell is "more" as well
        HorInsertAdapter eight = new HorInsertAdapter(main, GsonUtil.jsonToBean("{\"dataList\":[{},{},{},{},{},{},{},{}]}",
                LimtPersonBean.class).getDataList(), 2, "1");
        // Eight empty entries are more than the strip's seven cells, so cell index 6 shows the
        // "more" view.
        assertEquals(View.VISIBLE, eight.getView(6, null, likes).findViewById(R.id.more).getVisibility());

        // Saying hi to the newest user stores exactly one hello row with by_user_id equal to that
        // user's id. restore removes the row after the test.
        row.findViewById(R.id.sayhi_lin).performClick();
        TestServer.settle();
        assertEquals("打招呼成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.where("hellos", "by_user_id", newest.get("id")).size());
    }

    @Test
    public void searchShowsCardsAndNoneForConditionsNoOneMeets() {
        // The search screen requests cards on setup; with the logged-in user's default conditions,
        // two cards come back.
        SearchPeopleActivity search = Robolectric.buildActivity(SearchPeopleActivity.class).setup().get();
        TestServer.settle();
        CardSlidePanel panel = search.findViewById(R.id.image_slide_panel);
        assertEquals(2, panel.getChildCount());
        // The top card is the panel's last child; tapping it starts a screen with uid "2".
        panel.getChildAt(panel.getChildCount() - 1).performClick();
        assertEquals("2", shadowOf(search).getNextStartedActivity().getStringExtra("uid"));

        search.findViewById(R.id.tv_choose).performClick();
        // The filter screen is started for a result. Its intent is replayed into a ChooseActivity
        // built here, because Robolectric does not start it.
        Intent chooseIntent = shadowOf(search).getNextStartedActivityForResult().intent;
        Activity choose = Robolectric.buildActivity(ChooseActivity.class, chooseIntent).setup().get();
        choose.findViewById(R.id.rel_age_yq).performClick();
        // The age picker is a popup window, so it is taken from the application's latest popup.
        PopupWindow wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((MyWheelView) wheels.getContentView().findViewById(R.id.wheel_min)).setSeletion(42);
        ((MyWheelView) wheels.getContentView().findViewById(R.id.wheel_max)).setSeletion(52);
        // With the min wheel at selection 42 and the max wheel at 52, confirming writes "60-70岁"
        // into the age row.
        wheels.getContentView().findViewById(R.id.queding_wheeltwo).performClick();
        assertEquals("60-70岁", ((TextView) choose.findViewById(R.id.tv_age_yq)).getText().toString());
        // Saving finishes the filter screen with a result.
        choose.findViewById(R.id.editor_save).performClick();
        assertTrue(choose.isFinishing());

        ShadowActivity chosen = shadowOf(choose);
        // The result is handed back to the search screen by hand, which then searches again with
        // the new conditions.
        shadowOf(search).receiveResult(chooseIntent, chosen.getResultCode(), chosen.getResultIntent());
        TestServer.settle();
        // No user meets the chosen ages, so the panel ends with no cards.
        assertEquals(0, panel.getChildCount());
    }

    @Test
    public void searchSendsTheChosenHouseAndWorkAddress() {
        // Users 2 and 3 own no house and live in 广东: a house or a work address in 北京 meets neither.
        for (int row : new int[]{R.id.rel_zhufangtiaojian_yq, R.id.rel_workaddress_yq}) {
            // Each pass builds a new search screen, so the house condition and the work address
            // are each tried alone.
            SearchPeopleActivity search = Robolectric.buildActivity(SearchPeopleActivity.class).setup().get();
            TestServer.settle();
            CardSlidePanel panel = search.findViewById(R.id.image_slide_panel);
            assertEquals(2, panel.getChildCount());
            search.findViewById(R.id.tv_choose).performClick();
            Intent chooseIntent = shadowOf(search).getNextStartedActivityForResult().intent;
            Activity choose = Robolectric.buildActivity(ChooseActivity.class, chooseIntent).setup().get();
            // Opens that row's picker popup; settle() lets any request the picker starts answer
            // before the popup is read.
            choose.findViewById(row).performClick();
            TestServer.settle();
            View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // The work address popup is confirmed with city_complete, the house popup with
            // queding; each accepts the picker's current choice.
            picker.findViewById(row == R.id.rel_workaddress_yq ? R.id.city_complete : R.id.queding).performClick();
            choose.findViewById(R.id.editor_save).performClick();
            ShadowActivity chosen = shadowOf(choose);
            shadowOf(search).receiveResult(chooseIntent, chosen.getResultCode(), chosen.getResultIntent());
            TestServer.settle();
            // Neither users 2 nor 3 meet the condition, so the search returns no cards.
            assertEquals(0, panel.getChildCount());
        }
    }
}
