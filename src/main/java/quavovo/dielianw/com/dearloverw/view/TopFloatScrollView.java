/*
 * Scrolls smoothly to a point when onScroll is called, and passes each new vertical scroll offset
 * to an optional listener. The listener can be set or replaced at any time; while none is set,
 * scrolling still works but nothing is reported.
 */
package quavovo.dielianw.com.dearloverw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动时报告纵向位置，供页面让顶部的选项卡跟随；onScroll 滚动到指定位置
 */
public class TopFloatScrollView extends ScrollView {

    private OnTopScrollListener onTopScrollListener;

    public TopFloatScrollView(Context context) {
        super(context);
    }

    public TopFloatScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTopScrollListener(OnTopScrollListener onTopScrollListener) {
        this.onTopScrollListener = onTopScrollListener;
    }

    public void onScroll(int x, int y) {
        smoothScrollTo(x, y);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the view's own scroll handling finishes before the top offset t, in
        // pixels, reaches the listener.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onTopScrollListener != null) {
            onTopScrollListener.onScrollY(t);
        }
    }

    public interface OnTopScrollListener {
        void onScrollY(int y);
    }
}
