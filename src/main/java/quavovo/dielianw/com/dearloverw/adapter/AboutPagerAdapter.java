/*
 * Supplies a two-tab pager: position 0 gets a new HotFragment and any other position gets a new
 * BeforeFragment, with tab titles taken from TITLES.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import quavovo.dielianw.com.dearloverw.ui.fragment.activity.BeforeFragment;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.HotFragment;

/**
 * The date bar's two pages: hot dates, then past dates.
 */
public class AboutPagerAdapter extends FragmentPagerAdapter {
    /**
     * Its length sets the page count, so a third title would also get a BeforeFragment.
     */
    private static final String[] TITLES = new String[]{"热推", "往期"};

    public AboutPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new HotFragment() : new BeforeFragment();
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
