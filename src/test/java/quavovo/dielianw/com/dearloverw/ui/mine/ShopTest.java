/*
 * Robolectric tests for the account, VIP, diamond and flower purchase screens and the VIP and
 * member centres, run against the in-memory store from TestServer. setUp snapshots the orders
 * table and every user row, and restore writes them back, so each test begins from the same data.
 * A test logs in by mobile number and opens screens through open. It then clicks views and checks
 * texts, the activities started and the single order row that newOrder finds appended. The billing
 * answer is unpaid unless a test installs PaidPayTask through @Config.
 */
package quavovo.dielianw.com.dearloverw.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dielian.server.Store;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.TestServer;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.BuyDieLianActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.BuyVipActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.BuyZuanShiActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.EmailSettingActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MemberCenterActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MyAcountActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.NameAttestionActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.NewPersonGiftActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.PhoneAttestionActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.SchoolAccteActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.VipCenterActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My account, VIP, diamonds, flowers and the member centre; purchases stay unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * Each entry is a new LinkedHashMap built from a live user row, so later puts on the live maps
     * leave these copies untouched.
     */
    private final List<Map<String, Object>> users = new ArrayList<>();
    /**
     * A copy of the orders list taken in setUp; its size is also the index at which the order made
     * by a test lands.
     */
    private List<Map<String, Object>> orders;
    private Store store;

    /** Test-only billing answer: paid (status 9000). Nothing outside the tests installs it. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected String pay(String orderInfo, boolean isShowPayLoading) {
            // Ignores both the order string and the loading flag, so every payment in a test that
            // installs this shadow gets the same answer.
            return "resultStatus={9000};memo={};result={paid}";
        }
    }

    @Before
    public void setUp() {
        // The store is shared across tests, which is why the snapshot must be taken before any
        // screen writes to it.
        store = TestServer.store();
        orders = new ArrayList<>(store.table("orders"));
        for (Map<String, Object> user : store.table("users")) {
            users.add(new LinkedHashMap<>(user));
        }
    }

    @After
    public void restore() {
        // The same list object is cleared and refilled rather than replaced, so the store keeps
        // the table instance it already holds.
        store.table("orders").clear();
        store.table("orders").addAll(orders);
        // Only the rows that existed in setUp are restored, by index. Each live map is cleared and
        // refilled in place, so the map objects the store hands out stay the same.
        for (int i = 0; i < users.size(); i++) {
            store.table("users").get(i).clear();
            store.table("users").get(i).putAll(users.get(i));
        }
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // Starts the screen with an explicit Intent naming it, and runs setup() through create,
        // start and resume. TestServer.settle is then called before returning, so callers read
        // views only after that step.
        T activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        TestServer.settle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String started(Activity activity) {
        // Takes the next started Intent off the shadow's queue, so each call consumes one start.
        // If nothing was started the shadow returns null and getComponent throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void choose(Activity screen, int listId, int position) {
        AdapterView<?> list = screen.findViewById(listId);
        // Builds the row's view from the adapter and passes the position as both position and id.
        // For example, position 3 clicks the fourth entry.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Pays the chosen offer and waits for the billing answer; returns the screen AliPay starts. */
    private static Intent pay(Activity screen, int buttonId, String answer) {
        // The click starts the payment; the wait ends only when the latest toast equals the
        // expected answer. The screen must then be finishing, and the Intent it started is
        // returned for the caller to check its action and target.
        screen.findViewById(buttonId).performClick();
        TestServer.waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The order made by this test. */
    private Map<String, Object> newOrder() {
        // Exactly one order must have been added since setUp; with 5 orders before, the new one is
        // at index 5 of 6.
        assertEquals(orders.size() + 1, store.table("orders").size());
        return store.table("orders").get(orders.size());
    }

    @Test
    public void myAccountShowsBalanceAndVipAndOpensBuying() {
        // This mobile logs in as the VIP user with 120 flowers, so the open-VIP button shows as
        // already opened and is disabled.
        TestServer.loginAs("13800000001");
        MyAcountActivity diamond = open(MyAcountActivity.class);
        assertEquals("120朵", text(diamond, R.id.myacount_yue));
        assertEquals("2030-12-31", text(diamond, R.id.myacount_vip_time));
        assertEquals("已开通", text(diamond, R.id.vip_open));
        assertFalse(diamond.findViewById(R.id.vip_open).isEnabled());
        assertEquals(View.VISIBLE, diamond.findViewById(R.id.myacount_jibie).getVisibility());
        diamond.findViewById(R.id.myacount_shengji).performClick();
        Intent upgrade = shadowOf(diamond).getNextStartedActivity();
        assertEquals(BuyZuanShiActivity.class.getName(), upgrade.getComponent().getClassName());
        // The upgrade entry opens the diamond purchase screen with extra zuanshi set to 1; a
        // missing extra would read as the default 0 and fail.
        assertEquals(1, upgrade.getIntExtra("zuanshi", 0));
        diamond.findViewById(R.id.myacount_chongzhi).performClick();
        assertEquals(BuyDieLianActivity.class.getName(), started(diamond));

        // Switching to the second user shows a balance of 30 and no VIP, which leaves vip_open
        // clickable so it can lead to buying VIP.
        TestServer.loginAs("13800000002");
        MyAcountActivity free = open(MyAcountActivity.class);
        assertEquals("30朵", text(free, R.id.myacount_yue));
        assertEquals("未开通", text(free, R.id.myacount_vip_time));
        free.findViewById(R.id.vip_open).performClick();
        assertEquals(BuyVipActivity.class.getName(), started(free));
    }

    @Test
    public void buyingVipIsAnsweredUnpaidAndChangesNothing() {
        TestServer.loginAs("13800000002");
        BuyVipActivity buy = open(BuyVipActivity.class);
        // Pressing buy before any price is chosen only raises the choose-a-price toast.
        buy.findViewById(R.id.yesbuy).performClick();
        assertEquals("请选择价钱", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ((AdapterView<?>) buy.findViewById(R.id.list_buyvip)).getAdapter().getCount());
        // Position 1 of the three offers is the 68 offer, and the order stores it as product_id 2.
        choose(buy, R.id.list_buyvip, 1);
        assertEquals("￥68", text(buy, R.id.num_price));

        Intent back = pay(buy, R.id.yesbuy, "支付失败");
        // The Intent the screen starts carries the answer text as its action and targets
        // BuyVipActivity itself.
        assertEquals("支付失败", back.getAction());
        assertEquals(BuyVipActivity.class.getName(), back.getComponent().getClassName());
        Map<String, Object> order = newOrder();
        // uid goes through String.valueOf because the stored value may not be a String, while
        // state is compared with the integer 0.
        assertEquals("2", String.valueOf(order.get("uid")));
        assertEquals("4", order.get("product_type"));
        assertEquals("2", order.get("product_id"));
        assertEquals("68", order.get("order_amount"));
        assertEquals(0, order.get("state"));
        // The user's level stays 1 because an unpaid order must not raise it.
        assertEquals("1", store.find("users", "id", "2").get("level"));
    }

    @Test
    public void vipAndMemberCentresOpenWithoutBanners() {
        // Whatever keep returns is run in finally, so it runs even when an assertion throws.
        Runnable ads = TestServer.keep("ads");
        try {
            // Removes every ad whose ad_class is 6 or 8, so the screens are built with no rows of
            // those classes.
            store.table("ads").removeIf(ad -> "6".equals(ad.get("ad_class")) || "8".equals(ad.get("ad_class")));
            TestServer.loginAs("13800000002");
            BuyVipActivity buy = open(BuyVipActivity.class);
            assertEquals(3, ((AdapterView<?>) buy.findViewById(R.id.list_buyvip)).getAdapter().getCount());
            MemberCenterActivity member = open(MemberCenterActivity.class);
            member.findViewById(R.id.member_name_tv).performClick();
            assertEquals(NameAttestionActivity.class.getName(), started(member));
        } finally {
            ads.run();
        }
    }

    @Test
    public void buyingFlowersIsAnsweredUnpaidAndKeepsTheBalance() {
        TestServer.loginAs("13800000002");
        BuyDieLianActivity buy = open(BuyDieLianActivity.class);
        // The flower screen starts from the stored balance of 30.
        assertEquals("30", text(buy, R.id.number_currentflower));
        // Grid position 3 is priced at 68.
        choose(buy, R.id.gridView_flowerbuy, 3);
        assertEquals("￥68", text(buy, R.id.money));

        pay(buy, R.id.yes_buy_btn, "支付失败");
        Map<String, Object> order = newOrder();
        assertEquals("1", order.get("product_type"));
        assertEquals("68", order.get("order_amount"));
        assertEquals(0, order.get("state"));
        // The coin balance stays at 30 after the unpaid answer.
        assertEquals("30", store.find("users", "id", "2").get("coin"));
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
    public void aPaidAnswerFromTheBillingIsReportedPaid() {
        TestServer.loginAs("13800000002");
        BuyZuanShiActivity buy = open(BuyZuanShiActivity.class);
        // Position 0 of the diamond list costs 50 and is stored as product_id 4.
        choose(buy, R.id.zuanshi_list_buyvip, 0);
        assertEquals("￥50", text(buy, R.id.zuanshi_num_price));

        Intent back = pay(buy, R.id.zuanshi_yesbuy, "支付成功");
        assertEquals("支付成功", back.getAction());
        assertEquals(BuyZuanShiActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("4", newOrder().get("product_id"));
    }

    @Test
    public void vipAndMemberCentresLeadToBuyingAndVerifying() {
        TestServer.loginAs("13800000001");
        VipCenterActivity vip = open(VipCenterActivity.class);
        // entries and screens are parallel arrays: the button at index i must start the screen at
        // index i, so both orders must change together.
        int[] entries = {R.id.zuanshi_btn, R.id.vip_btn, R.id.dielianflower_btn, R.id.lingqu_btn};
        Class<?>[] screens = {BuyZuanShiActivity.class, BuyVipActivity.class, BuyDieLianActivity.class, MemberCenterActivity.class};
        for (int i = 0; i < entries.length; i++) {
            vip.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), started(vip));
        }
        // User 1 has every verification done, so all four member items read as verified.
        MemberCenterActivity verified = open(MemberCenterActivity.class);
        assertEquals("已认证", text(verified, R.id.member_name_tv));
        assertEquals("已认证", text(verified, R.id.member_email_tv));
        assertEquals("已认证", text(verified, R.id.member_school_tv));
        assertEquals("已认证", text(verified, R.id.member_phone_tv));

        TestServer.loginAs("13800000002");
        MemberCenterActivity member = open(MemberCenterActivity.class);
        // For user 2 each member item instead opens its verification screen, again checked
        // pairwise by index.
        entries = new int[]{R.id.member_phone_tv, R.id.member_name_tv, R.id.member_email_tv, R.id.member_school_tv};
        screens = new Class<?>[]{PhoneAttestionActivity.class, NameAttestionActivity.class, EmailSettingActivity.class,
                SchoolAccteActivity.class};
        for (int i = 0; i < entries.length; i++) {
            member.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), started(member));
        }
        // Built without an Intent extra; the test expects its photo line to read as already having
        // an avatar, and its two buttons to open the member centre and flower buying.
        NewPersonGiftActivity gift = Robolectric.buildActivity(NewPersonGiftActivity.class).setup().get();
        assertEquals("已有头像", text(gift, R.id.photo_tn));
        gift.findViewById(R.id.renzheng_btn).performClick();
        assertEquals(MemberCenterActivity.class.getName(), started(gift));
        gift.findViewById(R.id.chongzhi_btn).performClick();
        assertEquals(BuyDieLianActivity.class.getName(), started(gift));
    }
}
