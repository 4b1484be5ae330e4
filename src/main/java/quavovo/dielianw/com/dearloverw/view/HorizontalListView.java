/*
 * Creates one child view per adapter item, all at once, and lays them out left to right, shifted
 * by a scroll offset. A gesture detector turns drags into offset changes and taps into item
 * clicks. Adapter changes only mark the children stale, and they are rebuilt in the next measure
 * or layout, where the offset is also clamped to the content width.
 */
package quavovo.dielianw.com.dearloverw.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of adapter items side by side that scrolls sideways (photo strips, tags, inserted people
 * rows); a tap on an item goes to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private boolean dataChanged = true;
    /**
     * Pixels scrolled from the left edge; onLayout keeps it between 0 and the overflow width.
     */
    private int offsetX;
    private final GestureDetector gesture;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes dispatchTouchEvent report the touch as handled, so
                // the rest of the gesture keeps coming here.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left; that raises the offset and
                // moves the content left.
                offsetX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    // Hit rects are in this view's coordinates and already include the scroll
                    // shift, so the touch point compares directly.
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // The child index equals the adapter position because fill adds one child
                        // per item, in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        offsetX = 0;
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void fill() {
        if (!dataChanged) {
            return;
        }
        dataChanged = false;
        // Every child is dropped and created again without reuse, so each data change rebuilds the
        // whole row.
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            // The true flag adds the child without requesting another layout, since fill runs in
            // the middle of a measure or layout pass.
            addViewInLayout(child, -1, params, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        fill();
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // A positive fixed width is kept; wrap_content and match_parent are both measured at
            // the child's natural width.
            int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, childHeightSpec);
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        // Without an exact height, the row is as tall as its tallest child plus the vertical
        // padding.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : tallest + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        fill();
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            total += getChildAt(i).getMeasuredWidth();
        }
        // With children 900 px wide in total, 20 px padding on each side and a 600 px view, the
        // offset may run from 0 to 340; content narrower than the view cannot scroll.
        int maxX = Math.max(0, total + getPaddingLeft() + getPaddingRight() - (r - l));
        offsetX = Math.max(0, Math.min(offsetX, maxX));
        int left = getPaddingLeft() - offsetX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // Children see every event first and the detector always sees it too, so a tap can both
        // reach a child and fire an item click.
        return gesture.onTouchEvent(ev) || handled;
    }
}
