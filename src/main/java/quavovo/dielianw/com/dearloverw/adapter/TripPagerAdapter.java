/*
 * Two-tab pager whose fragments come from FragmentFactory by position and whose titles and count
 * come from TITLES.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import quavovo.dielianw.com.dearloverw.ui.love.activity.fragment.FragmentFactory;

/**
 * 旅途的两页：国内、国外（FragmentFactory 创建）
 */
public class TripPagerAdapter extends FragmentPagerAdapter {

    /**
     * It has two entries, so FragmentFactory only sees positions 0 and 1.
     */
    private static final String[] TITLES = new String[]{"国内", "国外"};

    public TripPagerAdapter(FragmentManager fm) {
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
        return TITLES[position];
    }
}
