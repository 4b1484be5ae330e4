/*
 * Hosts the order list as a tab strip over a ViewPager with five tabs, each one a
 * FragmentOrdersChild filtered by product type. onCreate reads the order status from this
 * fragment's arguments. MyPagerAdapter.getItem then passes that status plus a per-tab type to each
 * child through a Bundle, so status must be set before the pager asks for pages. setTabsValue
 * styles the strip only after setViewPager has linked it to the pager.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;
import quavovo.dielianw.com.dearloverw.view.PagerSlidingTabStrip;

/**
 * 订单-主页
 *
 */
public class FragmentOrders extends Fragment {

    // 子页面
    private FragmentOrdersChild subFragment1;
    private FragmentOrdersChild subFragment2;
    private FragmentOrdersChild subFragment3;
    private FragmentOrdersChild subFragment4;
    private FragmentOrdersChild subFragment5;

    private PagerSlidingTabStrip tabs;
    private DisplayMetrics dm;
    /**
     * Scratch value overwritten on every getItem call; only the copy put in the Bundle reaches the
     * child.
     */
    private int type = 0; //订单类型
    /**
     * Order status forwarded to every child; it is set from the arguments in onCreate or through
     * setStatus.
     */
    private int status; //订单状态

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the key is missing, getInt returns 0, so 0 is sent as the order status.
            status = bundle.getInt("status");
            LogUtils.e("status........."+status);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_chlid, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        dm = getResources().getDisplayMetrics();
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);

        // The child fragment manager makes the tab pages belong to this fragment rather than to
        // the hosting activity.
        FragmentStatePagerAdapter adapter = new MyPagerAdapter(
                getChildFragmentManager());
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);

        // Must follow setViewPager. Sizes are converted with the DisplayMetrics saved in dm: at
        // density 2.0 the 0.5dp underline becomes 1px and the 1dp indicator 2px, and the int cast
        // drops any fraction.
        setTabsValue();

    }

    // 动态设置相关值
    private void setTabsValue() {
        // 不显示tab的分割线,任何Tab都不绘制
        tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部高度，位于tabscontainer下方,长度同Tab一样长,也就是处于Tab的下方
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm));
        // 设置Tab的indicator的高度,也就是文字下方那个
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab标题文字大小
        tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 15, dm));
        // 设置Tab下划线颜色
        tabs.setIndicatorColor(Color.parseColor("#eb2b4a"));
        // 设置选中Tab文字的颜色
        tabs.setSelectedTextColor(Color.parseColor("#eb2b4a"));
        // 取消点击Tab时的背景色
        tabs.setTabBackground(0);
    }

    /**
     * Maps tab positions to titles and child fragments; getCount follows the titles array, so a
     * new tab needs both a title and a matching case in getItem.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        private final String[] titles = new String[] { "全部", "蝶恋花", "VIP会员", "蝶恋Pa", "爱在旅途" };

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

        /**
         * Position decides the product type sent: positions 0 and 1 send 0 and 1, position 2 sends
         * 4, position 3 sends 3 and position 4 sends 2. Each child is created once and cached in
         * its field, and every call gives it a fresh Bundle with the current status.
         */
        @Override
        public Fragment getItem(int position) {
            // Any position outside 0 to 4 falls through the switch and returns null.
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            bundle.putInt("status", status);
            switch (position) {
                case 0: //“全部”
                    type = 0;
                    if (subFragment1 == null) {
                        subFragment1 = new FragmentOrdersChild();
                    }
                    bundle.putInt("type", type);
                    subFragment1.setArguments(bundle);
                    fragment = subFragment1;
                    LogUtils.e("全部");
                    break;
                case 1: //“蝶恋花”
                    type = 1;
                    if (subFragment2 == null) {
                        subFragment2 = new FragmentOrdersChild();
                    }
                    bundle.putInt("type", type);
                    subFragment2.setArguments(bundle);
                    fragment = subFragment2;
                    LogUtils.e("蝶恋花");
                    break;
                case 2: //“VIP会员”
                    type = 4;
                    if (subFragment3 == null) {
                        subFragment3 = new FragmentOrdersChild();
                    }
                    bundle.putInt("type", type);
                    subFragment3.setArguments(bundle);
                    fragment = subFragment3;
                    LogUtils.e("VIP");
                    break;
                case 3: //”约吧“
                    type = 3;
                    if (subFragment4 == null) {
                        subFragment4 = new FragmentOrdersChild();
                    }
                    bundle.putInt("type", type);
                    subFragment4.setArguments(bundle);
                    fragment = subFragment4;
                    LogUtils.e("约吧");
                    break;
                case 4: // "爱在旅途"
                    type = 2;
                    if (subFragment5 == null) {
                        subFragment5 = new FragmentOrdersChild();
                    }
                    bundle.putInt("type", type);
                    subFragment5.setArguments(bundle);
                    fragment = subFragment5;
                    break;
            }

            return fragment;
        }
    }

    /**
     * Reports the page start to Umeng analytics under the name FragmentOrders, paired with the
     * page end in onPause.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentOrders");
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentOrders");
    }
}
