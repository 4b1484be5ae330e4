package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.ArrayList;

/**
 * Stands in for the pickerview library's OptionsPickerView (no registry here serves it), written
 * from its callers in src/main/java: a dialog with one wheel of the given options that hands the
 * picked index to the OnOptionsSelectListener when 确定 is tapped (the second and third levels,
 * which no caller fills, are 0), and tells the OnDismissListener when it closes.
 */
public class OptionsPickerView<T> extends PickerDialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private ArrayList<T> options = new ArrayList<T>();
    private int selected;
    private OnOptionsSelectListener optionsSelectListener;
    private OnDismissListener onDismissListener;
    private NumberPicker wheel;

    public OptionsPickerView(Context context) {
        super(context);
    }

    public void setPicker(ArrayList<T> options) {
        this.options = options;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    void buildWheels() {
        String[] labels = new String[Math.max(options.size(), 1)];
        labels[0] = "";
        for (int i = 0; i < options.size(); i++) {
            labels[i] = String.valueOf(options.get(i));
        }
        wheel = new NumberPicker(context);
        wheel.setDisplayedValues(labels);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setValue(Math.min(selected, labels.length - 1));
        wheel.setWrapSelectorWheel(cyclic);
        wheels.addView(wheel);
    }

    @Override
    void onSubmit() {
        selected = wheel.getValue();
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(selected, 0, 0);
        }
    }

    @Override
    void onDismissed() {
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }
}
