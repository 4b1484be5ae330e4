package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Stands in for the pickerview library's TimePickerView (no registry here serves it), written
 * from its callers in src/main/java: a dialog with year, month and day wheels (years within the
 * set range, days as many as the month has) that hands the picked date, at midnight, to the
 * OnTimeSelectListener when 确定 is tapped.
 */
public class TimePickerView extends PickerDialog {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private int startYear;
    private int endYear;
    private Date time = new Date();
    private OnTimeSelectListener timeSelectListener;
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;

    public TimePickerView(Context context, Type type) {
        super(context);
        int now = Calendar.getInstance().get(Calendar.YEAR);
        startYear = now - 100;
        endYear = now + 100;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setTime(Date date) {
        time = date;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    void buildWheels() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        year = addWheel(startYear, endYear, calendar.get(Calendar.YEAR));
        month = addWheel(1, 12, calendar.get(Calendar.MONTH) + 1);
        day = addWheel(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
                day.setWrapSelectorWheel(cyclic);
            }
        };
        year.setOnValueChangedListener(fitDays);
        month.setOnValueChangedListener(fitDays);
    }

    @Override
    void onSubmit() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, day.getValue());
        time = calendar.getTime();
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(time);
        }
    }
}
