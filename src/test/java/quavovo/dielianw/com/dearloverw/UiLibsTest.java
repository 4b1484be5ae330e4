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
        TestServer.loginAs("13800000001");
    }

    @Test
    public void tapOnRouteRowOpensThatRoute() {
        HotListActivity activity = Robolectric.buildActivity(HotListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleview);
        TestServer.waitFor(() -> rowCount(list) >= 4);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        for (int i = 0; i < list.getChildCount(); i++) { View c = list.getChildAt(i); System.out.println("DBG child " + list.getChildAdapterPosition(c) + " top " + c.getTop() + " h " + c.getHeight()); }
        System.out.println("DBG count " + adapter.getItemCount() + " rv h " + list.getHeight() + " req " + list.isLayoutRequested());

        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) { View c = list.getChildAt(i); System.out.println("DBG2 child " + list.getChildAdapterPosition(c) + " top " + c.getTop() + " h " + c.getHeight()); }
        tap(list, rowAt(list, 2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((TripBean.ListBean) adapter.getItem(2)).getId(), next.getStringExtra("wayid"));

        // the end-of-list footer below the rows is no row
        tap(list, rowAt(list, adapter.getData().size()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bannerTurnsAndReportsTappedPageAndRowsCountBelowHeader() {
        AngleActivity activity = Robolectric.buildActivity(AngleActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_angle);
        TestServer.waitFor(() -> rowCount(list) >= 2);
        ConvenientBanner banner = activity.findViewById(R.id.convenientBanner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        TestServer.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);

        // turning every 2 s: the second ad (ad_class 2: a user's community page) comes up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(1, pager.getCurrentItem());
        tap(pager, pager);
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
        TestServer.waitFor(() -> "faile".equals(aliPay.getText()));
        assertEquals("支付失败", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    private static int rowCount(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static View rowAt(RecyclerView list, int adapterPosition) {
        return list.getLayoutManager().findViewByPosition(adapterPosition);
    }

    /** A finger down and up at the middle of view, given to parent (view itself or a child). */
    private static void tap(View parent, View view) {
        int[] at = new int[2];
        int[] parentAt = new int[2];
        view.getLocationInWindow(at);
        parent.getLocationInWindow(parentAt);
        float x = at[0] - parentAt[0] + view.getWidth() / 2f;
        float y = at[1] - parentAt[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
