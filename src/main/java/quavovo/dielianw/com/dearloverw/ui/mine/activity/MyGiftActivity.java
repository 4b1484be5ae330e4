/*
 * Shows a two-tab pager of gift lists, with one tab for gifts received and one for gifts sent.
 * Each tab is backed by a MyGiftFragment. The two counts arrive as intent extras and are put both
 * into the tab titles and into each fragment's arguments. onCreate runs setWantShowContentView
 * first, so the titles and counts exist before findId builds the adapter, which reads titles for
 * its page count and labels. The tab strip is then bound to the pager and styled.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.umeng.analytics.MobclickAgent;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.fragment.MyGiftFragment;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;
import quavovo.dielianw.com.dearloverw.utils.ViewTool;
import quavovo.dielianw.com.dearloverw.view.PagerSlidingTabStrip;

public class MyGiftActivity extends FragmentActivity{
    private String[] titles;
    private DisplayMetrics dm;
    private PagerSlidingTabStrip tabs;
    private MyGiftFragment receiveGiftFragment,sendGiftFragment;
    /**
     * Type codes sent to each fragment under "myType": the received tab uses 2 and the sent tab
     * uses 1.
     */
    private static int TYPE_RECIVE = 2;//我收到的礼物
    private static int TYPE_GIVE = 1;//我送出的礼物
    private String total;
    /**
     * Counts copied from the extras "mygiftconut" and "give_total". A missing extra leaves null,
     * and Java string concatenation then shows "null" in the title.
     */
    private String myAccept,myGive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before findId, because it sets the layout whose views findId looks up and fills
        // titles, which getCount and getPageTitle read.
        setWantShowContentView();
        setBar();
        findId();
        initData();
        initListener();
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    protected void setWantShowContentView() {
        setContentView(R.layout.giftfragment_order_chlid);
        Intent it = getIntent();
        myAccept = it.getStringExtra("mygiftconut");
        myGive = it.getStringExtra("give_total");
        LogUtils.e("=========-------"+it.getStringExtra("mygiftconut"));
        // Title order fixes page order: index 0 is received and index 1 is sent, matching the
        // cases in getItem. For example, extras "5" and "3" give "我收到的礼物(5)" and "我送出的礼物(3)".
        titles = new String[]{"我收到的礼物(" + it.getStringExtra("mygiftconut")+")", "我送出的礼物(" + it.getStringExtra("give_total")+")"};
    }

    protected void setBar() {
        new ViewTool(this).setToolbarTitle(getString(R.string.title_mygift));
    }

    protected void findId() {
        // Kept in a field for setTabsValue, which converts dp and sp sizes to pixels with it.
        dm = getResources().getDisplayMetrics();
        ViewPager pager = (ViewPager)findViewById(R.id.gift_pager);
        tabs = (PagerSlidingTabStrip)findViewById(R.id.gift_tabs);
        tabs.setBackgroundColor(Color.WHITE);
        pager.setBackgroundColor(Color.parseColor("#f5f5f5"));
        pager.setPadding(10,10,10,10);
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        // Binding comes after the adapter is set, so the strip and the pager share the same two
        // pages; the styling in setTabsValue follows.
        tabs.setViewPager(pager);
        setTabsValue();
    }

    protected void initListener() {

    }

    protected void initData() {

    }
    /**
     * Each size goes through applyDimension with dm and is then cast to int, which truncates. For
     * example, 0.5dp at density 2.0 is 1.0 px and becomes 1, while at density 1.5 it is 0.75 px
     * and becomes 0.
     */
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        tabs.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm));
        // 设置Tab Indicator的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, dm));
        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(Color.parseColor("#eb2b4a"));
        // 设置选中Tab文字的颜色
        tabs.setSelectedTextColor(Color.parseColor("#eb2b4a"));
        // 取消点击Tab时的背景色
        tabs.setTabBackground(0);
    }
    /**
     * Builds pages lazily: each fragment is created the first time its position is requested and
     * reused afterwards, and it gets a new argument Bundle on every call.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return titles[position];
        }

        @Override
        public int getCount() {

            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh Bundle on each call: position 0 gets the received count with type 2, and
            // position 1 gets the sent count with type 1.
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    if (receiveGiftFragment == null) {
                        receiveGiftFragment = new MyGiftFragment();
                    }
                    total = myAccept;
                    bundle.putString("total", total);
                    bundle.putInt("myType", TYPE_RECIVE);
                    receiveGiftFragment.setArguments(bundle);
                    return receiveGiftFragment;
                case 1:
                    if (sendGiftFragment == null) {
                        sendGiftFragment = new MyGiftFragment();
                    }
                    total = myAccept;
                    bundle.putString("total", myGive);
                    bundle.putInt("myType", TYPE_GIVE);
                    sendGiftFragment.setArguments(bundle);
                    return sendGiftFragment;
            }
            // Only positions 0 and 1 have pages, matching titles.length of 2.
            return null;
        }
    }
}
