/*
 * Shows the user's orders as two FragmentOrders pages, unpaid and paid, stacked in one container.
 * Switching tabs shows one page and hides the other. onCreate calls findId, initData and
 * initListener in that order, so both fragment fields are set before any tab can be tapped. findId
 * creates the two fragments once, or reuses the ones restored by tag after recreation. Each tab
 * click commits a show/hide transaction and swaps the tab backgrounds and text colours; quxiao
 * closes the screen.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.fragment.FragmentOrders;

public class OrdersActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Both fragments stay added the whole time and only their visibility changes, so each keeps
     * its own state across tab switches.
     */
    private FragmentOrders fragmentNotPay, fragmentPrepaid;
    private RelativeLayout ordersFragmentRL;
    private TextView notPayTextView, prepaidTextView, quxiao;
    private FragmentManager framFragmentManager;
    /**
     * Holds the most recently begun transaction; each switch begins a fresh one through
     * getFragmentTransaction, because a committed transaction cannot be reused.
     */
    private FragmentTransaction fragmentTransaction;
    private int status = 0;
    private int user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orders_activity);
        // findId must come before initListener, since onClick uses the fragment fields that findId
        // assigns.
        findId();
        initData();
        initListener();
    }


    protected void findId() {
        ordersFragmentRL = (RelativeLayout) findViewById(R.id.orgersfragment_relativelayout);
        notPayTextView = (TextView) findViewById(R.id.notpay_textview);
        prepaidTextView = (TextView) findViewById(R.id.prepaid_textview);
        quxiao = (TextView) findViewById(R.id.quxiao);
        //重建时沿用已恢复的两个订单页，不再叠加新的
        if (getSupportFragmentManager().findFragmentByTag("notpay") != null) {
            // Both tags are read back together because both fragments were added in the same
            // committed transaction, so finding "notpay" means "prepaid" is present too.
            fragmentNotPay = (FragmentOrders) getSupportFragmentManager().findFragmentByTag("notpay");
            fragmentPrepaid = (FragmentOrders) getSupportFragmentManager().findFragmentByTag("prepaid");
            // After recreation, visibility is reset to the unpaid page.
            getFragmentTransaction().show(fragmentNotPay).hide(fragmentPrepaid).commit();
            return;
        }
        fragmentNotPay = new FragmentOrders();
        Bundle notPayArgs = new Bundle();
        // Each FragmentOrders gets a "status" argument: 1 for the unpaid page and 2 for the paid
        // page.
        notPayArgs.putInt("status", 1);
        fragmentNotPay.setArguments(notPayArgs);
        fragmentPrepaid = new FragmentOrders();
        Bundle prepaidArgs = new Bundle();
        prepaidArgs.putInt("status", 2);
        fragmentPrepaid.setArguments(prepaidArgs);
        fragmentTransaction = getFragmentTransaction();
        // These tags are what the restore check above looks up, so any rename must change both
        // places.
        fragmentTransaction.add(R.id.orgersfragment_relativelayout, fragmentNotPay, "notpay");
        fragmentTransaction.add(R.id.orgersfragment_relativelayout, fragmentPrepaid, "prepaid");
        // The unpaid page is the one visible at first.
        fragmentTransaction.show(fragmentNotPay);
        fragmentTransaction.hide(fragmentPrepaid);
        fragmentTransaction.commit();

    }

    protected void initListener() {
        notPayTextView.setOnClickListener(this);
        prepaidTextView.setOnClickListener(this);
        quxiao.setOnClickListener(this);
    }


    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quxiao:
                finish();
                break;
            case R.id.notpay_textview://未付款

                // The unpaid tab shows its page and hides the other in one committed transaction.
                fragmentTransaction = getFragmentTransaction();
                fragmentTransaction.show(fragmentNotPay);
                fragmentTransaction.hide(fragmentPrepaid);
                fragmentTransaction.commit();

                // The chosen tab gets its "selector" drawable and white text, and the other tab
                // gets the "noselector" drawable and text in #eb2b4a.
                notPayTextView.setBackgroundResource(R.drawable.orders_selectorleft);//设置选中时背景
                prepaidTextView.setBackgroundResource(R.drawable.orders_noselectorright);

                notPayTextView.setTextColor(Color.WHITE);
                prepaidTextView.setTextColor(Color.parseColor("#eb2b4a"));

                break;
            case R.id.prepaid_textview://已付款


                // Mirrors the unpaid case, with the roles of the two fragments and tabs swapped.
                status = 2;

                fragmentTransaction = getFragmentTransaction();
                fragmentTransaction.show(fragmentPrepaid);
                fragmentTransaction.hide(fragmentNotPay);
                fragmentTransaction.commit();

                notPayTextView.setBackgroundResource(R.drawable.orders_noselectorleft);
                prepaidTextView.setBackgroundResource(R.drawable.orders_selectorright);


                notPayTextView.setTextColor(Color.parseColor("#eb2b4a"));
                prepaidTextView.setTextColor(Color.WHITE);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the support FragmentManager once and caches it, then begins a new transaction on
     * every call; callers must commit it themselves.
     */
    public FragmentTransaction getFragmentTransaction() {
        if (framFragmentManager == null) {
            framFragmentManager = getSupportFragmentManager();
        }

        return framFragmentManager.beginTransaction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this activity's resume and pause to the analytics agent.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
