/*
 * Tests the journey screens under Robolectric against TestServer's store: the journey menu, saved
 * routes with their paging and failure, and invitations that are agreed, paid or refused. Before
 * each test, remember copies every row of the collects, orders and invitations tables, and restore
 * writes them back afterwards, so inserts and in-place edits do not leak between tests. The open
 * helper builds a screen from alternating extra keys and values and settles it. The clicked helper
 * returns the activity that a click started. The rows and invitations helpers reach the data rows
 * of a list that has a header and a footer. Tests switch users with loginAs and check both the
 * store and what the views show.
 */
package quavovo.dielianw.com.dearloverw.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dielian.server.Store;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.TestServer;
import quavovo.dielianw.com.dearloverw.ui.love.activity.LoveCustomActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.WayDetailActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MyGuangJingActyvity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MyJounerActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MySaveActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MySendDeailActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.SendMeDeailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My journeys: collected routes and invitations sent and received, agreed or refused. */
@RunWith(RobolectricTestRunner.class)
public class JourneysTest {
    /**
     * Only these tables are snapshotted; the tests below insert into or change rows of exactly
     * these.
     */
    private static final String[] TABLES = {"collects", "orders", "invitations"};
    private final Map<String, List<Map<String, Object>>> before = new LinkedHashMap<>();
    private Store store;

    @Before
    public void remember() {
        store = TestServer.store();
        for (String table : TABLES) {
            List<Map<String, Object>> copy = new ArrayList<>();
            for (Map<String, Object> row : store.table(table)) {
                // Each row map is copied, not just the list, because tests change rows in place,
                // for example setting agree_uid when an invitation is agreed.
                copy.add(new LinkedHashMap<>(row));
            }
            before.put(table, copy);
        }
    }

    @After
    public void restore() {
        for (String table : TABLES) {
            // Clears and refills the store's own lists so anything holding them sees the restored
            // rows.
            store.table(table).clear();
            store.table(table).addAll(before.get(table));
        }
    }

    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras are read in key-value pairs: open(X, "mysendId", "1", "ispay", "1") puts two
        // string extras. An odd count would index past the end of the array.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestServer.settle();
        return activity;
    }

    private static Intent clicked(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns the intent the click started, or null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The rows of a pulled list (its adapter less the header and footer). */
    private static ListAdapter rows(View list) {
        return ((HeaderViewListAdapter) ((ListView) list).getAdapter()).getWrappedAdapter();
    }

    /** The invitation list of MyGuangJingActyvity's page of that type (1 sent, 2 received). */
    private static ListView invitations(FragmentActivity activity, int type) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // Here the page argument key is "mytype", lower case, unlike the gift pages.
            if (page.getArguments().getInt("mytype") == type) {
                return page.getView().findViewById(R.id.myguangjing_lv);
            }
        }
        throw new AssertionError("no page " + type);
    }

    private static void payAndWait(View button) {
        // Resetting first means the toast waited for can only come from this click. The wait ends
        // on "支付失败", the toast this payment flow ends with here, after which the tests read the
        // orders the flow created.
        ShadowToast.reset();
        button.performClick();
        TestServer.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void journeyMenuOpensItsScreensAndSavesShowCollectedRoutes() {
        TestServer.loginAs("13800000001");
        MyJounerActivity menu = open(MyJounerActivity.class);
        assertEquals(MySaveActivity.class.getName(), clicked(menu, R.id.re_mysave).getComponent().getClassName());
        assertEquals(MyGuangJingActyvity.class.getName(), clicked(menu, R.id.re_guangjiaojing).getComponent().getClassName());
        Intent custom = clicked(menu, R.id.re_mycustomization);
        assertEquals(LoveCustomActivity.class.getName(), custom.getComponent().getClassName());
        // The customization entry opens LoveCustomActivity with keytype 1. The default of 0 makes
        // a missing extra fail the check.
        assertEquals(1, custom.getIntExtra("keytype", 0));
        // User 1 starts with no collected routes in the restored data, so the empty-state view is
        // shown.
        assertEquals(View.VISIBLE, open(MySaveActivity.class).findViewById(R.id.nosave_lin).getVisibility());

        Map<String, Object> collect = new LinkedHashMap<>();
        collect.put("uid", "1");
        collect.put("route_id", "2");
        // One collect of route 2 for user 1, whose title, price and two grid entries the row must
        // show.
        store.insert("collects", collect);
        MySaveActivity saves = open(MySaveActivity.class);
        AdapterView<?> list = saves.findViewById(R.id.myjounery_mysave_lv);
        assertEquals(1, rows(list).getCount());
        View row = rows(list).getView(0, null, list);
        assertEquals("丽江古城双人4日游", text(row, R.id.mytrip_tv_triphoto_title));
        assertEquals("￥2599 起", text(row, R.id.mytrip_tv_triphoto_price));
        assertEquals(2, ((AdapterView<?>) row.findViewById(R.id.mytrip_item_grid)).getAdapter().getCount());
        // Position 1 is the first data row because the header takes position 0. The detail screen
        // gets the collected route_id "2" as wayid.
        list.performItemClick(row, 1, 1);
        Intent detail = shadowOf(saves).getNextStartedActivity();
        assertEquals(WayDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("wayid"));
    }

    @Test
    public void savesKeepTheirRowsWhenNoMoreComeAndStopLoadingWhenTheServerFails() throws Exception {
        TestServer.loginAs("13800000001");
        // Ten collects of the same route fill the list so the load-more footer has work to do.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> collect = new LinkedHashMap<>();
            collect.put("uid", "1");
            collect.put("route_id", "2");
            store.insert("collects", collect);
        }
        MySaveActivity saves = open(MySaveActivity.class);
        ListView list = saves.findViewById(R.id.myjounery_mysave_lv);
        assertEquals(10, rows(list).getCount());
        // With no further rows on the server, loading more must keep the ten rows and keep the
        // saved view shown rather than switching to the empty view.
        loadMore(list);
        assertEquals(View.VISIBLE, saves.findViewById(R.id.savelin).getVisibility());
        assertEquals(View.GONE, saves.findViewById(R.id.nosave_lin).getVisibility());
        assertEquals(10, rows(list).getCount());
        Map<String, Object> eleventh = new LinkedHashMap<>();
        eleventh.put("uid", "1");
        eleventh.put("route_id", "2");
        store.insert("collects", eleventh);
        // Only after the eleventh collect exists does the next load-more add a row, taking the
        // count from 10 to 11.
        loadMore(list);
        assertEquals(11, rows(list).getCount());

        // With the server unreachable, opening the screen must hide the loading view and show the
        // failure toast. The finally block brings the server back, so later tests are not left
        // offline even when an assertion fails.
        TestServer.unreachable();
        try {
            MySaveActivity offline = open(MySaveActivity.class);
            assertEquals(View.GONE, offline.findViewById(R.id.loading_re).getVisibility());
            assertEquals("数据请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            TestServer.server();
        }
    }

    /** Taps the "load more" footer of a pulled list and waits for the answer. */
    private static void loadMore(ListView list) {
        // The footer is the last position of the wrapping adapter, so list.getCount() - 1 reaches
        // it. Clicking the view it returns starts the next page request.
        list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
        TestServer.settle();
    }

    @Test
    public void agreedInvitationShowsAgreedToBothAndItsOrdersStayUnpaid() {
        TestServer.loginAs("13800000001");
        // User 1 is an invitee of seeded invitation 1 from 阿杰, so it appears on the received page,
        // type 2.
        ListView received = invitations(open(MyGuangJingActyvity.class), 2);
        View row = rows(received).getView(0, null, received);
        assertEquals("三亚", text(row, R.id.sendme_myjing_name));
        assertEquals("阿杰", text(row, R.id.sendme_invit_way));
        assertEquals(View.VISIBLE, row.findViewById(R.id.sendme_noagree_btn).getVisibility());
        // Agreeing records user 1 in agree_uid and creates an order for user 1 with state 0,
        // meaning not yet paid.
        payAndWait(row.findViewById(R.id.sendme_agree_btn));
        Map<String, Object> invitation = store.find("invitations", "id", "1");
        assertEquals("1", invitation.get("agree_uid"));
        Map<String, Object> inviteeOrder = store.find("orders", "invitation_id", "1");
        assertEquals("1", inviteeOrder.get("uid"));
        assertEquals(0, inviteeOrder.get("state"));

        MyGuangJingActyvity again = open(MyGuangJingActyvity.class);
        received = invitations(again, 2);
        row = rows(received).getView(0, null, received);
        // A reopened received row for an invitation already agreed but unpaid offers "重新支付"
        // instead of agree.
        assertEquals("重新支付", text(row, R.id.sendme_agree_btn));
        // Position 1 skips the header. The started intent carries paystatus "1", and the detail
        // screen built from it disables its agree button.
        received.performItemClick(row, 1, 1);
        Intent detail = shadowOf(again).getNextStartedActivity();
        assertEquals("1", detail.getStringExtra("paystatus"));
        SendMeDeailActivity sendMe = Robolectric.buildActivity(SendMeDeailActivity.class, detail).setup().get();
        TestServer.settle();
        assertEquals("三亚", text(sendMe.getWindow().getDecorView(), R.id.city_name));
        assertEquals("三亚浪漫海岛5日游", text(sendMe.getWindow().getDecorView(), R.id.mytrip_tv_triphoto_title));
        assertFalse(sendMe.findViewById(R.id.sendme_agree).isEnabled());

        // The sender, user 2, sees the agreement on the sent page, type 1, and pays; this adds a
        // second order for invitation 1, again with state 0.
        TestServer.loginAs("13800000002");
        ListView sent = invitations(open(MyGuangJingActyvity.class), 1);
        row = rows(sent).getView(0, null, sent);
        assertEquals("小雨 已同意", text(row, R.id.myjing_infor_tv));
        assertEquals("付费", text(row, R.id.myjing_pay_btn));
        payAndWait(row.findViewById(R.id.myjing_pay_btn));
        assertEquals(2, store.where("orders", "invitation_id", "1").size());
        assertEquals(0, store.where("orders", "uid", "2").get(0).get("state"));

        // With ispay "1", the detail screen shows the list of agreed invitees, here only 小雨.
        MySendDeailActivity mine = open(MySendDeailActivity.class, "mysendId", "1", "ispay", "1");
        ListView agreed = mine.findViewById(R.id.mysend_lv);
        assertEquals(View.VISIBLE, agreed.getVisibility());
        assertEquals("小雨", text(agreed.getAdapter().getView(0, null, agreed), R.id.uname));

        // a sent row shown for an unanswered invitation, then for the agreed one, can be paid
        Map<String, Object> unanswered = new LinkedHashMap<>(store.find("invitations", "id", "1"));
        // Removing id lets the store assign a new one, so the copy becomes a separate invitation.
        unanswered.remove("id");
        unanswered.put("agree_uid", "");
        store.insert("invitations", unanswered);
        sent = invitations(open(MyGuangJingActyvity.class), 1);
        row = rows(sent).getView(0, null, sent);
        // Row 0 is the unanswered copy, so its pay button is disabled. Rebinding the same view for
        // row 1, the agreed invitation, must enable it again, which shows that reused row views
        // are reset.
        assertFalse(row.findViewById(R.id.myjing_pay_btn).isEnabled());
        rows(sent).getView(1, row, sent);
        assertTrue(row.findViewById(R.id.myjing_pay_btn).isEnabled());
    }

    @Test
    public void refusedInvitationShowsRefusedToTheSender() {
        Map<String, Object> invitation = new LinkedHashMap<>(store.find("invitations", "id", "1"));
        invitation.remove("id");
        // Two invitees, users 1 and 3. Type "3" marks the copy for the refusal path checked below.
        invitation.put("touid", "1,3");
        invitation.put("type", "3");
        // The new id comes from the row that insert returns, and the detail screen opens with that
        // id.
        String id = String.valueOf(store.insert("invitations", invitation).get("id"));

        TestServer.loginAs("13800000003");
        SendMeDeailActivity sendMe = open(SendMeDeailActivity.class, "sendmeId", id, "name", "三亚", "paystatus", "3");
        sendMe.findViewById(R.id.sendme_refuse).performClick();
        TestServer.settle();
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        // This reads the map passed to insert, so it relies on the store keeping that very map as
        // the row and updating it in place.
        assertEquals("3", invitation.get("refuse_uid"));

        TestServer.loginAs("13800000002");
        // The sender opens the detail with ispay "0". Its grid lists the invitees in touid order:
        // user 1 still waiting, then user 3 (Lily) refused.
        MySendDeailActivity mine = open(MySendDeailActivity.class, "mysendId", id, "ispay", "0");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ording).getVisibility());
        AdapterView<?> grid = mine.findViewById(R.id.mysend_grid);
        View waiting = grid.getAdapter().getView(0, null, grid);
        View refused = grid.getAdapter().getView(1, null, grid);
        assertEquals("Lily", text(refused, R.id.user_name));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.mysend_grid_status).getVisibility());
        assertEquals(View.VISIBLE, refused.findViewById(R.id.mysend_grid_refuse).getVisibility());
        // Rebinding the waiting cell's view for the refused invitee must hide the waiting status,
        // so reused grid cells do not keep a stale status.
        grid.getAdapter().getView(1, waiting, grid);
        assertEquals(View.GONE, waiting.findViewById(R.id.mysend_grid_status).getVisibility());
        ListView sent = invitations(open(MyGuangJingActyvity.class), 1);
        assertEquals("Lily 已拒绝", text(rows(sent).getView(0, null, sent), R.id.myjing_infor_tv));

        // the other invitee refuses from the received list: the row shows 已拒绝 alone
        TestServer.loginAs("13800000001");
        ListView received = invitations(open(MyGuangJingActyvity.class), 2);
        View row = rows(received).getView(0, null, received);
        row.findViewById(R.id.sendme_noagree_btn).performClick();
        TestServer.settle();
        // The row is rebound with its own view after the refusal settles, as the list itself would
        // redraw it.
        rows(received).getView(0, row, received);
        assertEquals("已拒绝", text(row, R.id.sendme_haved_agree));
        assertEquals(View.GONE, row.findViewById(R.id.sendme_agree_btn).getVisibility());
        // the same row shown next for the unanswered invitation drops 已拒绝
        rows(received).getView(1, row, received);
        assertEquals(View.VISIBLE, row.findViewById(R.id.sendme_agree_btn).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.sendme_haved_agree).getVisibility());
    }

    @Test
    public void playBeforeTheDetailArrivesKeepsThePlayButton() throws IOException {
        TestServer.loginAs("13800000002");
        // The server is made unreachable before opening, so the detail never arrives. The finally
        // block reconnects it for later tests.
        TestServer.unreachable();
        try {
            MySendDeailActivity mine = open(MySendDeailActivity.class, "mysendId", "1", "ispay", "0");
            // A play tap before the detail has loaded must leave the play image visible rather
            // than hiding it.
            mine.findViewById(R.id.play_img).performClick();
            assertEquals(View.VISIBLE, mine.findViewById(R.id.play_img).getVisibility());
        } finally {
            TestServer.server();
        }
    }
}
