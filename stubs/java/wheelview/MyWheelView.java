package wheelview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the string wheel MyWheelView (no registry here serves it), written from its
 * callers ChooseActivity, MineEditorActivity and PerfectionInforActivity: the wheel of WheelView
 * over a list of strings, showing offset rows above and below the selected one, telling the
 * OnWheelViewListener each newly selected index (into the list) and item.
 */
public class MyWheelView extends WheelView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private List<String> items = new ArrayList<String>();
    private OnWheelViewListener onWheelViewListener;

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibleItems(3);
    }

    public void setOffset(int offset) {
        setVisibleItems(offset * 2 + 1);
    }

    public void setItems(List<String> items) {
        this.items = items;
        invalidate();
    }

    public void setSeletion(int position) {
        setCurrentItem(position);
    }

    public int getSeletedIndex() {
        return getCurrentItem();
    }

    public String getSeletedItem() {
        return items.get(getCurrentItem());
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onChanged(int oldValue, int newValue) {
        super.onChanged(oldValue, newValue);
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(newValue, items.get(newValue));
        }
    }

    @Override
    int getItemsCount() {
        return items.size();
    }

    @Override
    String getItemText(int index) {
        return items.get(index);
    }
}
