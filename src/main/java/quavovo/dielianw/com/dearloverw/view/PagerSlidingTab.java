/*
 * Presets the tab strip so that tabs share the width equally and the indicator and selected title
 * are pink.
 */
package quavovo.dielianw.com.dearloverw.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * ViewPager的标签栏，标签平分宽度，选中页的标题和指示线为粉色
 */
public class PagerSlidingTab extends PagerSlidingTabStrip {

    public PagerSlidingTab(Context context) {
        this(context, null);
    }

    public PagerSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs before any pager exists, so it only stores the flag for when the tabs are
        // built.
        setShouldExpand(true);
        setIndicatorColor(Color.parseColor("#FF6699"));
        setSelectedTextColor(Color.parseColor("#FF6699"));
    }
}
