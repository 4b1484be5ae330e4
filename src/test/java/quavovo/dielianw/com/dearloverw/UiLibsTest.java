/*
 * Robolectric tests that drive three app screens against the test server as a logged-in user, and
 * check where taps and payment results lead. Each test builds an activity and waits with
 * TestServer.waitFor until the server's rows reach the adapter. It then simulates taps and reads
 * from the activity's shadow the intent it started next. The helpers scroll a row into view, find
 * the banner page on screen, and turn a row's middle into a touch point relative to the list.
 */
package quavovo.dielianw.com.dearloverw;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import quavovo.dielianw.com.dearloverw.adapter.TripBean;
import quavovo.dielianw.com.dearloverw.alipay.AliPay;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.CommunityActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.AngleActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.AngleDetailActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.HotListActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.WayDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The UI library replacements in stubs/java, through the screens that use them. */
@RunWith(RobolectricTestRunner.class)
public class UiLibsTest {

    @Before
    public void logIn() {
        // Every test runs as the same seeded user, whose login is stored again before each test.
        TestServer.loginAs("13800000001");
    }

    @Test
    public void tapOnRouteRowOpensThatRoute() {
        HotListActivity activity = Robolectric.buildActivity(HotListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleview);
        // the four seeded routes and the end-of-list footer
        TestServer.waitFor(() -> itemCount(list) == 5);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();

        // Position 2 is the third route, so the started intent must carry that row's id as wayid.
        tap(list, rowAt(list, 2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((TripBean.ListBean) adapter.getItem(2)).getId(), next.getStringExtra("wayid"));

        // the end-of-list footer below the rows is no row
        tap(list, rowAt(list, adapter.getData().size()));
        // Null means the tap on the footer started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bannerTurnsAndReportsTappedPageAndRowsCountBelowHeader() {
        AngleActivity activity = Robolectric.buildActivity(AngleActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_angle);
        // the banner header and the one seeded invitation
        TestServer.waitFor(() -> itemCount(list) == 2);
        ConvenientBanner banner = activity.findViewById(R.id.convenientBanner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        TestServer.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);

        // turning every 2 s: the second ad (ad_class 2: a user's community page) comes up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // After 2.1 s of main looper time the banner has turned once, from page 0 to page 1.
        assertEquals(1, pager.getCurrentItem());
        shownPage(pager).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("uid"));

        // the first row under the banner header is invitation 1, the only one seeded
        tap(list, rowAt(list, 1));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AngleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
    }

    @Test
    public void billingStandInAnswersUnpaidAndAliPayReportsFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AliPay aliPay = new AliPay(activity, activity, "app_id=x&biz_content={}&sign=y");
        aliPay.pay();
        // pay answers asynchronously, so the test runs the main looper until getText reports the
        // failure.
        TestServer.waitFor(() -> "faile".equals(aliPay.getText()));
        // A failed payment starts an intent whose action is the failure text, and it also shows
        // that text as a toast.
        assertEquals("支付失败", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    private static int itemCount(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The row at adapterPosition, scrolled into view. */
    private static View rowAt(RecyclerView list, int adapterPosition) {
        // Scrolling first makes the layout manager create the row's view, and idle lets that
        // layout run; otherwise findViewByPosition can return null for an off-screen position.
        list.scrollToPosition(adapterPosition);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(adapterPosition);
    }

    /** The banner page the pager shows (pages lie side by side, a pager width apart). */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Page i's left edge is i times the pager width. For example, with a 360 px pager and
            // current item 1, the shown page is the one whose left is 360.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** A finger down and up at the middle of a row, as the list gets them. */
    private static void tap(RecyclerView list, View row) {
        int[] at = new int[2];
        int[] listAt = new int[2];
        row.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        // Window positions are made relative to the list because dispatchTouchEvent works in the
        // list's own coordinates. For example, a row at window y 300, 80 px high, in a list at
        // window y 100 is tapped at y 240.
        float x = at[0] - listAt[0] + row.getWidth() / 2f;
        float y = at[1] - listAt[1] + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, and the up follows 50 ms later, so together they form
        // one short tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idle lets any work posted by the touch run before the caller checks what was started.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
