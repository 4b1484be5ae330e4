package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stands in for MagicIndicator's IPagerTitleView (no registry here serves it), written from its
 * caller CommunityActivity: a tab title, told how far it is selected as the pager moves, from 0
 * (not selected) to 1 (selected).
 */
public interface IPagerTitleView {
    void onSelectedFraction(float fraction);
}
