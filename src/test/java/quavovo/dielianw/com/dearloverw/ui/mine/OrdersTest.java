/*
 * Robolectric tests for the orders screen, run against an in-process test server whose store
 * tables the tests read and change directly. A route enrolment is posted over HTTP first. The
 * screen is then built, and its nested fragment pages are located by their status and type
 * arguments. The test reads the rows of the list's wrapped adapter and compares them with the new
 * order row. Each test snapshots the orders table and logs in first, and puts the table back
 * afterwards, so added orders do not reach other tests. TestServer.settle is called after a screen
 * is built or a request-making click, before any view is read.
 */
package quavovo.dielianw.com.dearloverw.ui.mine;

import android.support.v4.app.Fragment;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dielian.server.Store;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.TestServer;
import quavovo.dielianw.com.dearloverw.adapter.OrderAdapter;
import quavovo.dielianw.com.dearloverw.bean.OrderBean;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.OrdersActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.fragment.FragmentOrders;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My orders: a route booked shows under unpaid and stays unpaid when paying. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private Store store;
    private List<Map<String, Object>> orders;

    @Before
    public void remember() {
        store = TestServer.store();
        // A new list of the same row maps, so restore undoes added or removed rows but not edits
        // made inside an existing row.
        orders = new ArrayList<>(store.table("orders"));
        TestServer.loginAs("13800000001");
    }

    @After
    public void restore() {
        // Empties and refills the store's own list rather than swapping in the snapshot.
        store.table("orders").clear();
        store.table("orders").addAll(orders);
    }

    /** The order page of that payment state (1 unpaid, 2 paid) and product type (0 all). */
    private static View page(OrdersActivity activity, int status, int type) {
        // Top-level fragments carry a "status" argument and each holds child pages carrying a
        // "type" argument, so the search is two levels deep.
        for (Fragment state : activity.getSupportFragmentManager().getFragments()) {
            if (state.getArguments().getInt("status") != status) {
                continue;
            }
            for (Fragment page : state.getChildFragmentManager().getFragments()) {
                if (page.getArguments().getInt("type") == type) {
                    return page.getView();
                }
            }
        }
        // Reached only when no status/type pair matches; the message names the pair that was asked
        // for, for example "no page 2/1".
        throw new AssertionError("no page " + status + "/" + type);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void bookedRouteShowsUnderUnpaidAndStaysUnpaid() throws Exception {
        // Enrols user 1 on route 1 at price 3299, the same price the row is later expected to
        // show.
        FormBody enrol = new FormBody.Builder().add("id", "1").add("user_id", "1").add("price", "3299").build();
        // The call is synchronous, so the order row exists before the screen loads; close releases
        // the response.
        new OkHttpClient().newCall(new Request.Builder().url(TestServer.server().baseUrl()
                + "/app.php/Trip/Route/enrol").post(enrol).build()).execute().close();
        // The new order is expected right after the snapshot rows; with 3 rows before enrolment it
        // is get(3).
        Map<String, Object> order = store.table("orders").get(orders.size());

        OrdersActivity activity = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        TestServer.settle();
        ListView unpaid = page(activity, 1, 0).findViewById(R.id.listview_orderschild);
        // A ListView with header or footer views wraps its adapter, so the wrapped adapter is read
        // to count only the order rows.
        ListAdapter rows = ((HeaderViewListAdapter) unpaid.getAdapter()).getWrappedAdapter();
        assertEquals(1, rows.getCount());
        View row = rows.getView(0, null, unpaid);
        assertEquals("三亚浪漫海岛5日游", text(row, R.id.order_title));
        assertEquals(order.get("order_sn"), text(row, R.id.order_phone_tv));
        assertEquals("￥3299", text(row, R.id.order_price));
        assertEquals(View.VISIBLE, row.findViewById(R.id.pay_btn).getVisibility());
        // The type-1 page under unpaid shows its empty-order view, so the route order is listed
        // only on the all-types page.
        assertEquals(View.VISIBLE, page(activity, 1, 1).findViewById(R.id.noorder_tv).getVisibility());

        activity.findViewById(R.id.prepaid_textview).performClick();
        TestServer.settle();
        // Switching to the paid tab shows no orders, because the new order is still unpaid.
        assertEquals(View.VISIBLE, page(activity, 2, 0).findViewById(R.id.noorder_tv).getVisibility());
        // a row shown for a paid order and then for an unpaid one offers to pay again
        OrderAdapter mixed = new OrderAdapter(activity, GsonUtil.jsonToBean("{\"dataList\":["
                + "{\"order_status\":\"已支付\"},{\"order_status\":\"未支付\"}]}", OrderBean.class).getDataList());
        // The paid row's view is passed back as the recycled view for the unpaid row, which checks
        // that binding resets visibility instead of keeping the paid state.
        View reused = mixed.getView(0, null, unpaid);
        mixed.getView(1, reused, unpaid);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.pay_btn).getVisibility());
        assertEquals(View.GONE, reused.findViewById(R.id.haveperfic_img).getVisibility());

        row.findViewById(R.id.pay_btn).performClick();
        // Paying is waited on until the failure toast appears, instead of settling once.
        TestServer.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        // The stored state is still the integer 0 after the failed payment, so nothing marked the
        // order paid.
        assertEquals(0, order.get("state"));
    }

    @Test
    public void recreatedOrdersKeepOnePagePerStateAndAFailedLoadStopsLoading() throws Exception {
        ActivityController<OrdersActivity> controller = Robolectric.buildActivity(OrdersActivity.class).setup();
        TestServer.settle();
        // Recreating the activity could add restored fragments beside newly created ones; counting
        // FragmentOrders afterwards expects exactly one per payment state.
        controller.recreate();
        TestServer.settle();
        int pages = 0;
        for (Fragment state : controller.get().getSupportFragmentManager().getFragments()) {
            pages += state instanceof FragmentOrders ? 1 : 0;
        }
        assertEquals(2, pages);

        TestServer.unreachable();
        try {
            OrdersActivity offline = Robolectric.buildActivity(OrdersActivity.class).setup().get();
            TestServer.settle();
            // With the server unreachable, the loading view on the unpaid all-types page ends up
            // hidden, not left spinning.
            assertEquals(View.GONE, page(offline, 1, 0).findViewById(R.id.loading_re).getVisibility());
        } finally {
            // Placed in finally so it follows the unreachable call even when the assertion throws.
            TestServer.server();
        }
    }
}
