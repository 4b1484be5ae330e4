/*
 * Robolectric tests for a person's page, reporting, sending gifts, the you-may-like list and the
 * past-kings list, run against the TestServer store while logged in as user 1. logIn copies each
 * table in TABLES and user 1's coin value, and restore puts them back after every test. Tests that
 * add users or kings pass the table to TestServer.keep and run the returned Runnable in finally.
 * Failure paths switch to TestServer.unreachable and then call TestServer.server before retrying.
 * Each action is followed by TestServer.settle before the store or the views are checked.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dielian.server.Store;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A person's page, report, gifts, you-may-like and past kings. */
@RunWith(RobolectricTestRunner.class)
public class PeoplePersonTest {
    /**
     * The tables these tests write to; only these are copied and restored around each test.
     */
    private static final String[] TABLES = {"visits", "hellos", "messages", "blacklist", "reports", "gifts"};
    private final Map<String, List<Map<String, Object>>> before = new LinkedHashMap<>();
    private Store store;
    /**
     * User 1's coin value before the test, put back in restore because sending a gift spends it.
     */
    private Object coin;

    @Before
    public void logIn() {
        store = TestServer.store();
        for (String table : TABLES) {
            before.put(table, new ArrayList<>(store.table(table)));
        }
        coin = store.find("users", "id", "1").get("coin");
        // Logging in comes after the snapshot.
        TestServer.loginAs("13800000001");
    }

    @After
    public void restore() {
        for (String table : TABLES) {
            store.table(table).clear();
            store.table(table).addAll(before.get(table));
        }
        store.find("users", "id", "1").put("coin", coin);
    }

    private static Intent to(Class<?> screen, String uid) {
        // The uid extra is a String, and the screens under test read it back as a String.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("uid", uid);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void personPageRecordsTheVisitSaysHelloBlocksAndOpensGifts() {
        PersonCenterActivity page = Robolectric.buildActivity(PersonCenterActivity.class, to(PersonCenterActivity.class, "2")).setup().get();
        TestServer.settle();
        assertEquals(store.find("users", "id", "2").get("user_nicename"), text(page, R.id.tv_person_name));
        List<Map<String, Object>> visits = store.where("visits", "visited", "2");
        // The last visits row for visited 2 must name visitor 1, and the total grows by exactly
        // one, so opening the page records a single visit.
        assertEquals("1", visits.get(visits.size() - 1).get("visitor"));
        assertEquals(before.get("visits").size() + 1, store.table("visits").size());

        page.findViewById(R.id.ll1).performClick();
        TestServer.settle();
        assertEquals("打招呼成功", ShadowToast.getTextOfLatestToast());
        // Exactly one hellos row with by_user_id 2 exists after the tap.
        assertEquals(1, store.where("hellos", "by_user_id", "2").size());

        page.findViewById(R.id.image_menu).performClick();
        // The menu opens as a PopupWindow, so it is reached through the application shadow rather
        // than through the page's view tree.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.text_lahei).performClick();
        TestServer.settle();
        // Blocking adds a blacklist row for user_id 1 whose pulled_uid is 2.
        assertEquals("2", store.where("blacklist", "user_id", "1").get(0).get("pulled_uid"));

        page.findViewById(R.id.ll_person_edit).performClick();
        Intent gift = shadowOf(page).getNextStartedActivity();
        assertEquals(SendGiftActivity.class.getName(), gift.getComponent().getClassName());
        // The gift screen receives the same uid the page was opened with.
        assertEquals("2", gift.getStringExtra("uid"));
    }

    @Test
    public void personPageShowsTheWeightRangeAndAGiftTapWaitsForTheProfile() throws Exception {
        Map<String, Object> user = store.find("users", "id", "2");
        Object weight = user.get("weight");
        // A stored weight of 9 shows as the 71-75Kg range.
        user.put("weight", "9");
        try {
            PersonCenterActivity page = Robolectric.buildActivity(PersonCenterActivity.class, to(PersonCenterActivity.class, "2")).setup().get();
            TestServer.settle();
            assertEquals("71-75Kg", text(page, R.id.tv_infor_weight));

            // A page opened while the server is unreachable never receives the profile, so a gift
            // tap must start nothing.
            TestServer.unreachable();
            PersonCenterActivity offline = Robolectric.buildActivity(PersonCenterActivity.class, to(PersonCenterActivity.class, "2")).setup().get();
            TestServer.settle();
            offline.findViewById(R.id.ll_person_edit).performClick();
            assertNull(shadowOf(offline).getNextStartedActivity());
        } finally {
            // The weight and the server are restored in finally, so a failed assertion cannot leak
            // into later tests.
            user.put("weight", weight);
            TestServer.server();
        }
    }

    /** Taps the "load more" footer of a paged list and waits for the answer. */
    private static void loadMore(ListView list) {
        // The last adapter position is the footer; its view is built and clicked, and then the
        // reply is settled.
        list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
        TestServer.settle();
    }

    private static int rows(ListView list) {
        // Counts data rows only; for example, a count of 12 with one header and one footer gives
        // 10.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void reportNeedsTextThenIsStored() {
        JuBaoActivity reasons = Robolectric.buildActivity(JuBaoActivity.class, to(JuBaoActivity.class, "2")).setup().get();
        ((ListView) reasons.findViewById(R.id.list_jubao)).performItemClick(null, 1, 1);
        Intent next = shadowOf(reasons).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("jubaoId"));

        JuBaoContentActivity report = Robolectric.buildActivity(JuBaoContentActivity.class, next).setup().get();
        report.findViewById(R.id.jubao_right_tv).performClick();
        TestServer.settle();
        assertEquals("请输入具体内容", ShadowToast.getTextOfLatestToast());
        // An empty description raises the enter-content toast and stores no report.
        assertEquals(0, store.table("reports").size() - before.get("reports").size());

        ((EditText) report.findViewById(R.id.ed_jubao)).setText("头像不是本人");
        report.findViewById(R.id.jubao_right_tv).performClick();
        TestServer.settle();
        // Once text is given, the report row keeps reason 2, the typed text and the reported uid
        // 2, and the screen finishes.
        Map<String, Object> stored = store.where("reports", "by_reprot_uid", "2").get(0);
        assertEquals("2", stored.get("report_reason"));
        assertEquals("头像不是本人", stored.get("describe"));
        assertTrue(report.isFinishing());
    }

    private static void pick(RecyclerView gifts, int position) {
        // Measures and lays out the list 5000 pixels wide, so holders exist for far positions such
        // as 14. findViewHolderForAdapterPosition returns null for any position that has not been
        // laid out.
        gifts.measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        gifts.layout(0, 0, 5000, 800);
        gifts.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void giftTakesTheBalanceAndIsRefusedWithoutEnough() {
        SendGiftActivity send = Robolectric.buildActivity(SendGiftActivity.class, to(SendGiftActivity.class, "2")).setup().get();
        RecyclerView gifts = send.findViewById(R.id.sndegift_recycler);
        pick(gifts, 2);
        // Position 2 is the ten-coin gift.
        assertEquals("X10 十全十美", text(send, R.id.flower_count));
        send.findViewById(R.id.send_gift).performClick();
        TestServer.settle();
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10", store.where("gifts", "to", "2").get(0).get("coin"));
        // Sending it stores a gift of 10 and lowers user 1's coins from 120 to 110.
        assertEquals("110", store.find("users", "id", "1").get("coin"));

        // The gift at position 14 is refused with the top-up toast, and the gifts table grows by
        // one row in total across both sends.
        pick(gifts, 14);
        send.findViewById(R.id.send_gift).performClick();
        TestServer.settle();
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.table("gifts").size() - before.get("gifts").size());
    }

    @Test
    public void youMayLikeListsTheOtherSexAndSaysHello() {
        WantYouLikeActivity like = Robolectric.buildActivity(WantYouLikeActivity.class).setup().get();
        TestServer.settle();
        ListView list = like.findViewById(R.id.wantlike_pulltorefresh);
        int first = list.getHeaderViewsCount();
        // With the stored users, exactly one row sits between the headers and the footers.
        assertEquals(1, list.getCount() - first - list.getFooterViewsCount());
        View row = list.getAdapter().getView(first, null, list);
        row.findViewById(R.id.sayhi).performClick();
        TestServer.settle();
        // The row's hello button adds one hellos row with by_user_id 2, and tapping the row opens
        // that user with uid 2.
        assertEquals(1, store.where("hellos", "by_user_id", "2").size());
        list.performItemClick(row, first, 0);
        assertEquals("2", shadowOf(like).getNextStartedActivity().getStringExtra("uid"));
    }

    @Test
    public void youMayLikeAddsTheNextPageAndRetriesItAfterAFailure() throws Exception {
        Runnable users = TestServer.keep("users");
        try {
            for (int i = 0; i < 10; i++) {
                // Each copy of user 2 drops its id and takes a distinct mobile, from one ending in
                // 0 to one ending in 9, then is inserted.
                Map<String, Object> man = new LinkedHashMap<>(store.find("users", "id", "2"));
                man.remove("id");
                man.put("mobile", "1390000000" + i);
                store.insert("users", man);
            }
            WantYouLikeActivity like = Robolectric.buildActivity(WantYouLikeActivity.class).setup().get();
            TestServer.settle();
            ListView list = like.findViewById(R.id.wantlike_pulltorefresh);
            // The original match plus ten copies makes 11 rows; the first page shows 10 of them.
            assertEquals(10, rows(list));
            TestServer.unreachable();
            loadMore(list);
            // A failed next page raises the retry toast and adds nothing; retrying once the server
            // is back brings the 11th row.
            assertEquals("数据请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
            TestServer.server();
            loadMore(list);
            assertEquals(11, rows(list));
        } finally {
            users.run();
            TestServer.server();
        }
    }

    @Test
    public void pastKingsNewestFirst() {
        // oldtype 1 selects the kings list on this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OldTimeActivity.class).putExtra("oldtype", 1);
        OldTimeActivity kings = Robolectric.buildActivity(OldTimeActivity.class, intent).setup().get();
        TestServer.settle();
        ListView list = kings.findViewById(R.id.ryl_pulltorefresh);
        int first = list.getHeaderViewsCount();
        assertEquals(4, list.getCount() - first - list.getFooterViewsCount());
        View row = list.getAdapter().getView(first, null, list);
        // Rows are newest first, so the first row shows the latest date, and tapping it opens uid
        // 1.
        assertEquals("2024年05月22日", ((TextView) row.findViewById(R.id.oldtime_seetime)).getText().toString());
        list.performItemClick(row, first, 0);
        assertEquals("1", shadowOf(kings).getNextStartedActivity().getStringExtra("uid"));
    }

    @Test
    public void pastKingsRetryTheNextPageAfterAFailure() throws Exception {
        Runnable kings = TestServer.keep("compete_kings");
        try {
            // Adds two kings for uid 2 on days 1 and 2 of one month, each at price 60.
            for (int i = 0; i < 2; i++) {
                Map<String, Object> king = new LinkedHashMap<>();
                king.put("uid", "2");
                king.put("price", "60");
                king.put("time", "2024-06-0" + (1 + i) + " 20:00:00");
                store.insert("compete_kings", king);
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OldTimeActivity.class).putExtra("oldtype", 1);
            OldTimeActivity kingsPage = Robolectric.buildActivity(OldTimeActivity.class, intent).setup().get();
            TestServer.settle();
            ListView list = kingsPage.findViewById(R.id.ryl_pulltorefresh);
            // The 4 stored kings plus 2 added makes 6; the first page shows 5 and the retried page
            // adds the 6th.
            assertEquals(5, rows(list));
            TestServer.unreachable();
            loadMore(list);
            assertEquals("数据请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
            TestServer.server();
            loadMore(list);
            assertEquals(6, rows(list));
        } finally {
            kings.run();
            TestServer.server();
        }
    }
}
