/*
 * Drives the route screens under Robolectric against TestServer. They cover the trips home with
 * its inland and foreign pages and banner, a route's detail and comments, search and the hot list,
 * adding travellers, the order form with its terms, and the payment answer. Screens are chained by
 * building each activity from the Intent the previous one started, read back with
 * getNextStartedActivity. Expected values come from TestServer.store where they can, so counts
 * follow the data there. Each test logs in, clears the static App.idlist and App.tourlist, and
 * finally runs putBack; failures are made with TestServer.unreachable and undone with
 * TestServer.server.
 */
package quavovo.dielianw.com.dearloverw.ui.love;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.TestServer;
import quavovo.dielianw.com.dearloverw.adapter.AddTourAdapter;
import quavovo.dielianw.com.dearloverw.adapter.ItemAdapter;
import quavovo.dielianw.com.dearloverw.adapter.TripBean;
import quavovo.dielianw.com.dearloverw.bean.MysaveBean;
import quavovo.dielianw.com.dearloverw.bean.RouteDiscussBean;
import quavovo.dielianw.com.dearloverw.bean.TourBean;
import quavovo.dielianw.com.dearloverw.bean.TripPhotoBean;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.MatchMakerAcitivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.AddInforInforActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.AddTourActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.AddTouristActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.FillOrder2Activity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.ForeignActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.HotListActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.InlandActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.NoticeActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.RouteDiscussActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.SearchActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.SearchListActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.ServiceTermActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.TermsActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.TripPhotoActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.UrlActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.WayDetailActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.fragment.AbroadFragment;
import quavovo.dielianw.com.dearloverw.ui.love.activity.fragment.InlandFragment;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MySaveActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.VipCenterActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Routes: the trips home, a route, its comments, search, booking and the unpaid payment. */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {
    /**
     * Built once per test instance from the tables named; restore runs it after each test.
     */
    private final Runnable putBack = TestServer.keep("orders", "route_comments", "visitors", "match_messages", "routes");

    @After
    public void restore() {
        putBack.run();
    }

    @Before
    public void logIn() {
        TestServer.loginAs("13800000001");
        // These lists are static and outlive a test: orderIsMadeAndPaymentAnswersUnpaid adds "1"
        // and "2", while touristIsAddedAndChosenAndOrderNeedsTheTerms expects exactly one id after
        // its tap, which would fail on leftovers.
        App.idlist.clear();
        App.tourlist.clear();
    }

    @Test
    public void tripsHomeListsRoutesOfEachAreaAndBannersOpenTheirScreens() {
        TripPhotoActivity trips = Robolectric.buildActivity(TripPhotoActivity.class).setup().get();
        // The inland list may not exist yet when setup returns, so the wait checks for the view
        // before reading its data.
        TestServer.waitFor(() -> trips.findViewById(R.id.rv_triphoto_inland) != null
                && data(trips.findViewById(R.id.rv_triphoto_inland)).size() > 0);
        RecyclerView inland = trips.findViewById(R.id.rv_triphoto_inland);
        // The inland page must show exactly the stored routes whose divide is "1", title by title,
        // in the store's order.
        assertEquals(routesOf("1"), titles(data(inland)));
        // the banner shows its first pages (the first and the next) at once, not at its first turn
        TestServer.settle();
        // getChildAt(0) is taken to be the banner's ViewPager, as LoveScreens.bannerPages also
        // takes it.
        assertEquals(2, ((ViewPager) ((ConvenientBanner) trips.findViewById(R.id.convenientBanner)).getChildAt(0)).getChildCount());

        // bannerPages raises the offscreen limit to the page count and lays the banner out, so all
        // four pages become children and each can be clicked.
        ViewPager pages = LoveScreens.bannerPages(inland);
        Set<String> opened = new HashSet<>();
        // Each click must start one activity; the class names go into a set, so page order does
        // not matter.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
            Intent page = shadowOf(trips).getNextStartedActivity();
            opened.add(page.getComponent().getClassName());
            if (page.hasExtra("url")) {
                // a web banner opens its link, not its picture
                assertEquals(TestServer.server().baseUrl() + "/img/ad_page.html", page.getStringExtra("url"));
            }
        }
        assertEquals(4, pages.getChildCount());
        assertEquals(names(VipCenterActivity.class, MatchMakerAcitivity.class, WayDetailActivity.class,
                UrlActivity.class), opened);

        // Adapter position 1 is the first route, since position 0 holds the banner row: the
        // started WayDetailActivity gets data item 0's id as wayid.
        LoveScreens.tapRow(inland, 1);
        Intent open = shadowOf(trips).getNextStartedActivity();
        assertEquals(WayDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(((TripPhotoBean.ListBean) data(inland).get(0)).getId(), open.getStringExtra("wayid"));

        ((ViewPager) trips.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Switching the pager to its second page brings up the foreign list, which must match the
        // routes whose divide is "2".
        TestServer.waitFor(() -> trips.findViewById(R.id.rv_triphoto_foreign) != null
                && data(trips.findViewById(R.id.rv_triphoto_foreign)).size() > 0);
        assertEquals(routesOf("2"), titles(data(trips.findViewById(R.id.rv_triphoto_foreign))));

        // a tag cell shown first for the first tag and then for the next loses the first tag's red
        ItemAdapter tags = new ItemAdapter(R.layout.item_fragment_hotroute, Arrays.asList("海岛", "蜜月"));
        // The holder is made once and bound to two positions, as a recycled row is, so state left
        // by the first bind would show in the second.
        BaseViewHolder tag = tags.createViewHolder(inland, 0);
        tags.bindViewHolder(tag, 0);
        tags.bindViewHolder(tag, 1);
        assertNull(tag.getView(R.id.tv_item_lovepagerfragment).getBackground());
    }

    @Test
    public void foreignRoutesThatFailStopTheirSpinnersAndStayTappable() throws IOException {
        TestServer.unreachable();
        TripPhotoActivity trips = Robolectric.buildActivity(TripPhotoActivity.class).setup().get();
        TestServer.settle();
        // The loop keeps the last AbroadFragment found; getView below needs one to be there.
        AbroadFragment abroad = null;
        for (Fragment fragment : trips.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AbroadFragment) {
                abroad = (AbroadFragment) fragment;
            }
        }
        View page = abroad.getView();
        assertEquals(View.GONE, page.findViewById(R.id.loading_re).getVisibility());
        assertEquals("数据请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        TestServer.server();
        SwipeRefreshLayout refresh = page.findViewById(R.id.rf_foreign);
        // The fragment is passed as the refresh listener; with the server back, one pull fills the
        // list with the divide "2" routes.
        LoveScreens.pull(refresh, abroad);
        RecyclerView foreign = page.findViewById(R.id.rv_triphoto_foreign);
        assertEquals(routesOf("2"), titles(data(foreign)));
        TestServer.unreachable();
        // The second pull fails, yet the spinner must stop and row 1, the first route after the
        // banner, still opens data item 0.
        LoveScreens.pull(refresh, abroad);
        assertFalse(refresh.isRefreshing());
        LoveScreens.tapRow(foreign, 1);
        assertEquals(((TripPhotoBean.ListBean) data(foreign).get(0)).getId(),
                shadowOf(trips).getNextStartedActivity().getStringExtra("wayid"));
    }

    @Test
    public void foreignRoutesKeepTheirPlaceWhenTheNextPageLoads() {
        // With route 3 copied ten times, the foreign page must start at 10 rows; scrolling to
        // position 10 must load a page bringing it to 12 while the first visible position stays
        // above 0.
        TestServer.copies("routes", "id", 3, 10);
        TripPhotoActivity trips = Robolectric.buildActivity(TripPhotoActivity.class).setup().get();
        ((ViewPager) trips.findViewById(R.id.view_pager)).setCurrentItem(1);
        TestServer.waitFor(() -> trips.findViewById(R.id.rv_triphoto_foreign) != null
                && data(trips.findViewById(R.id.rv_triphoto_foreign)).size() == 10);
        RecyclerView foreign = trips.findViewById(R.id.rv_triphoto_foreign);
        LoveScreens.nextPageKeepsPlace(foreign, 10, 12);
    }

    @Test
    public void inlandRoutesKeepTheirPlaceTellAFailedLoadAndStopTheRefresh() throws IOException {
        TestServer.unreachable();
        TripPhotoActivity failed = Robolectric.buildActivity(TripPhotoActivity.class).setup().get();
        // The overlay is waited on until GONE rather than settled, and the toast is checked only
        // after it hides.
        View overlay = inland(failed).getView().findViewById(R.id.loading_re);
        TestServer.waitFor(() -> overlay.getVisibility() == View.GONE);
        assertEquals("数据请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        TestServer.server();
        // With nine copies of route 1, the inland list must show 10 rows; after scrolling to
        // position 10 the next page adds one, for 11.
        TestServer.copies("routes", "id", "1", 9);
        TripPhotoActivity trips = Robolectric.buildActivity(TripPhotoActivity.class).setup().get();
        InlandFragment fragment = inland(trips);
        RecyclerView rv = fragment.getView().findViewById(R.id.rv_triphoto_inland);
        TestServer.waitFor(() -> data(rv).size() == 10);
        // scrolled to its end, the list loads the next page and stays where it was
        rv.scrollToPosition(10);
        layOut(rv);
        // idle runs what the layout posted; idleFor then lets up to one second of delayed
        // main-looper tasks run before the wait for the new row.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.waitFor(() -> data(rv).size() == 11);
        layOut(rv);
        assertTrue(((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.rf_inland);
        // Two failing refreshes in turn: first with the server unreachable, then reachable with
        // the routes table emptied; each time the spinner must stop and the rows already shown
        // stay tappable.
        for (boolean network : new boolean[]{false, true}) {
            if (network) {
                TestServer.server();
                TestServer.store().table("routes").clear(); // the server answers status 0
            } else {
                TestServer.unreachable();
            }
            swipe.setRefreshing(true);
            // The spinner is set and onRefresh called directly, as a finger pull does; unlike
            // LoveScreens.pull, this waits for the spinner to stop instead of settling.
            fragment.onRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TestServer.waitFor(() -> !swipe.isRefreshing());
            // the rows still shown open their routes
            LoveScreens.tapRow(rv, 1);
            assertEquals(((TripPhotoBean.ListBean) data(rv).get(0)).getId(),
                    shadowOf(trips).getNextStartedActivity().getStringExtra("wayid"));
        }
    }

    @Test
    public void bannerScreensShowMatchmakersAndTheLink() {
        MatchMakerAcitivity makers = Robolectric.buildActivity(MatchMakerAcitivity.class).setup().get();
        RecyclerView rv = makers.findViewById(R.id.rv_match);
        int count = TestServer.store().table("matchmakers").size();
        // Waits until the adapter holds one row per stored matchmaker, then taps the first row's
        // help view and waits for its toast.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == count);
        LoveScreens.row(rv, 0).findViewById(R.id.tv_match_item_help).performClick();
        TestServer.waitFor(() -> "已经帮您申请红娘服务".equals(ShadowToast.getTextOfLatestToast()));

        // UrlActivity must pass its url extra unchanged to the WebView, read back as the last
        // loaded URL.
        String link = TestServer.server().baseUrl() + "/img/ad_web.png";
        UrlActivity page = Robolectric.buildActivity(UrlActivity.class,
                new Intent().putExtra("url", link)).setup().get();
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.web_url)).getLastLoadedUrl());
    }

    @Test
    public void routeDetailShowsTheRouteAndIsCollectedAndUncollected() {
        WayDetailActivity detail = openRoute();
        assertEquals("￥3299", text(detail, R.id.tv_price));
        assertEquals("￥3134", text(detail, R.id.tv_litter));
        assertEquals("满意度98%", text(detail, R.id.tv_manyi));
        // Route 1's detail must show two day rows, one grid cell and a non-empty list.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_tripday)).getAdapter().getItemCount());
        assertEquals(1, ((AbsListView) detail.findViewById(R.id.mygridview)).getAdapter().getCount());
        assertTrue(((AbsListView) detail.findViewById(R.id.mylistview)).getAdapter().getCount() > 0);

        TextView collect = detail.findViewById(R.id.shoucang);
        // Two clicks toggle: collects first holds one row for uid 1 pointing at route 1 and the
        // text turns red, then none and gray; the counts take uid 1 to have no collect before the
        // test.
        collect.performClick();
        TestServer.waitFor(() -> LoveScreens.count("collects", "uid", "1") == 1);
        TestServer.settle();
        assertEquals(detail.getResources().getColor(R.color.red), collect.getCurrentTextColor());
        assertEquals("1", String.valueOf(LoveScreens.last("collects").get("route_id")));
        // While collected, the saved screen must list route 1; its ListView wraps the adapter in a
        // HeaderViewListAdapter, so count and item are read from the wrapped one.
        MySaveActivity saved = Robolectric.buildActivity(MySaveActivity.class).setup().get();
        ListView savedList = saved.findViewById(R.id.myjounery_mysave_lv);
        TestServer.waitFor(() -> ((HeaderViewListAdapter) savedList.getAdapter()).getWrappedAdapter().getCount() == 1);
        assertEquals("三亚浪漫海岛5日游", ((MysaveBean.ListBean) ((HeaderViewListAdapter) savedList.getAdapter())
                .getWrappedAdapter().getItem(0)).getRoute());
        collect.performClick();
        TestServer.waitFor(() -> LoveScreens.count("collects", "uid", "1") == 0);
        TestServer.settle();
        assertEquals(detail.getResources().getColor(R.color.gray), collect.getCurrentTextColor());

        // The share click must show a dialog at once; the comments row then starts a screen with
        // the route's id as "id".
        detail.findViewById(R.id.iv_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        detail.findViewById(R.id.rl_discuss).performClick();
        assertEquals("1", shadowOf(detail).getNextStartedActivity().getExtras().getString("id"));

        // a route the server doesn't know is not shown
        WayDetailActivity none = Robolectric.buildActivity(WayDetailActivity.class,
                new Intent().putExtra("wayid", "99")).setup().get();
        TestServer.settle();
        // For wayid 99, the title stays an empty string after the answer settles.
        assertEquals("", text(none, R.id.tv_title));
    }

    @Test
    public void newCommentIsSentAndShownFirst() {
        RouteDiscussActivity discuss = openComments();
        RecyclerView rv = discuss.findViewById(R.id.rv_discuss);
        // The stored count is taken before sending; the new comment must be stored once and shown
        // first, under the logged-in user's name.
        int stored = LoveScreens.count("route_comments", "route_id", "1");
        ((EditText) discuss.findViewById(R.id.et_discuss)).setText("想和你一起去");
        discuss.findViewById(R.id.bt).performClick();
        TestServer.waitFor(() -> "想和你一起去".equals(((RouteDiscussBean.ListBean) data(rv).get(0)).getComment()));
        assertEquals(stored + 1, LoveScreens.count("route_comments", "route_id", "1"));
        assertEquals("小雨", ((RouteDiscussBean.ListBean) data(rv).get(0)).getUname());
        // each row replies to its own author
        for (int i = 0; i < data(rv).size(); i++) {
            // Positions equal data indexes here: tapping row i fills the input with the reply
            // prefix and item i's author.
            LoveScreens.tapRow(rv, i);
            assertEquals("回复:" + ((RouteDiscussBean.ListBean) data(rv).get(i)).getUname(),
                    ((EditText) discuss.findViewById(R.id.et_discuss)).getText().toString());
        }
    }

    @Test
    public void emptyCommentIsNotStored() {
        RouteDiscussActivity discuss = openComments();
        RecyclerView rv = discuss.findViewById(R.id.rv_discuss);
        int shown = data(rv).size();
        int stored = LoveScreens.count("route_comments", "route_id", "1");
        // With nothing typed, sending leaves both the stored count and the shown rows as they
        // were.
        discuss.findViewById(R.id.bt).performClick();
        TestServer.settle();
        assertEquals(stored, LoveScreens.count("route_comments", "route_id", "1"));
        assertEquals(shown, data(rv).size());
    }

    @Test
    public void commentsThatFailStopTheirSpinnersAndStayTappable() throws IOException {
        TestServer.unreachable();
        // This instance is only for the overlay and toast checks; openComments builds a fresh one
        // once the server is back.
        RouteDiscussActivity failed = Robolectric.buildActivity(RouteDiscussActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        TestServer.settle();
        assertEquals(View.GONE, failed.findViewById(R.id.loading_re).getVisibility());
        assertEquals("数据请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        TestServer.server();
        RouteDiscussActivity discuss = openComments();
        RecyclerView rv = discuss.findViewById(R.id.rv_discuss);
        SwipeRefreshLayout refresh = discuss.findViewById(R.id.refresh_layout);
        TestServer.unreachable();
        LoveScreens.pull(refresh, discuss);
        assertFalse(refresh.isRefreshing());
        // After the failed pull, row 0 still fills the input with the reply prefix and its author.
        LoveScreens.tapRow(rv, 0);
        assertEquals("回复:" + ((RouteDiscussBean.ListBean) data(rv).get(0)).getUname(), text(discuss, R.id.et_discuss));
    }

    @Test
    public void searchShowsHotRoutesKeepsHistoryAndListsMatches() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AbsListView hot = search.findViewById(R.id.gv_search_hot);
        TestServer.waitFor(() -> hot.getAdapter() != null);
        // The hot grid must hold one cell per stored route with hot 1.
        assertEquals(TestServer.store().where("routes", "hot", 1).size(), hot.getAdapter().getCount());
        EditText keyword = search.findViewById(R.id.ed_search);
        keyword.setText("三亚");
        // The keyword view gets focus before the search action fires; the action must start the
        // result screen with the keyword as "text" and add one history entry.
        shadowOf(search).setCurrentFocus(keyword);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals("三亚", results.getStringExtra("text"));
        assertEquals(1, data(search.findViewById(R.id.rv_search_history)).size());
        // one tap on a history entry opens one result screen
        LoveScreens.tapRow(search.findViewById(R.id.rv_search_history), 0);
        assertEquals("三亚", shadowOf(search).getNextStartedActivity().getStringExtra("text"));
        // A second getNextStartedActivity returning null proves the history tap started exactly
        // one screen.
        assertNull(shadowOf(search).getNextStartedActivity());

        // The result screen is built from the Intent the search started; for this keyword it lists
        // one route, whose tap opens wayid "1".
        SearchListActivity list = Robolectric.buildActivity(SearchListActivity.class, results).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycleview);
        TestServer.waitFor(() -> rv.getAdapter() != null);
        assertEquals(1, data(rv).size());
        LoveScreens.tapRow(rv, 0);
        assertEquals("1", shadowOf(list).getNextStartedActivity().getStringExtra("wayid"));

        HotListActivity hotList = Robolectric.buildActivity(HotListActivity.class).setup().get();
        RecyclerView all = hotList.findViewById(R.id.recycleview);
        TestServer.waitFor(() -> data(all).size() > 0);
        // The hot list shows every stored route, not only those with hot 1.
        assertEquals(TestServer.store().table("routes").size(), data(all).size());
    }

    @Test
    public void hotRoutesThatFailStopTheirSpinnersAndStayTappable() throws IOException {
        TestServer.unreachable();
        HotListActivity hot = Robolectric.buildActivity(HotListActivity.class).setup().get();
        TestServer.settle();
        assertEquals(View.GONE, hot.findViewById(R.id.loading_re).getVisibility());
        assertEquals("数据请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        SwipeRefreshLayout refresh = hot.findViewById(R.id.swipeLayout);
        // While unreachable, the first load fails and a pull must still stop the spinner.
        LoveScreens.pull(refresh, hot);
        assertFalse(refresh.isRefreshing());
        // no routes at all: the server answers status 0
        Runnable routes = TestServer.keep("routes");
        TestServer.store().table("routes").clear();
        LoveScreens.pull(refresh, hot);
        assertFalse(refresh.isRefreshing());
        routes.run();

        LoveScreens.pull(refresh, hot);
        RecyclerView rv = hot.findViewById(R.id.recycleview);
        assertEquals(TestServer.store().table("routes").size(), data(rv).size());
        TestServer.unreachable();
        // A failing pull stops the spinner, and row 0 opens data item 0, so this list has no
        // leading row.
        LoveScreens.pull(refresh, hot);
        assertFalse(refresh.isRefreshing());
        LoveScreens.tapRow(rv, 0);
        assertEquals(((TripBean.ListBean) data(rv).get(0)).getId(), shadowOf(hot).getNextStartedActivity().getStringExtra("wayid"));
    }

    @Test
    public void keywordOfNoRouteShowsNone() {
        SearchListActivity list = Robolectric.buildActivity(SearchListActivity.class,
                new Intent().putExtra("text", "火星")).setup().get();
        TestServer.settle();
        // For a keyword matching no route, the adapter is never set, so it stays null, and a toast
        // tells the user.
        assertNull(((RecyclerView) list.findViewById(R.id.recycleview)).getAdapter());
        assertEquals("暂时没有开通相关线路，请输入其他线路关键词查询您想要的信息~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void touristIsAddedAndChosenAndOrderNeedsTheTerms() {
        AddTouristActivity tourists = Robolectric.buildActivity(AddTouristActivity.class).setup().get();
        TestServer.settle();
        // The add button starts AddInforInforActivity, which is built from that Intent.
        tourists.findViewById(R.id.rl_add_tourinfor).performClick();
        AddInforInforActivity add = Robolectric.buildActivity(AddInforInforActivity.class,
                shadowOf(tourists).getNextStartedActivity()).setup().get();
        // The count is taken first; the commit must add exactly one visitor for uid 1.
        int before = LoveScreens.count("visitors", "uid", "1");
        type(add, R.id.tv_infor_name, "林大雨");
        type(add, R.id.tv_infor_phone, "13900000009");
        type(add, R.id.tv_infor_mail, "dayu@example.com");
        type(add, R.id.tv_card_number, "E12345678");
        add.findViewById(R.id.spinner).performClick();
        // pick(1) turns the picker's wheel to 1 and confirms; that choice is stored as card_type
        // "2".
        pick(1);
        add.findViewById(R.id.tv_card_use).performClick();
        // pick(-1) confirms the date picker untouched, so expire must equal what
        // AddInforInforActivity.getTime gives for the current Date.
        pick(-1);
        add.findViewById(R.id.tv_add_infor_commit).performClick();
        TestServer.waitFor(() -> LoveScreens.count("visitors", "uid", "1") == before + 1);
        Map<String, Object> visitor = LoveScreens.last("visitors");
        assertEquals("林大雨", visitor.get("truename"));
        assertEquals("2", visitor.get("card_type"));
        assertEquals(AddInforInforActivity.getTime(new java.util.Date()), visitor.get("expire"));

        AddTouristActivity again = Robolectric.buildActivity(AddTouristActivity.class).setup().get();
        RecyclerView rv = again.findViewById(R.id.rv_add_tour);
        TestServer.waitFor(() -> data(rv).size() == before + 1);
        // The new visitor sits at index before, one past the old count; tapping it must leave
        // App.idlist holding only its stored id.
        LoveScreens.tapRow(rv, before);
        assertEquals(List.of(String.valueOf(LoveScreens.last("visitors").get("id"))), App.idlist);
        // a traveller with no card on file is listed by name
        AddTourAdapter travellers = new AddTourAdapter(R.layout.item_add_tour, GsonUtil.jsonToBean(
                "{\"list\":[{\"truename\":\"林小雨\",\"card_list\":[]}]}", TourBean.class).getList());
        // rv only serves as a parent; a traveller whose card_list is empty must still show its
        // name.
        BaseViewHolder traveller = travellers.createViewHolder(rv, 0);
        travellers.bindViewHolder(traveller, 0);
        assertEquals("林小雨", ((TextView) traveller.getView(R.id.tv_tour_name)).getText().toString());

        // fillOrder books route 1 through its detail; with one id chosen, the form must count one
        // person and list one row.
        FillOrder2Activity order = fillOrder();
        assertEquals("共1人", text(order, R.id.num));
        assertEquals(1, ((RecyclerView) order.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        int orders = TestServer.store().table("orders").size();
        // With the terms boxes unchecked, submitting must show the toast and add no order.
        order.findViewById(R.id.tv_fillorder2_commit).performClick();
        TestServer.settle();
        assertEquals("请仔细阅读协议", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, TestServer.store().table("orders").size());

        order.findViewById(R.id.tv_terms).performClick();
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        Set<String> opened = new HashSet<>();
        // Each of the four rows must start a different terms screen; the class names are compared
        // as a set.
        for (int id : new int[]{R.id.rl_agreement, R.id.rl_notice, R.id.rl_foreign, R.id.rl_inland}) {
            terms.findViewById(id).performClick();
            opened.add(shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(names(ServiceTermActivity.class, NoticeActivity.class, ForeignActivity.class,
                InlandActivity.class), opened);
        InlandActivity inland = Robolectric.buildActivity(InlandActivity.class).setup().get();
        assertEquals("国内旅游合同", text(inland, R.id.tv_term_title));
    }

    @Test
    public void touristFormsSendTheUserAndTheCardAndTellAFailure() throws IOException {
        AddTourActivity form = Robolectric.buildActivity(AddTourActivity.class).setup().get();
        // No toast may show when the form opens.
        assertNull(ShadowToast.getTextOfLatestToast());
        int before = LoveScreens.count("visitors", "uid", "1");
        type(form, R.id.tv_infor_name, "林大雨");
        type(form, R.id.tv_infor_phone, "13900000009");
        type(form, R.id.tv_infor_card_id, "E12345678");
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(1);
        // Spinner selection 1 is stored as card_type "2", as with the picker above.
        form.findViewById(R.id.tv_add_infor_commit).performClick();
        TestServer.waitFor(() -> LoveScreens.count("visitors", "uid", "1") == before + 1);
        assertEquals("林大雨", LoveScreens.last("visitors").get("truename"));
        assertEquals("2", LoveScreens.last("visitors").get("card_type"));

        // The same form, now unreachable, must show the failure toast; reset clears it so each
        // later screen's toast is checked on its own.
        TestServer.unreachable();
        form.findViewById(R.id.tv_add_infor_commit).performClick();
        TestServer.waitFor(() -> "数据请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        AddTouristActivity tourists = Robolectric.buildActivity(AddTouristActivity.class).setup().get();
        TestServer.waitFor(() -> tourists.findViewById(R.id.loading_re).getVisibility() == View.GONE);
        assertEquals("数据请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        AddInforInforActivity add = Robolectric.buildActivity(AddInforInforActivity.class).setup().get();
        type(add, R.id.tv_infor_name, "林大雨");
        type(add, R.id.tv_infor_phone, "13900000009");
        type(add, R.id.tv_infor_mail, "dayu@example.com");
        type(add, R.id.tv_card_number, "E12345678");
        ((TextView) add.findViewById(R.id.tv_card_use)).setText("2030-01-01");
        // tv_card_use was set straight as text, skipping the date picker, before this failing
        // commit.
        add.findViewById(R.id.tv_add_infor_commit).performClick();
        TestServer.waitFor(() -> "数据请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void orderIsMadeAndPaymentAnswersUnpaid() {
        // Two visitor ids go into the static list before the form is made; both boxes are checked
        // so the submit goes through.
        App.idlist.add("1");
        App.idlist.add("2");
        FillOrder2Activity order = fillOrder();
        ((CheckBox) order.findViewById(R.id.check1)).setChecked(true);
        ((CheckBox) order.findViewById(R.id.check2)).setChecked(true);
        int orders = TestServer.store().table("orders").size();
        order.findViewById(R.id.tv_fillorder2_commit).performClick();
        // The unpaid answer shows a toast, yet one order is stored: uid 1, route 1, visitors
        // joined as "1, 2", and state "0".
        TestServer.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(orders + 1, TestServer.store().table("orders").size());
        Map<String, Object> made = LoveScreens.last("orders");
        assertEquals("1", String.valueOf(made.get("uid")));
        assertEquals("1", String.valueOf(made.get("route_id")));
        assertEquals("1, 2", made.get("visitors"));
        // The shown price drops its first character before parsing, e.g. "￥3134" gives 3134, and
        // the stored amount must match within 0.01.
        assertEquals(Double.parseDouble(text(order, R.id.price).substring(1)),
                Double.parseDouble(String.valueOf(made.get("order_amount"))), 0.01);
        assertEquals("支付线路报名费用", made.get("order_title"));
        assertEquals("0", String.valueOf(made.get("state")));
        // The form then starts an Intent whose action is the failure text.
        Intent back = shadowOf(order).getNextStartedActivity();
        assertEquals("支付失败", back.getAction());
    }

    /**
     * A fixed 720 by 800 box, unlike the 4000-pixel one LoveScreens.row uses, lets a scrolled list
     * have rows above its top, so findFirstVisibleItemPosition can exceed 0.
     */
    private static void layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 800);
    }

    /**
     * Returns the first InlandFragment the activity holds, or null; callers call getView on it
     * directly.
     */
    private static InlandFragment inland(TripPhotoActivity trips) {
        for (Fragment fragment : trips.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InlandFragment) {
                return (InlandFragment) fragment;
            }
        }
        return null;
    }

    private static WayDetailActivity openRoute() {
        // The Intent names WayDetailActivity with the App.appliction context and asks for route 1;
        // the wait on the title means callers get a filled detail.
        Context app = App.appliction;
        WayDetailActivity detail = Robolectric.buildActivity(WayDetailActivity.class,
                new Intent(app, WayDetailActivity.class).putExtra("wayid", "1")).setup().get();
        TestServer.waitFor(() -> "三亚浪漫海岛5日游".equals(text(detail, R.id.tv_title)));
        return detail;
    }

    /** The order form of route 1, as its detail's booking button opens it, with a contact filled in. */
    private static FillOrder2Activity fillOrder() {
        WayDetailActivity detail = openRoute();
        // The booking button starts the order form; its Intent is reused, so the form gets
        // whatever the detail passed.
        detail.findViewById(R.id.commit).performClick();
        FillOrder2Activity order = Robolectric.buildActivity(FillOrder2Activity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        type(order, R.id.et_people, "林小雨");
        type(order, R.id.et_phone, "13800000001");
        type(order, R.id.et_email, "xiaoyu@example.com");
        return order;
    }

    private static RouteDiscussActivity openComments() {
        RouteDiscussActivity discuss = Robolectric.buildActivity(RouteDiscussActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        RecyclerView rv = discuss.findViewById(R.id.rv_discuss);
        // Returns only once at least one comment is shown.
        TestServer.waitFor(() -> data(rv).size() > 0);
        return discuss;
    }

    /** In the latest picker dialog: turns its wheels to the value (none when negative), then taps 确定. */
    private static void pick(int value) {
        // Collects the dialog's views breadth-first: the list grows while the index walks it, so
        // every descendant is visited, and each NumberPicker is set when value is not negative.
        List<View> views = new ArrayList<>();
        views.add(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof NumberPicker && value >= 0) {
                ((NumberPicker) view).setValue(value);
            }
            for (int c = 0; view instanceof ViewGroup && c < ((ViewGroup) view).getChildCount(); c++) {
                views.add(((ViewGroup) view).getChildAt(c));
            }
        }
        // A second pass clicks every button labelled 确定, after all wheels are set.
        for (View view : views) {
            if (view instanceof Button && "确定".contentEquals(((Button) view).getText())) {
                view.performClick();
            }
        }
    }

    private static List<?> data(RecyclerView rv) {
        // Assumes a BaseQuickAdapter is set; a list with no adapter throws NullPointerException
        // here.
        return ((BaseQuickAdapter<?>) rv.getAdapter()).getData();
    }

    private static List<String> titles(List<?> shown) {
        List<String> titles = new ArrayList<>();
        for (Object item : shown) {
            // Rows are either TripPhotoBean or TripBean items; any other type throws
            // ClassCastException.
            titles.add(item instanceof TripPhotoBean.ListBean ? ((TripPhotoBean.ListBean) item).getRoute()
                    : ((TripBean.ListBean) item).getRoute());
        }
        return titles;
    }

    private static List<String> routesOf(String divide) {
        List<String> titles = new ArrayList<>();
        // Titles of the stored routes with the given divide, in the order the store returns them.
        for (Map<String, Object> route : TestServer.store().where("routes", "divide", divide)) {
            titles.add(String.valueOf(route.get("route")));
        }
        return titles;
    }

    private static Set<String> names(Class<?>... screens) {
        // A set, so the comparison with the opened names ignores order and repeats.
        Set<String> names = new HashSet<>();
        for (Class<?> screen : screens) {
            names.add(screen.getName());
        }
        return names;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }
}
