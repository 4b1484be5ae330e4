/*
 * Shows a swipeable set of topic tabs. The first tab is always "推荐"; each further tab comes from
 * an interest id in the stored user info, mapped to a name through a fixed table. Page 0 is a
 * RecommendFragment and every other page an OtherFragment, each given its tab title under the key
 * "titile". A MagicIndicator title strip is bound to the ViewPager, and tapping a title switches
 * pages. onResume clears and rebuilds the tabs, so interests edited in InterestActivity appear on
 * return. Because onResume follows onCreate, the tabs are built twice on first display.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.ui.fragment.OtherFragment;
import quavovo.dielianw.com.dearloverw.ui.fragment.RecommendFragment;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CommunityActivity extends AppCompatActivity implements View.OnClickListener {

    private List<View> list;
    private ViewPager mViewPager;
    private List<String> mDataList = new ArrayList<>();
    /**
     * Public constants for the two page kinds; the pager itself chooses by position.
     */
    public static int RECOMMEND = 1;
    public static int OTHER = 2;
    private String title;
    private ImageView iv_back;
    private RelativeLayout rl;
    private ImageView iv_more;
    private MagicIndicator mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mIndicator = (MagicIndicator) findViewById(R.id.indicator);
        rl = (RelativeLayout) findViewById(R.id.rl);
        iv_more = (ImageView) findViewById(R.id.iv_more);

        // Maps interest ids, as strings "1" to "13", to tab names.
        HashMap<String, String> map = new HashMap<>();
        map.put("1", "汽车");
        map.put("2", "星座");
        map.put("3", "电影");
        map.put("4", "电视剧");
        map.put("5", "美食");
        map.put("6", "旅游");
        map.put("7", "健身");
        map.put("8", "读书");
        map.put("9", "明星");
        map.put("10", "宗教");
        map.put("11", "孩子");
        map.put("12", "购物");
        map.put("13", "游戏");
        map.get(1);

        mDataList.add("推荐");
        ShareUtils shareUtils = new ShareUtils(this);
        UserBean userBean = shareUtils.getUserInfo();
        String interest = userBean.getUser_info().getInterest();
        // Interest ids are comma separated. For example, "2,5" gives the tabs 推荐, 星座, 美食. An id
        // missing from the table adds a null title, because HashMap.get returns null.
        String[] split = interest.split(",");
        for (int i = 0; i < split.length; i++) {
            String interestId = split[i];
            mDataList.add(map.get(interestId));
        }
        // Both the header area and the more icon open InterestActivity, where interests are
        // edited.
        rl.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        // A new adapter is set on every rebuild; it holds mDataList itself rather than a copy, so
        // its page count follows that list.
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), mDataList));
        iv_back.setOnClickListener(this);

        initMagicIndicator();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl:
                startActivity(new Intent(this, InterestActivity.class));
                break;
            case R.id.iv_more:
                startActivity(new Intent(this, InterestActivity.class));
                break;
        }
    }


    /**
     * Builds a new fragment for a position on request; the tab list is the activity's mDataList
     * passed in by reference.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        private List<String> list;

        public MyPagerAdapter(FragmentManager fm, List<String> list) {
            super(fm);
            this.list = list;
        }

        /**
         * Creates a fresh fragment on each call and also stores the title in the activity's title
         * field. The null checks always pass, since fragment starts as null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                title = list.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("titile", title);
                if (fragment == null) {
                    fragment = new RecommendFragment();
                }
                fragment.setArguments(bundle);
            } else {
                title = list.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("titile", title);
                if (fragment == null) {
                    fragment = new OtherFragment();
                }
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position);
        }

    }

    /**
     * Builds the title strip over mDataList and links it to the pager, so swiping moves the
     * indicator and tapping a title moves the pager.
     */
    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero titles.
                return mDataList == null ? 0 : mDataList.size();
            }

            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                // Unselected titles are black; the selected one and the line underneath it are
                // red.
                simplePagerTitleView.setNormalColor(Color.parseColor("#000000"));
                simplePagerTitleView.setSelectedColor(0xFFFF0000);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Index is captured per title, so each tap selects its own page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#ff0000"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        commonNavigator.getTitleContainer();
        // Binding forwards the pager's scroll and selection events to the indicator.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(App.getRunningActivityName());
        MobclickAgent.onResume(this);
        // Clearing first stops initView from appending the same tabs again on each resume.
        mDataList.clear();
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page and session started in onResume.
        MobclickAgent.onPageEnd(App.getRunningActivityName());
        MobclickAgent.onPause(this);
    }
}
