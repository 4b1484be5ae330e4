package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * Stands in for MagicIndicator's IPagerIndicator (no registry here serves it), written from its
 * caller CommunityActivity: the mark under the selected tab, told the title views and where the
 * pager is (page and offset towards the next page).
 */
public interface IPagerIndicator {
    void onPageScrolled(List<View> titles, int position, float positionOffset);
}
