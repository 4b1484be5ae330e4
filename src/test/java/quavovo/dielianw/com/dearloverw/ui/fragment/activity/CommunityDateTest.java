/*
 * Exercises the found tab's community screens and its date bar through Robolectric against the
 * test server. The community screens are the tabs, category pages, a single post with its share
 * board, and interest picking; the date bar covers the hot and past lists, date details and
 * applying. logIn builds a FoundScreens over datebar_enrols and logs in, and restoreTables calls
 * its restore after each test. Tests that copy into or clear other tables build their own
 * FoundScreens and restore it in a finally block. unreachable() and server() set whether requests
 * fail, and settle() follows each action that starts a request. The helpers find a category's list
 * by tab title, run a pull-to-refresh through the owning fragment's listener, lay out a short
 * window of a list so it asks for more pages, and check which activity was started.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.TestServer;
import quavovo.dielianw.com.dearloverw.adapter.ComExamplePagerAdapter;
import quavovo.dielianw.com.dearloverw.adapter.RecommentAdapter;
import quavovo.dielianw.com.dearloverw.bean.RecommentCommunityBean;
import quavovo.dielianw.com.dearloverw.ui.fragment.OtherFragment;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.view.PagerSlidingTab;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The found tab's community and date bar. */
@RunWith(RobolectricTestRunner.class)
public class CommunityDateTest {
    /**
     * Built anew in logIn for each test and restored in restoreTables.
     */
    private FoundScreens tables;

    @Before
    public void logIn() {
        tables = new FoundScreens("datebar_enrols");
        TestServer.loginAs("13800000001");
    }

    @After
    public void restoreTables() {
        tables.restore();
    }

    @Test
    public void communityTabsAreRecommendedThenTheUsersInterests() {
        // The pager is looked up before settling, but its page count and titles are read only
        // after the answer is applied.
        CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        TestServer.settle();
        // There are three pages for this user: the recommended page at 0 and the user's interest
        // categories after it, with "电影" at 1.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("电影", pager.getAdapter().getPageTitle(1));
        ListView recommended = activity.findViewById(R.id.lv_recomment_pager);
        // The recommended page lists two subtype rows.
        assertEquals(2, recommended.getAdapter().getCount());

        RecyclerView movies = category(activity, "电影");
        assertEquals(2, ((BaseQuickAdapter) movies.getAdapter()).getData().size());
        // Tapping the first movie post opens the post screen with uid "2".
        FoundScreens.tapRow(movies, 0);
        assertEquals("2", started(activity, CommunityinActivity.class).getStringExtra("uid"));

        // The more icon opens the interest picker; started() fails the test if a different screen
        // was started.
        activity.findViewById(R.id.iv_more).performClick();
        started(activity, InterestActivity.class);

        // another registered user: her own interests' tabs
        TestServer.loginAs("13800000003");
        // A new community screen built after the login switch shows that user's interests, with
        // "美食" as page 2.
        CommunityActivity lily = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        TestServer.settle();
        assertEquals("美食", ((ViewPager) lily.findViewById(R.id.view_pager)).getAdapter().getPageTitle(2));
    }

    @Test
    public void communityRowsAndPagesShowOnlyTheirOwnPosts() {
        CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        TestServer.settle();
        // a recommended row bound again for a subtype of no posts, then of one post
        ListView recommended = activity.findViewById(R.id.lv_recomment_pager);
        // The adapter is built straight from JSON: subtype 电影 has two posts, 读书 has no postlist at
        // all, and 美食 has one post.
        RecommentAdapter rows = new RecommentAdapter(activity, GsonUtil.jsonToBean("{\"list\":["
                + "{\"subtype_name\":\"电影\",\"postlist\":[{\"id\":\"2\"},{\"id\":\"1\"}]},"
                + "{\"subtype_name\":\"读书\"},{\"subtype_name\":\"美食\",\"postlist\":[{\"id\":\"6\"}]}]}",
                RecommentCommunityBean.class).getList());
        // The row built for entry 0 is passed back as the convertView for entries 1 and 2. Each
        // bind must therefore reset what the previous bind set, or posts from an earlier entry
        // would stay visible.
        View row = rows.getView(0, null, recommended);
        rows.getView(1, row, recommended);
        assertEquals("读书", ((TextView) row.findViewById(R.id.tv_commu_car)).getText().toString());
        // A subtype with no postlist hides its post block.
        assertEquals(View.GONE, row.findViewById(R.id.linearlayout1).getVisibility());
        // Rebinding the same view with a one-post subtype must show the new subtype name.
        rows.getView(2, row, recommended);
        assertEquals("美食", ((TextView) row.findViewById(R.id.tv_commu_car)).getText().toString());

        // category pages built one after another, two of them without posts
        ComExamplePagerAdapter pager = new ComExamplePagerAdapter(Arrays.asList("推荐", "电影", "旅行", "汽车", "读书"),
                Arrays.asList("0", "3", "6", "1", "8"), activity);
        // The container is attached to the activity with a fixed 720 by 4000 size, so the pages
        // built into it have a parent that can be laid out.
        FrameLayout pages = new FrameLayout(activity);
        activity.addContentView(pages, new ViewGroup.LayoutParams(720, 4000));
        // Page 1 is the "电影" category with id "3"; page 2 is "旅行" with id "6".
        RecyclerView movies = ((View) pager.instantiateItem(pages, 1)).findViewById(R.id.rv_other_community);
        RecyclerView travel = ((View) pager.instantiateItem(pages, 2)).findViewById(R.id.rv_other_community);
        pager.instantiateItem(pages, 3);
        pager.instantiateItem(pages, 4);
        // A single settle answers all four page requests. Each page's rows must land in its own
        // list: 2 movie posts and 3 travel posts.
        TestServer.settle();
        assertEquals(2, ((BaseQuickAdapter) movies.getAdapter()).getData().size());
        assertEquals(3, ((BaseQuickAdapter) travel.getAdapter()).getData().size());
        FoundScreens.tapRow(movies, 0);
        assertEquals("2", started(activity, CommunityinActivity.class).getStringExtra("uid"));
    }

    @Test
    public void aCategoryPagesOnInPlaceAndStopsRefreshingWhenARefreshFailsOrFindsNone() throws IOException {
        // This test takes its own snapshot because it copies posts into community_posts and later
        // clears the table.
        FoundScreens posts = new FoundScreens("community_posts");
        try {
            // After this, the 电影 page's first page is full at 10 rows and a second page brings 2
            // more, as the asserts below show.
            TestServer.copies("community_posts", "id", 1, 10);
            CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
            TestServer.settle();
            RecyclerView movies = category(activity, "电影");
            assertEquals(10, ((BaseQuickAdapter) movies.getAdapter()).getData().size());
            // the end of the first page shows while the server is away: page 2 fails
            TestServer.unreachable();
            // Reaching row 9 in a 400-pixel window binds the last row. That asks for page 2, which
            // fails while the server is away.
            scrollTo(movies, 9);
            TestServer.server();
            assertEquals("数据请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
            // The failed page leaves the 10 rows as they were, with the failure toast shown.
            assertEquals(10, ((BaseQuickAdapter) movies.getAdapter()).getData().size());
            // scrolled up and back down: page 2 comes, below the rows in view
            movies.setItemViewCacheSize(0);
            scrollTo(movies, 0);
            scrollTo(movies, 9);
            assertEquals(12, ((BaseQuickAdapter) movies.getAdapter()).getData().size());
            // Relaying out after page 2 arrives must keep the list scrolled down: the first
            // visible position stays above 0 rather than jumping back to the top.
            layout(movies, 400);
            assertTrue(((GridLayoutManager) movies.getLayoutManager()).findFirstVisibleItemPosition() > 0);

            // The refresh layout is the list's direct parent, and refresh() finds its fragment
            // through it.
            SwipeRefreshLayout swipe = (SwipeRefreshLayout) movies.getParent();
            TestServer.unreachable();
            // A refresh that fails must still stop the spinner; refresh() asserts that.
            refresh(activity, swipe);
            TestServer.server();
            // With the table emptied, the next refresh finds no posts and must stop the spinner
            // too.
            TestServer.store().table("community_posts").clear();
            refresh(activity, swipe);
        } finally {
            // The server is turned back on here as well, so a failed assert while it was
            // unreachable does not leave later tests offline.
            TestServer.server();
            posts.restore();
        }
    }

    @Test
    public void pickedInterestsBecomeTheTabs() {
        InterestActivity activity = Robolectric.buildActivity(InterestActivity.class).setup().get();
        LinearLayout boxes = activity.findViewById(R.id.ll_interest);
        // There are 13 interest boxes, and the third is ticked from the user's stored interests.
        assertEquals(13, boxes.getChildCount());
        assertTrue(((CheckBox) boxes.getChildAt(2)).isChecked());
        ((CheckBox) boxes.getChildAt(4)).setChecked(true);
        // Commit sends the ticked set; once the answer settles, the screen finishes.
        activity.findViewById(R.id.tv_commit).performClick();
        TestServer.settle();
        assertTrue(activity.isFinishing());
        try {
            // The new set "3,5,6" must be in both the locally saved user info and user 1's row in
            // the store.
            assertEquals("3,5,6", new ShareUtils(App.appliction).getUserInfo().getUser_info().getInterest());
            assertEquals("3,5,6", TestServer.store().find("users", "id", 1).get("interest"));
            CommunityActivity community = Robolectric.buildActivity(CommunityActivity.class).setup().get();
            // Checked with no settle, so the tab titles come from what the screen has at setup.
            assertEquals("美食", ((ViewPager) community.findViewById(R.id.view_pager)).getAdapter().getPageTitle(2));
        } finally {
            // The users table has no snapshot in this class, so user 1's interest is put back to
            // "3,6" by hand.
            TestServer.store().find("users", "id", 1).put("interest", "3,6");
        }
    }

    @Test
    public void aPostShowsAndOpensTheShareBoard() {
        // Opens the post with uid "3".
        Intent intent = new Intent().putExtra("uid", "3");
        CommunityinActivity activity = Robolectric.buildActivity(CommunityinActivity.class, intent).setup().get();
        TestServer.settle();
        assertEquals("2024-06-03", ((TextView) activity.findViewById(R.id.tv_comi_time)).getText().toString());
        // Once the post's answer is applied, its time is filled and the loading view is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.loading_re).getVisibility());

        activity.findViewById(R.id.iv_share).performClick();
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        // The board's buttons are the children of the first view in the dialog's content; there
        // are five.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(5, buttons.getChildCount());
        // Picking the first platform and settling closes the board.
        buttons.getChildAt(0).performClick();
        TestServer.settle();
        assertFalse(board.isShowing());

        // a platform picked while the post could not be loaded shares nothing
        TestServer.unreachable();
        // This copy of the post is built while the server is away, so its post never loads; the
        // server is back before share is tapped.
        CommunityinActivity unloaded = Robolectric.buildActivity(CommunityinActivity.class, intent).setup().get();
        TestServer.settle();
        TestServer.server();
        unloaded.findViewById(R.id.iv_share).performClick();
        board = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        TestServer.settle();
        // Picking a platform for the unloaded post still closes the board.
        assertFalse(board.isShowing());
    }

    @Test
    public void dateBarListsHotAndPastDates() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TestServer.settle();
        // The tab strip's first child holds one view per tab; the second tab's label is "往期".
        ViewGroup tabs = (ViewGroup) ((PagerSlidingTab) activity.findViewById(R.id.pagersildingtab_about)).getChildAt(0);
        assertEquals("往期", ((TextView) tabs.getChildAt(1)).getText().toString());
        RecyclerView hot = activity.findViewById(R.id.rv_hot);
        assertEquals(2, ((BaseQuickAdapter) hot.getAdapter()).getData().size());
        // The first hot date opens its detail with uid "1".
        FoundScreens.tapRow(hot, 0);
        assertEquals("1", started(activity, ActDetailActivity.class).getStringExtra("uid"));

        // Tapping the second tab moves the pager to page 1; the past list's answer is applied by
        // the settle that follows.
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        TestServer.settle();
        RecyclerView past = activity.findViewById(R.id.rv_before);
        assertEquals(2, ((BaseQuickAdapter) past.getAdapter()).getData().size());
        // The list is measured and laid out so that findViewHolderForAdapterPosition has a bound
        // holder to return.
        past.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        past.layout(0, 0, 720, 4000);
        assertEquals("11", ((TextView) past.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_about_hot_item_woman)).getText().toString());
        FoundScreens.tapRow(past, 0);
        Intent review = started(activity, DieLiaPaActivity.class);
        // The review screen is built from the exact intent the tap started, and it loads that
        // review's title.
        DieLiaPaActivity detail = Robolectric.buildActivity(DieLiaPaActivity.class, review).setup().get();
        TestServer.settle();
        assertEquals("春季露营派对", ((TextView) detail.findViewById(R.id.tv_before_title)).getText().toString());
    }

    @Test
    public void dateBarListsStayTappableWhenALoadOrRefreshFailsOrFindsNone() throws IOException {
        // left before the first, short pages came
        synchronized (TestServer.store()) {
            // Holding the store's monitor while the screen is built and destroyed makes any code
            // that locks the store wait until the screen is gone. The settle that follows then
            // delivers answers to a destroyed screen.
            Robolectric.buildActivity(AboutActivity.class).setup().destroy();
        }
        TestServer.settle();

        TestServer.unreachable();
        // Built while the server is away: both lists fail their first load.
        AboutActivity offline = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TestServer.settle();
        TestServer.server();
        assertEquals("数据请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Counts the lists checked, so the test fails if either the hot or the past fragment is
        // missing rather than passing an empty loop.
        int lists = 0;
        for (Fragment f : offline.getSupportFragmentManager().getFragments()) {
            if (f instanceof HotFragment || f instanceof BeforeFragment) {
                assertEquals(View.GONE, f.getView().findViewById(R.id.loading_re).getVisibility());
                lists++;
            }
        }
        assertEquals(2, lists);

        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TestServer.settle();
        RecyclerView hot = activity.findViewById(R.id.rv_hot);
        RecyclerView past = activity.findViewById(R.id.rv_before);
        // Snapshots the two date tables because the empty-refresh step below clears them.
        FoundScreens dates = new FoundScreens("datebars", "datebar_reviews");
        try {
            TestServer.unreachable();
            // Both lists are refreshed once with failing requests and once more after their tables
            // are emptied; refresh() checks that each spinner stops.
            refresh(activity, activity.findViewById(R.id.rf_hot));
            refresh(activity, activity.findViewById(R.id.rf_before));
            TestServer.server();
            TestServer.store().table("datebars").clear();
            TestServer.store().table("datebar_reviews").clear();
            refresh(activity, activity.findViewById(R.id.rf_hot));
            refresh(activity, activity.findViewById(R.id.rf_before));
        } finally {
            TestServer.server();
            dates.restore();
        }
        // After the failed and empty refreshes, row 0 of each list still opens its date with uid
        // "1".
        FoundScreens.tapRow(hot, 0);
        assertEquals("1", started(activity, ActDetailActivity.class).getStringExtra("uid"));
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        FoundScreens.tapRow(past, 0);
        assertEquals("1", started(activity, DieLiaPaActivity.class).getStringExtra("uid"));
    }

    @Test
    public void applyingForADateCountsTheApplicantsOnceOnly() {
        Intent date = new Intent().putExtra("uid", "1");
        ActDetailActivity detail = Robolectric.buildActivity(ActDetailActivity.class, date).setup().get();
        TestServer.settle();
        assertEquals("夏日烛光晚餐", text(detail, R.id.tv_actdetail_title));
        // No one has applied for date 1 yet.
        assertEquals("0人", text(detail, R.id.tv_actdetail_count));
        detail.findViewById(R.id.tv_actdetail).performClick();
        Intent apply = started(detail, ApplyActivity.class);

        ApplyActivity activity = Robolectric.buildActivity(ApplyActivity.class, apply).setup().get();
        TestServer.settle();
        // The apply screen's list has four items.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        activity.findViewById(R.id.add_man).performClick();
        // The add_man button updates the shown total to "￥600".
        assertEquals("￥600", text(activity, R.id.tv_money));
        activity.findViewById(R.id.tv_commit).performClick();
        TestServer.settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        ActDetailActivity again = Robolectric.buildActivity(ActDetailActivity.class, date).setup().get();
        TestServer.settle();
        // A fresh detail screen reads the counts after one application: "5人" in total and "3" men.
        assertEquals("5人", text(again, R.id.tv_actdetail_count));
        assertEquals("3", text(again, R.id.tv_actdetail_man_number));

        // Submitting again from the same screen is refused, and date 1 keeps exactly one enrol
        // row, so a repeat submit adds nothing.
        activity.findViewById(R.id.tv_commit).performClick();
        TestServer.settle();
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, FoundScreens.where("datebar_enrols", "datebar_id", "1").size());

        // a date with two environment pictures shows them
        Map<String, Object> second = TestServer.store().find("datebars", "id", 2);
        // put returns the previous pics value, which the finally block puts back.
        Object pics = second.put("pics", Arrays.asList("place5.png", "place6.png"));
        try {
            // Date 2 with two environment pictures must still build and show its title.
            ActDetailActivity few = Robolectric.buildActivity(ActDetailActivity.class, new Intent().putExtra("uid", "2")).setup().get();
            TestServer.settle();
            assertEquals("周末徒步交友", text(few, R.id.tv_actdetail_title));
        } finally {
            second.put("pics", pics);
        }
    }

    /** The list of the community tab titled title, once its page has loaded. */
    private static RecyclerView category(FragmentActivity activity, String title) {
        // Only a page whose view has been created has a list, so this is called after the pager
        // has built and settled that page.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OtherFragment && title.equals(f.getArguments().getString("titile"))) {
                return f.getView().findViewById(R.id.rv_other_community);
            }
        }
        // Failing with the tab title makes a wrong or unbuilt tab plain in the test output.
        throw new AssertionError("no tab " + title);
    }

    /** Pulls the list down as a finger does, waits for the answer and checks the spinner stopped. */
    private static void refresh(FragmentActivity activity, SwipeRefreshLayout swipe) {
        // The spinner is turned on first, so the final check proves the fragment's own code turned
        // it off.
        swipe.setRefreshing(true);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only the fragment whose view holds this exact refresh layout gets onRefresh. The
            // cast assumes that fragment implements the listener.
            if (f.getView() != null && f.getView().findViewById(swipe.getId()) == swipe) {
                ((SwipeRefreshLayout.OnRefreshListener) f).onRefresh();
            }
        }
        // Advances the main looper clock by 1100 ms so that delayed tasks posted within that span
        // run before the answers are settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TestServer.settle();
        assertFalse(swipe.isRefreshing());
    }

    private static void layout(RecyclerView rv, int height) {
        // The list is measured at exactly 720 pixels wide and the given height, then laid out at
        // the same size, so rows are bound as on a screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, height);
    }

    /** Scrolls a short window of the list to the row, and waits for any page the list asks for. */
    private static void scrollTo(RecyclerView rv, int position) {
        // The scroll takes effect on the next layout. A 400-pixel window binds only the rows near
        // the position, so the bind of the last row is what starts a page request.
        rv.scrollToPosition(position);
        layout(rv, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TestServer.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent started(Activity from, Class<?> to) {
        // Each call takes the next started intent in order, so consecutive calls check consecutive
        // starts. Robolectric returns null when none is left, and the test then fails on
        // getComponent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }
}
