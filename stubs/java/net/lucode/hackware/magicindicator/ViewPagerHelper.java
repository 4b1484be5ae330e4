package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

/**
 * Stands in for MagicIndicator's ViewPagerHelper (no registry here serves it), written from its
 * caller CommunityActivity: ties an indicator to a pager, so swipes move the tab strip, and
 * selects the pager's current page in it.
 */
public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
