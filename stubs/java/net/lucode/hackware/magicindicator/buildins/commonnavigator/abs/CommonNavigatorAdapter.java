package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Stands in for MagicIndicator's CommonNavigatorAdapter (no registry here serves it), written
 * from its caller CommunityActivity: gives the navigator its tab count, a title view per tab and
 * the indicator drawn under the selected tab.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
