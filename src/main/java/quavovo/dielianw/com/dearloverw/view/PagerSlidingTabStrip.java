/*
 * Builds one TextView tab per ViewPager page in a horizontal row and restyles the selected tab as
 * pages change. setViewPager must come first, because notifyDataSetChanged reads the pager's
 * adapter for the count and titles. A tab tap moves the pager, and the page listener then updates
 * currentPosition, restyles the tabs and redraws. onDraw paints a thin underline across the row, a
 * thicker indicator under the current tab and dividers between tabs; the setters apply at once.
 */
package quavovo.dielianw.com.dearloverw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：每页一个标题，点击切换，选中页标题变色并在下方画指示线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Its children are the tabs in page order, so the child index equals the page position.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int currentPosition;
    private int indicatorColor = Color.RED;
    /**
     * An alpha of 0x1A makes these black lines about 10% opaque.
     */
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    /**
     * These heights and textSize are in pixels, not dp.
     */
    private int indicatorHeight = 8;
    private int underlineHeight = 2;
    private int textSize = 36;
    private int textColor = Color.DKGRAY;
    private int selectedTextColor = Color.RED;
    /**
     * A value of 0 removes the tab background.
     */
    private int tabBackground;
    private boolean shouldExpand;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretching the row to the scroll view's width gives weighted tabs a width to share.
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateTabStyles();
                invalidate();
            }
        });
        // The pager's current page is chosen before the tabs are built, so the first styling marks
        // the right tab.
        currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // Without an adapter the strip shows no tabs.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // A final copy gives each click listener its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            // 16 dp becomes pixels for the current density: at density 2 each tab gets 32 px left
            // and right and 16 px top and bottom.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // With shouldExpand, each tab has width 0 and weight 1, so all tabs share the row
            // equally; otherwise each keeps its natural width and the row can scroll.
            tabsContainer.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setBackgroundResource(tabBackground);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == currentPosition ? selectedTextColor : textColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        // getChildAt gives null past the last tab, as before any tabs exist, and then no indicator
        // is drawn.
        View current = tabsContainer.getChildAt(currentPosition);
        if (current != null) {
            paint.setColor(indicatorColor);
            canvas.drawRect(current.getLeft(), height - indicatorHeight, current.getRight(), height, paint);
        }
        paint.setColor(dividerColor);
        // There is one divider per gap, so three tabs give two lines, each drawn from a quarter to
        // three quarters of the height.
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), height / 4f, tab.getRight(), height * 3 / 4f, paint);
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }

    public void setTabBackground(int resId) {
        this.tabBackground = resId;
        updateTabStyles();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Before a pager is set, only the flag is stored, and tabs built later use it.
        if (pager != null) {
            notifyDataSetChanged();
        }
    }
}
