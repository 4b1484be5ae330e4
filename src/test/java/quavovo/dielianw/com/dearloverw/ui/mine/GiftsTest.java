/*
 * Checks that a gift sent from SendGiftActivity shows on the sender's sent page and on the
 * recipient's received page of MyGiftActivity, and that the received row offers a gift back. The
 * test runs under Robolectric against the store of TestServer. The remember and restore hooks
 * snapshot and then put back the gifts table and user 1's coin, so what one test sends is gone
 * before the next. The test logs in as user 1 and sends to uid 2, then reopens MyGiftActivity as
 * each user, reading rows through the firstRow and text helpers.
 */
package quavovo.dielianw.com.dearloverw.ui.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dielian.server.Store;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.TestServer;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MyGiftActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.SendGiftActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My gifts, sent and received, after a gift given in SendGiftActivity. */
@RunWith(RobolectricTestRunner.class)
public class GiftsTest {
    private Store store;
    private List<Map<String, Object>> gifts;
    private Object coin;

    @Before
    public void remember() {
        store = TestServer.store();
        // Copies only the list of rows, so restore can undo rows added or removed during the test.
        gifts = new ArrayList<>(store.table("gifts"));
        // User 1's coin value is kept so restore can put it back after the gift is paid for.
        coin = store.find("users", "id", "1").get("coin");
    }

    @After
    public void restore() {
        // Clears and refills the store's own list instead of replacing it, so everything still
        // holding that list sees the restored rows.
        store.table("gifts").clear();
        store.table("gifts").addAll(gifts);
        store.find("users", "id", "1").put("coin", coin);
    }

    /** MyGiftActivity as MinePagerFragment opens it, with the user's counts. */
    private MyGiftActivity myGifts(String uid) {
        // The counts come from the store: rows where user uid is the recipient go under
        // "mygiftconut", and rows where uid is the sender go under "give_total".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGiftActivity.class)
                .putExtra("mygiftconut", String.valueOf(store.where("gifts", "to", uid).size()))
                .putExtra("give_total", String.valueOf(store.where("gifts", "from", uid).size()));
        MyGiftActivity activity = Robolectric.buildActivity(MyGiftActivity.class, intent).setup().get();
        TestServer.settle();
        return activity;
    }

    /** The first row of the page of that type (1 sent, 2 received). */
    private static View firstRow(MyGiftActivity activity, int type) {
        // Pages are told apart by their "myType" argument, not by their order in the fragment
        // manager.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt("myType") == type) {
                ListView list = page.getView().findViewById(R.id.mygift_lv);
                // The list carries header and footer views, so the wrapped adapter is used to
                // count only the gift rows.
                ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
                // Exactly one row is expected, which holds only if the restored table has no other
                // gift from user 1 or to user 2.
                assertEquals(1, rows.getCount());
                return rows.getView(0, null, list);
            }
        }
        throw new AssertionError("no page " + type);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void giftGivenShowsAsSentAndAsReceived() {
        TestServer.loginAs("13800000001");
        SendGiftActivity send = Robolectric.buildActivity(SendGiftActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendGiftActivity.class).putExtra("uid", "2")).setup().get();
        RecyclerView choices = send.findViewById(R.id.sndegift_recycler);
        // A RecyclerView creates no view holders until it is measured and laid out; without these
        // calls findViewHolderForAdapterPosition would return null.
        choices.measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        choices.layout(0, 0, 5000, 800);
        // Selects the choice at position 2, the third one, whose name the rows later show as "礼物:
        // 10朵蝶恋花".
        choices.findViewHolderForAdapterPosition(2).itemView.performClick();
        send.findViewById(R.id.send_gift).performClick();
        TestServer.settle();

        // Page type 1 is the sent page, so its row names the recipient, uid 2.
        View sent = firstRow(myGifts("1"), 1);
        assertEquals("阿杰", text(sent, R.id.send_name));
        assertEquals("收到您送的礼物", text(sent, R.id.get_gift));
        assertEquals("礼物: 10朵蝶恋花", text(sent, R.id.gift_mesg));
        assertEquals("再送", text(sent, R.id.again_send_btn));

        // The recipient logs in, so page type 2 lists the gift just sent and names user 1 as the
        // sender.
        TestServer.loginAs("13800000002");
        MyGiftActivity received = myGifts("2");
        View row = firstRow(received, 2);
        assertEquals("小雨", text(row, R.id.send_name));
        assertEquals("礼物: 10朵蝶恋花", text(row, R.id.gift_mesg));
        Button back = row.findViewById(R.id.again_send_btn);
        assertEquals("回赠", back.getText().toString());
        // The give-back button must start SendGiftActivity aimed at the original sender, uid "1".
        back.performClick();
        Intent giveBack = shadowOf(received).getNextStartedActivity();
        assertEquals(SendGiftActivity.class.getName(), giveBack.getComponent().getClassName());
        assertEquals("1", giveBack.getStringExtra("uid"));
    }
}
