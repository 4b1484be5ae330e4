/*
 * Inflates the travel tab, fills a two-page ViewPager through a child-fragment adapter, binds the
 * tab strip to it and wires six entry views to one click handler. Pages come from FragmentFactory
 * by position, and TITLES sets both the page count and the tab labels, so adding a page means
 * adding a title and making FragmentFactory.create accept the new position. The handler opens each
 * screen with a plain intent, except the custom-trip screen, which gets keytype 1.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.ui.love.activity.AngleActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.HotListActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.LoveCustomActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.LovePlayActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.SearchActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.TripPhotoActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.fragment.FragmentFactory;
import quavovo.dielianw.com.dearloverw.view.PagerSlidingTab;

/**
 * 恋旅：国内、国外两页线路（FragmentFactory），搜索、热门、游记、定制、邀约、旅拍入口
 */
public class LovePagerFragment extends BaseFragment implements View.OnClickListener {

    private static final String[] TITLES = {"国内", "国外"};
    private static final int[] ENTRIES = {R.id.love_search, R.id.love_hot, R.id.love_play,
            R.id.love_custom, R.id.love_angle, R.id.love_tripphoto};

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_love, null);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.love_viewpager);
        // Uses the child fragment manager because the pages live inside this fragment, not
        // directly in the activity.
        viewPager.setAdapter(new LovePagerAdapter(getChildFragmentManager()));
        ((PagerSlidingTab) view.findViewById(R.id.love_tab)).setViewPager(viewPager);
        // As on the discovery tab, every id here needs both a view in fragment_love and a case in
        // onClick.
        for (int id : ENTRIES) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    private void jumpActivity(Class<?> jumpAty) {
        startActivity(new Intent(getActivity(), jumpAty));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.love_search://搜索
                jumpActivity(SearchActivity.class);
                break;
            case R.id.love_hot://热门线路
                jumpActivity(HotListActivity.class);
                break;
            case R.id.love_play://恋游记
                jumpActivity(LovePlayActivity.class);
                break;
            case R.id.love_custom://私人定制：我的定制，可新建
                startActivity(new Intent(getActivity(), LoveCustomActivity.class).putExtra("keytype", 1));
                break;
            case R.id.love_angle://邀约
                jumpActivity(AngleActivity.class);
                break;
            case R.id.love_tripphoto://旅拍
                jumpActivity(TripPhotoActivity.class);
                break;
        }
    }

    /**
     * Static, so it keeps no reference to the fragment. FragmentPagerAdapter keeps created pages
     * in the manager and calls getItem only for positions it has not made yet.
     */
    private static class LovePagerAdapter extends FragmentPagerAdapter {

        LovePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return FragmentFactory.create(position);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position is 0 or 1 here, matching the two TITLES entries.
            return TITLES[position];
        }
    }
}
