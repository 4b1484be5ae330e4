/*
 * Shows a two-tab pager for 广角镜 with the tabs "我发出的" and "@我的". Each tab is a MyGuangJingFragment
 * that receives a server endpoint and a type code as arguments. onCreate sets the layout and the
 * toolbar title. findId then gives the pager its adapter, binds the tab strip to it and styles the
 * strip. The fixed titles array drives both the page count and the tab labels.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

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
import quavovo.dielianw.com.dearloverw.ui.mine.activity.fragment.MyGuangJingFragment;
import quavovo.dielianw.com.dearloverw.utils.ViewTool;
import quavovo.dielianw.com.dearloverw.view.PagerSlidingTabStrip;

public class MyGuangJingActyvity extends FragmentActivity {
    private final String[] titles ={"我发出的","@我的"};
    private DisplayMetrics dm;
    private PagerSlidingTabStrip tabs;
    private MyGuangJingFragment mysendFragment,sendmeFragment;
    /**
     * Type codes sent under "mytype": page 0 uses 1 and page 1 uses 2.
     */
    private static int TYPE_GIVE = 1;
    private static int TYPE_RECIVE = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_guang_jing_actyvity);
        setBar();
        findId();
        initData();
        initListeners();
    }

    private void findId() {
        // Kept for the dp and sp to pixel conversions in setTabsValue.
        dm = getResources().getDisplayMetrics();
        ViewPager pager = (ViewPager)findViewById(R.id.my_guangjiao_pager);
        tabs = (PagerSlidingTabStrip)findViewById(R.id.my_guangjiao_tabs);
        tabs.setBackgroundColor(Color.WHITE);
        pager.setBackgroundColor(Color.parseColor("#f5f5f5"));
        pager.setPadding(10,10,10,10);
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        tabs.setViewPager(pager);
        setTabsValue();
    }
    /**
     * Same styling as the gift screen. Sizes are converted with dm, so 15sp at a scaled density of
     * 3.0 gives 45 px text. The indicator and the selected text share one red.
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

    private void initListeners() {
    }

    private void setBar() {
        new ViewTool(this).setToolbarTitle("广角镜");
    }

    private void initData() {

    }
    /**
     * Creates each fragment once, on its first request, and reuses it. Every call attaches a new
     * Bundle with that page's endpoint under "url" and its type under "mytype".
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter{

        public MyPagerAdapter(FragmentManager fm){
            super(fm);
        }
        @Override
        public CharSequence getPageTitle(int position){
            return titles[position];
        }
        @Override
        public int getCount(){
            return titles.length;
        }
        @Override
        public Fragment getItem(int position){
            Bundle bundle = new Bundle();
            switch (position){
                case 0:
                    if (mysendFragment == null){
                        mysendFragment = new MyGuangJingFragment();
                    }
                    // Page 0 gets its own endpoint with type 1; page 1 below gets a different
                    // endpoint with type 2.
                    bundle.putString("url","https://www.service.example/app.php/MyCenter/MyTrip/myinvita");
                    bundle.putInt("mytype", TYPE_GIVE);
                    mysendFragment.setArguments(bundle);
                    return mysendFragment;
                case 1 :
                    if (sendmeFragment == null){
                        sendmeFragment = new MyGuangJingFragment();
                    }
                    bundle.putString("url","https://www.service.example/app.php/MyCenter/MyTrip/beinvita");
                    bundle.putInt("mytype",TYPE_RECIVE);
                    sendmeFragment.setArguments(bundle);
                    return sendmeFragment;
            }
            // Only two positions have pages, matching titles.length.
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each onResume report to the MobclickAgent analytics agent is paired with the onPause
        // report below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
