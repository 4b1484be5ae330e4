/*
 * Two-page pager whose fragments come from CustomFragmentFactory by position and whose tab titles
 * come from CHANNELS.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import quavovo.dielianw.com.dearloverw.ui.love.activity.fragment.CustomFragmentFactory;

/**
 * 私人定制的两页：公司定制（Compangfragment）和家庭定制（Familyfragment）
 */
public class CustomPagerAdapter extends FragmentPagerAdapter {
    /**
     * The page count is this array's length, so the factory is only asked for positions 0 and 1.
     */
    private static final String[] CHANNELS = new String[]{"公司定制", "家庭定制"};

    public CustomPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return CustomFragmentFactory.create(position);
    }

    @Override
    public int getCount() {
        return CHANNELS.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return CHANNELS[position];
    }
}
