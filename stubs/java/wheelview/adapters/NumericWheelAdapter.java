package wheelview.adapters;

import android.content.Context;

/**
 * Stands in for the wheel library's NumericWheelAdapter (no registry here serves it), written
 * from its caller CyclePopWindow: the whole numbers from min to max, as the items of a WheelView.
 */
public class NumericWheelAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public String getItemText(int index) {
        return String.valueOf(minValue + index);
    }
}
