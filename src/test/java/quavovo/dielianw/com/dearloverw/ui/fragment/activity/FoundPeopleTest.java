/*
 * Robolectric tests that drive the found-tab activities against TestServer, whose store holds the
 * rows each screen reads and writes. Each test logs in, builds an activity, and calls
 * TestServer.settle() so the queued requests finish before it checks views, toasts, started
 * intents or store rows. Some tests switch the server off with unreachable() and back on with
 * server() to check how a screen copes with failed loads. The static helpers at the bottom lay
 * lists out, advance the main looper, simulate pulls and taps, and read the intent an activity
 * started. The fixture snapshots the written tables before each test and puts them back
 * afterwards.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.TestServer;
import quavovo.dielianw.com.dearloverw.adapter.IseedInAdapter;
import quavovo.dielianw.com.dearloverw.adapter.WsmAdapter;
import quavovo.dielianw.com.dearloverw.bean.MyDayListBean;
import quavovo.dielianw.com.dearloverw.bean.WsmDataListBean;
import quavovo.dielianw.com.dearloverw.bean.NewVipBean;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.LimtPrigeActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MyKeFuActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.PersonCenterActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.VipCenterActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.view.XCPullToLoadMoreListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The found tab's people: new VIPs, the flower king auction, visits and chats. */
@RunWith(RobolectricTestRunner.class)
public class FoundPeopleTest {
    private FoundScreens tables;

    @Before
    public void keepTables() {
        // Lists each table a test here inserts into or trims in place, such as compete_kings,
        // which one test cuts down to two rows.
        tables = new FoundScreens("compete_bids", "hellos", "messages", "match_messages", "visits", "users", "compete_kings");
    }

    @After
    public void restoreTables() {
        // Without this, rows inserted by one test would change the counts that later tests assert.
        tables.restore();
        // App.dayidlist is static, so an id picked in one test would otherwise still be at index 0
        // in the next.
        App.dayidlist.clear();
    }

    @Test
    public void newVipsOpenAPersonAndSayHello() {
        // The later checks expect this login to be user id 2, as the user_id of the stored hello
        // and of the stored bid show.
        TestServer.loginAs("13800000002");
        NewVipListActivity activity = Robolectric.buildActivity(NewVipListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Building the activity only queues the load; the adapter has no data until the requests
        // are settled.
        TestServer.settle();
        assertEquals(1, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        // rowView lays the list out first, because a position with no bound view holder has no
        // view to read.
        View row = rowView(list, 0);
        assertEquals("小雨", text(row, R.id.tv_title));

        // The tap goes through real touch dispatch, so it tests the list's item click listener
        // rather than a direct call.
        FoundScreens.tapRow(list, 0);
        assertEquals("1", assertStarted(activity, PersonCenterActivity.class).getStringExtra("uid"));
        // The hello button sits inside the row; its request needs its own settle before the toast
        // appears.
        row.findViewById(R.id.tv_say).performClick();
        TestServer.settle();
        assertEquals("打招呼成功", ShadowToast.getTextOfLatestToast());
        // Exactly one hello row for user 2 means the click stored the greeting once.
        assertEquals(1, FoundScreens.where("hellos", "user_id", "2").size());
    }

    @Test
    public void newVipsOutliveAFailedLoadAndRefresh() {
        TestServer.loginAs("13800000002");
        TestServer.unreachable();
        // The load fails here, yet the loading view must end up hidden rather than spinning
        // forever.
        NewVipListActivity failed = Robolectric.buildActivity(NewVipListActivity.class).setup().get();
        TestServer.settle();
        // The server comes back before the inserts and the second load, so only the first activity
        // saw the failure.
        TestServer.server();
        assertEquals(View.GONE, failed.findViewById(R.id.loading_re).getVisibility());

        Map<String, Object> newest = null;
        // Ten new level-2 users plus the seeded VIP make eleven; newest keeps the last insert,
        // whose "id" the store assigned.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> vip = new LinkedHashMap<>();
            vip.put("user_nicename", "会员" + i);
            vip.put("level", "2");
            newest = TestServer.store().insert("users", vip);
        }
        NewVipListActivity activity = Robolectric.buildActivity(NewVipListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        TestServer.settle();
        List<?> shown = ((BaseQuickAdapter) list.getAdapter()).getData();
        // The first page holds ten rows, so the seeded VIP is left for the second page.
        assertEquals(10, shown.size());

        // a failed pull-to-refresh keeps the rows, and a tap opens the person of the row
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeLayout);
        swipe.setRefreshing(true);
        activity.onRefresh();
        // With the server cut off while the looper advances, the refresh's request fails; the ten
        // rows already shown must stay.
        TestServer.unreachable();
        idle(1100);
        assertEquals(10, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        TestServer.settle();
        // A failed refresh must still clear the spinning indicator.
        assertFalse(swipe.isRefreshing());
        FoundScreens.tapRow(list, 0);
        // Row 0 holds the last user inserted, so the list is ordered newest first.
        assertEquals(String.valueOf(newest.get("id")), assertStarted(activity, PersonCenterActivity.class).getStringExtra("uid"));

        // a failed load-more: the next one brings that page
        idle(1100);
        TestServer.settle();
        TestServer.server();
        // Rebinding and laying the list out again shows the load-more footer once more, which asks
        // for the page that failed.
        list.getAdapter().notifyDataSetChanged();
        FoundScreens.rows(list);
        idle(1100);
        TestServer.settle();
        shown = ((BaseQuickAdapter) list.getAdapter()).getData();
        // 10 from the first page plus the seeded VIP from the second make 11, and that VIP lands
        // at index 10.
        assertEquals(11, shown.size());
        assertEquals("小雨", ((NewVipBean.ListBean) shown.get(10)).getUser_nicename());
    }

    @Test
    public void aBidAboveTheKingsTakesTheCrown() {
        TestServer.loginAs("13800000002");
        RobKingActivity king = Robolectric.buildActivity(RobKingActivity.class).setup().get();
        TestServer.settle();
        // The seeded auction stands at 35 with two bids, and the first showcase slot holds 小雨.
        assertEquals("35", text(king, R.id.tv_robking_nowprice));
        assertEquals("竞拍次数（2）", text(king, R.id.tv_robking_bidcount));
        assertEquals("小雨", text(king, R.id.tv_robking_show1));

        RobKingAddPriceActivity add = Robolectric.buildActivity(RobKingAddPriceActivity.class).setup().get();
        TestServer.settle();
        ((EditText) add.findViewById(R.id.et_price)).setText("50");
        // 50 is above the current 35, so the bid is accepted and the activity closes itself.
        add.findViewById(R.id.tv_commit).performClick();
        TestServer.settle();
        assertTrue(add.isFinishing());
        // last() reads the newest row, so this is the bid just made, not a seeded one.
        Map<String, Object> bid = last("compete_bids");
        assertEquals("2", bid.get("user_id"));
        assertEquals("50", bid.get("price"));

        LimtPrigeActivity mine = Robolectric.buildActivity(LimtPrigeActivity.class).setup().get();
        TestServer.settle();
        // After the bid, the user's own price and the current price are both 50.
        assertEquals("50朵蝶恋花", text(mine, R.id.your_price));
        assertEquals("50朵蝶恋花", text(mine, R.id.now_price));
    }

    @Test
    public void aBidNotAboveTheCurrentPriceIsRefused() {
        TestServer.loginAs("13800000002");
        RobKingActivity king = Robolectric.buildActivity(RobKingActivity.class).setup().get();
        TestServer.settle();
        king.findViewById(R.id.iv_logo).performClick();
        king.findViewById(R.id.iv_advice).performClick();
        TestServer.settle();
        // The toast states the rule with the current price filled in, 35.
        assertEquals("出价需高于当前价35朵蝶恋花", ShadowToast.getTextOfLatestToast());

        RobKingAddPriceActivity add = Robolectric.buildActivity(RobKingAddPriceActivity.class).setup().get();
        TestServer.settle();
        ((EditText) add.findViewById(R.id.et_price)).setText("35");
        add.findViewById(R.id.tv_commit).performClick();
        TestServer.settle();
        // A refused bid leaves the activity open and the table at its two seeded bids.
        assertFalse(add.isFinishing());
        assertEquals(2, TestServer.store().table("compete_bids").size());
    }

    @Test
    public void aShowcaseOfFewKingsOrNoneOpensOnlyThoseShown() {
        TestServer.loginAs("13800000002");
        TestServer.unreachable();
        // Loaded with the server unreachable, the showcase has no kings, so tapping a slot must
        // start nothing.
        RobKingActivity unloaded = Robolectric.buildActivity(RobKingActivity.class).setup().get();
        TestServer.settle();
        TestServer.server();
        unloaded.findViewById(R.id.iv_robking_show1).performClick();
        assertNull(shadowOf(unloaded).getNextStartedActivity());

        List<Map<String, Object>> kings = TestServer.store().table("compete_kings");
        // Keeping only the first two kings leaves slots three and four empty.
        kings.subList(2, kings.size()).clear();
        RobKingActivity king = Robolectric.buildActivity(RobKingActivity.class).setup().get();
        TestServer.settle();
        assertEquals("阿杰", text(king, R.id.tv_robking_show1));
        // Slot four has no king behind it, so no person opens.
        king.findViewById(R.id.iv_robking_show4).performClick();
        assertNull(shadowOf(king).getNextStartedActivity());
        king.findViewById(R.id.iv_robking_show2).performClick();
        // Slot two opens the second king, user 1.
        assertEquals("1", assertStarted(king, PersonCenterActivity.class).getStringExtra("uid"));
    }

    @Test
    public void whoSawMeListsVisitorsAndSendsNonVipsToTheVipCenter() {
        TestServer.loginAs("13800000002");
        WhoSeedMeActivity activity = Robolectric.buildActivity(WhoSeedMeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lv_wsm);
        TestServer.settle();
        // One visitor in the data, yet the row is read at position 1, because the adapter has a
        // header at position 0.
        assertEquals(1, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        assertEquals("小雨", text(rowView(list, 1), R.id.tv_iseedin_item_name));
        FoundScreens.tapRow(list, 1);
        assertEquals("1", assertStarted(activity, PersonCenterActivity.class).getStringExtra("uid"));

        // The level button sits in the header row at position 0, and its tap passes zuanshi 1 to
        // the VIP center.
        rowView(list, 0).findViewById(R.id.tv_level).performClick();
        assertEquals(1, assertStarted(activity, VipCenterActivity.class).getIntExtra("zuanshi", 0));
    }

    @Test
    public void whoSawMeRowsOfEveryPageOpenTheirPerson() {
        TestServer.loginAs("13800000002");
        Map<String, Object> newest = null;
        // Eight visitors of user 2 at 10:00 to 10:07, plus the seeded visit, make nine; newest is
        // the one at 10:07.
        for (int i = 0; i < 8; i++) {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("user_nicename", "访客" + i);
            newest = TestServer.store().insert("users", user);
            Map<String, Object> visit = new LinkedHashMap<>();
            visit.put("visitor", String.valueOf(newest.get("id")));
            visit.put("visited", "2");
            visit.put("time", "2024-06-04 10:0" + i + ":00");
            TestServer.store().insert("visits", visit);
        }
        WhoSeedMeActivity activity = Robolectric.buildActivity(WhoSeedMeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lv_wsm);
        TestServer.settle();
        // Laying the list out tall brings the load-more footer into view, which asks for the
        // second page.
        FoundScreens.rows(list);
        idle(1100);
        TestServer.settle();
        // Nine rows after the second page arrives; the header is not in getData().
        assertEquals(9, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        // Position 1 is the first data row, the latest visit.
        FoundScreens.tapRow(list, 1);
        assertEquals(String.valueOf(newest.get("id")), assertStarted(activity, PersonCenterActivity.class).getStringExtra("uid"));
        // Position 9 is the ninth data row, the seeded visitor, reached only through the second
        // page.
        FoundScreens.tapRow(list, 9);
        assertEquals("1", assertStarted(activity, PersonCenterActivity.class).getStringExtra("uid"));
    }

    @Test
    public void whomISawByDayAndOnOneDay() {
        TestServer.loginAs("13800000001");
        ISeedActivity activity = Robolectric.buildActivity(ISeedActivity.class).setup().get();
        ListView days = activity.findViewById(R.id.lv_iseed);
        TestServer.settle();
        // The seeded visits of user 1 fall on two days.
        assertEquals(2, days.getAdapter().getCount());
        days.performItemClick(null, 0, 0);
        // Position 0 is the later day, so days are listed newest first.
        assertEquals("2024-06-03", assertStarted(activity, ISeedInActivity.class).getStringExtra("browse_date"));
        // Building the day row directly lets the test read its date and its inner avatar list
        // without laying out the ListView.
        View day = days.getAdapter().getView(1, null, days);
        assertEquals("2024-06-01", text(day, R.id.tv_iseed_time));
        // Two people were seen on that day.
        assertEquals(2, ((RecyclerView) day.findViewById(R.id.rl_iseed_iv)).getAdapter().getItemCount());
        day.findViewById(R.id.iv_item_whoseedme).performClick();
        Intent oneDay = assertStarted(activity, ISeedInActivity.class);
        assertEquals("2024-06-01", oneDay.getStringExtra("browse_date"));

        // The intent carrying browse_date is passed on, so this screen loads that one day.
        ISeedInActivity in = Robolectric.buildActivity(ISeedInActivity.class, oneDay).setup().get();
        ListView people = in.findViewById(R.id.lv_iseedin);
        TestServer.settle();
        assertEquals(2, people.getAdapter().getCount());
        assertEquals("Lily", text(people.getAdapter().getView(0, null, people), R.id.tv_iseedin_item_name));
        people.performItemClick(null, 1, 0);
        assertEquals("2", assertStarted(in, PersonCenterActivity.class).getStringExtra("uid"));

        // today's visits, to pick whom to invite
        Map<String, Object> visit = new LinkedHashMap<>();
        visit.put("visitor", "1");
        visit.put("visited", "3");
        visit.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        TestServer.store().insert("visits", visit);
        SeedInActivity today = Robolectric.buildActivity(SeedInActivity.class).setup().get();
        ListView picks = today.findViewById(R.id.lv_iseedin);
        TestServer.settle();
        assertEquals(1, picks.getAdapter().getCount());
        // Picking a row adds the visited id, "3", to the static App.dayidlist that @After clears.
        picks.performItemClick(null, 0, 0);
        assertEquals("3", App.dayidlist.get(0));
    }

    @Test
    public void visitRowsShownAgainDropTheEducationAndIncomeOfTheRowBefore() {
        TestServer.loginAs("13800000002");
        WhoSeedMeActivity activity = Robolectric.buildActivity(WhoSeedMeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lv_wsm);
        TestServer.settle();
        // The second person has empty education and monthlyincome, so rebinding a view first used
        // for the first person must blank those fields.
        String people = "{\"dataList\":[{\"user_nicename\":\"小雨\",\"education\":\"2\",\"monthlyincome\":\"3\"},"
                + "{\"user_nicename\":\"Lily\",\"education\":\"\",\"monthlyincome\":\"\"}]}";
        WsmAdapter visitors = new WsmAdapter(R.layout.item_iseed_in, GsonUtil.jsonToBean(people, WsmDataListBean.class).getDataList());
        // One holder is bound to both rows in turn, as recycling does.
        BaseViewHolder visitor = visitors.createViewHolder(list, 0);
        visitors.bindViewHolder(visitor, 0);
        visitors.bindViewHolder(visitor, 1);
        assertEquals("", text(visitor.itemView, R.id.tv_iseedin_item_school));
        assertEquals("", text(visitor.itemView, R.id.tv_iseedin_item_height));

        IseedInAdapter seen = new IseedInAdapter(GsonUtil.jsonToBean(people, MyDayListBean.class).getDataList(), activity);
        // Passing the first row's view as convertView reproduces the ListView's reuse of a row.
        View row = seen.getView(0, null, list);
        seen.getView(1, row, list);
        assertEquals("", text(row, R.id.tv_iseedin_item_school));
        assertEquals("", text(row, R.id.tv_iseedin_item_height));
    }

    @Test
    public void whomISawTellsWhenTheListFailsToLoad() throws IOException {
        TestServer.loginAs("13800000001");
        // The try ensures server() runs even if an assertion fails, so later tests get a live
        // server.
        TestServer.unreachable();
        try {
            ISeedActivity activity = Robolectric.buildActivity(ISeedActivity.class).setup().get();
            TestServer.settle();
            // After a failed load the loading view is hidden and a failure toast is shown.
            assertEquals(View.GONE, activity.findViewById(R.id.loading_re).getVisibility());
            assertEquals("数据请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            TestServer.server();
        }
    }

    @Test
    public void matchmakerChatKeepsSentMessagesAndSendsNoEmptyOne() {
        TestServer.loginAs("13800000001");
        // uid is the matchmaker's id and uname the title shown at the top.
        Intent intent = new Intent().putExtra("uid", "1").putExtra("uname", "王红娘");
        MatchMessageActivity chat = Robolectric.buildActivity(MatchMessageActivity.class, intent).setup().get();
        TestServer.settle();
        assertEquals("王红娘", text(chat, R.id.tv_title));
        // One message already stored with this matchmaker.
        assertEquals(1, chatRows(chat));

        // With the input empty, the send writes nothing, so the table stays at one row.
        chat.findViewById(R.id.send).performClick();
        TestServer.settle();
        assertEquals(1, TestServer.store().table("match_messages").size());

        ((EditText) chat.findViewById(R.id.input_text)).setText("想认识喜欢旅行的人");
        chat.findViewById(R.id.send).performClick();
        TestServer.settle();
        // The sent message is stored with type "1".
        assertEquals("1", last("match_messages").get("type"));
        assertEquals(2, chatRows(chat));
        chat.finish();

        // Reopening reloads from the store, so both messages persist.
        MatchMessageActivity again = Robolectric.buildActivity(MatchMessageActivity.class, intent).setup().get();
        TestServer.settle();
        assertEquals(2, chatRows(again));
        ListView list = ((XCPullToLoadMoreListView) again.findViewById(R.id.msg_list_view)).getListView();
        // Row 1 is the user's own message, shown on the right under the user's name 小雨; the
        // matchmaker's is on the left.
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.right_layout).getVisibility());
        assertEquals("小雨", text(list.getAdapter().getView(1, null, list), R.id.right_name));
        assertEquals("王红娘", text(list.getAdapter().getView(0, null, list), R.id.left_name));

        // asking a matchmaker of the list for help writes to the same chat
        MatchMakerAcitivity makers = Robolectric.buildActivity(MatchMakerAcitivity.class).setup().get();
        RecyclerView rows = makers.findViewById(R.id.rv_match);
        TestServer.settle();
        // Row 1 of the list is the second matchmaker, whose help button writes to the
        // match_messages table.
        rowView(rows, 1).findViewById(R.id.tv_match_item_help).performClick();
        TestServer.settle();
        assertEquals("已经帮您申请红娘服务", ShadowToast.getTextOfLatestToast());
        assertEquals("2", last("match_messages").get("matchmaker_id"));
        assertEquals("I need help", last("match_messages").get("content"));
    }

    @Test
    public void matchmakerChatShowsItsOwnMessagesAndSurvivesTheServerAway() throws IOException {
        TestServer.loginAs("13800000001");
        // Ten messages at 10:11 to 10:20 plus the seeded one make eleven, one more than the first
        // page shows.
        for (int i = 1; i <= 10; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", "1");
            m.put("matchmaker_id", "1");
            m.put("type", "1");
            m.put("content", "消息" + i);
            m.put("createdate", "2024-06-02 10:" + (10 + i) + ":00");
            TestServer.store().insert("match_messages", m);
        }
        Intent intent = new Intent().putExtra("uid", "1").putExtra("uname", "王红娘");
        MatchMessageActivity chat = Robolectric.buildActivity(MatchMessageActivity.class, intent).setup().get();
        TestServer.settle();
        assertEquals(10, chatRows(chat));
        // another matchmaker, not written to yet
        Intent other = new Intent().putExtra("uid", "2").putExtra("uname", "李红娘");
        MatchMessageActivity another = Robolectric.buildActivity(MatchMessageActivity.class, other).setup().get();
        TestServer.settle();
        // A matchmaker with no messages shows an empty chat.
        assertEquals(0, chatRows(another));

        TestServer.unreachable();
        try {
            // A pull while the server is unreachable fails, and the loading header must end
            // hidden.
            assertEquals(View.GONE, pullDown(chat));
            MatchMessageActivity offline = Robolectric.buildActivity(MatchMessageActivity.class, intent).setup().get();
            TestServer.settle();
            pullDown(offline);
            ((EditText) offline.findViewById(R.id.input_text)).setText("明天见");
            offline.findViewById(R.id.send).performClick();
            TestServer.settle();
            // The failed send leaves the text in the input, so it is not lost.
            assertEquals("明天见", ((EditText) offline.findViewById(R.id.input_text)).getText().toString());
        } finally {
            TestServer.server();
        }
        // With the server back, the pull brings the older page: 10 + 1 = 11.
        pullDown(chat);
        assertEquals(11, chatRows(chat));
    }

    @Test
    public void chatWithAUserSendsAndPullsOlderPages() {
        TestServer.loginAs("13800000001");
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            // Even i are from user 1 to user 3, odd i the reverse, so message 1 comes from user 3.
            m.put("from_uid", i % 2 == 0 ? "1" : "3");
            m.put("to_uid", i % 2 == 0 ? "3" : "1");
            m.put("content", "消息" + i);
            m.put("createdate", "2024-06-05 10:" + (10 + i) + ":00");
            TestServer.store().insert("messages", m);
        }
        Intent intent = new Intent().putExtra("uid", "3").putExtra("uname", "Lily");
        MyKeFuActivity chat = Robolectric.buildActivity(MyKeFuActivity.class, intent).setup().get();
        TestServer.settle();
        // Twelve messages, of which the first page shows the newest ten.
        assertEquals(10, chatRows(chat));

        ListView list = ((XCPullToLoadMoreListView) chat.findViewById(R.id.msg_list_view)).getListView();
        pullDown(chat);
        assertEquals(12, chatRows(chat));
        // After the pull the oldest message, from the other user, is first and on the left.
        assertEquals("消息1", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.left_msg)).getText().toString());

        ((EditText) chat.findViewById(R.id.input_text)).setText("周末有空吗");
        chat.findViewById(R.id.send).performClick();
        TestServer.settle();
        Map<String, Object> sent = last("messages");
        assertEquals("1", sent.get("from_uid"));
        assertEquals("3", sent.get("to_uid"));
        assertEquals("周末有空吗", sent.get("content"));
        // After sending, the count is back to ten and the new message is the tenth row, so the
        // list then holds only the newest page.
        assertEquals(10, chatRows(chat));
        assertEquals("周末有空吗", ((TextView) list.getAdapter().getView(9, null, list).findViewById(R.id.right_msg)).getText().toString());
    }

    @Test
    public void chatPullEndsWhenTheFirstLoadOrAnOlderPageFails() throws Exception {
        TestServer.loginAs("13800000001");
        // Twelve messages from user 3, none with a createdate.
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("from_uid", "3");
            m.put("to_uid", "1");
            m.put("content", "消息" + i);
            TestServer.store().insert("messages", m);
        }
        Intent intent = new Intent().putExtra("uid", "3").putExtra("uname", "Lily");
        try {
            TestServer.unreachable();
            MyKeFuActivity offline = Robolectric.buildActivity(MyKeFuActivity.class, intent).setup().get();
            TestServer.settle();
            // The first load failed, so a pull must still end with the header hidden.
            assertEquals(View.GONE, pullDown(offline));

            TestServer.server();
            MyKeFuActivity chat = Robolectric.buildActivity(MyKeFuActivity.class, intent).setup().get();
            TestServer.settle();
            // The first page loaded; only the older page fails.
            TestServer.unreachable();
            assertEquals(View.GONE, pullDown(chat));
            // The failed older page also shows the failure toast.
            assertEquals("数据请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
            TestServer.server();
            pullDown(chat);
            // Retrying with the server back brings all twelve.
            assertEquals(12, chatRows(chat));
        } finally {
            TestServer.server();
        }
    }

    /** Pulls the chat down at its top and waits for the load; answers the visibility of the loading header. */
    private static int pullDown(android.app.Activity chat) {
        // The loading header is child 0 of this view, which is what the return value reads.
        XCPullToLoadMoreListView view = chat.findViewById(R.id.msg_list_view);
        ListView list = view.getListView();
        // Scrolls up by one list height at a time until the top is reached, since the pull only
        // starts from the top; the cap of 20 stops the loop if it never gets there.
        for (int i = 0; i < 20 && list.canScrollList(-1); i++) {
            list.scrollListBy(-list.getHeight());
        }
        long now = SystemClock.uptimeMillis();
        // A down at y 10 and a move to y 400 give a 390 px drag downward, with no up event.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
        // Runs posts due within 1100 ms, such as a delayed load, before settle lets its request
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TestServer.settle();
        // GONE means the pull has ended, whether the load worked or failed.
        return view.getChildAt(0).getVisibility();
    }

    /**
     * Advances the main looper's clock so callbacks posted with a delay up to ms run now.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Counts the adapter rows of the ListView inside the pull-to-load view, not its child views.
     */
    private static int chatRows(android.app.Activity chat) {
        return ((XCPullToLoadMoreListView) chat.findViewById(R.id.msg_list_view))
                .getListView().getAdapter().getCount();
    }

    /**
     * Lays the list out first, since a position without a bound view holder has no view to return.
     */
    private static View rowView(RecyclerView list, int position) {
        FoundScreens.rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * One overload for views and one for activities, since an Activity is not a View.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks the next start,
     * and a missing start fails on the null.
     */
    private static Intent assertStarted(android.app.Activity from, Class<?> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The newest row is the last one in the table's list; an empty table throws here.
     */
    private static Map<String, Object> last(String table) {
        List<Map<String, Object>> rows = TestServer.store().table(table);
        return rows.get(rows.size() - 1);
    }
}
