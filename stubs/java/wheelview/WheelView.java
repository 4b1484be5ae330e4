/*
 * Paints the adapter's item texts straight onto the canvas and moves the selection in whole-item
 * steps, with no smooth scrolling, fling or snapping animation, unlike the wheel library's
 * WheelView, which builds item views from its adapter and scrolls them with animation.
 */
package wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import wheelview.adapters.NumericWheelAdapter;

/**
 * Stands in for the wheel library's WheelView (no registry here serves it), written from its
 * caller CyclePopWindow: a vertical wheel showing the current item in its middle row between
 * its neighbours; a drag moves it one item per row height (round past the ends when cyclic), a
 * tap on a neighbour row moves it there, and each change is told to the changing listeners.
 */
public class WheelView extends View {

    private NumericWheelAdapter viewAdapter;
    private int currentItem;
    private boolean cyclic;
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private final int touchSlop;
    private float downY;
    private int downItem;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(NumericWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * A non-cyclic index outside 0 to count - 1 is clamped to the nearest end here, whereas the
     * wheel library's setCurrentItem ignores such an index and leaves the current item unchanged.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            index = (index % count + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            invalidate();
            onChanged(old, index);
        }
    }

    protected void onChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        requestLayout();
    }

    int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    String getItemText(int index) {
        return viewAdapter.getItemText(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = itemHeight * visibleItems;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        int half = visibleItems / 2;
        float top = (getHeight() - itemHeight * visibleItems) / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, top + half * itemHeight, getWidth(), top + half * itemHeight, paint);
        canvas.drawLine(0, top + (half + 1) * itemHeight, getWidth(), top + (half + 1) * itemHeight, paint);
        for (int row = 0; row < visibleItems && count > 0; row++) {
            int index = currentItem + row - half;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setColor(row == half ? Color.BLACK : Color.GRAY);
            float baseline = top + row * itemHeight + (itemHeight - paint.descent() - paint.ascent()) / 2;
            canvas.drawText(getItemText(index), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setCurrentItem(downItem + Math.round((downY - event.getY()) / itemHeight));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    float top = (getHeight() - itemHeight * visibleItems) / 2f;
                    int row = (int) Math.floor((event.getY() - top) / itemHeight);
                    setCurrentItem(currentItem + row - visibleItems / 2);
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }
}
