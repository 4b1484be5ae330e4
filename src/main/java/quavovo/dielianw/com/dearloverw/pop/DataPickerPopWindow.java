/*
 * Sets up a popup with three zero-indexed WheelView wheels: year index 0 is START_YEAR, month
 * index equals the Calendar month, and day index is the day minus one. The year range ends at the
 * given year, so no later year can be picked. Changing the year or month rebuilds the day adapter
 * for that month's length and clamps the day; the day wheel itself has no listener. Completing
 * turns the three indexes back into a date string for the listener, which must be set beforehand.
 */
package quavovo.dielianw.com.dearloverw.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import quavovo.dielianw.com.dearloverw.R;

import java.util.Calendar;

import wheelview.OnWheelChangedListener;
import wheelview.WheelView;
import wheelview.adapters.NumericWheelAdapter;

/**
 * 日期（出生日期）选择窗口，年、月、日三个滚轮，完成时回调 yyyy-MM-dd
 */
public class DataPickerPopWindow extends PopupWindow implements OnWheelChangedListener {
    private static final int START_YEAR = 1950;
    private LayoutInflater layoutInflater = null;
    private Context context;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private PopDataPickerWindow pdw;

    public void setOnBirthdayListener(PopDataPickerWindow pdw) {
        this.pdw = pdw;
    }

    /**
     * @param month 从 0 开始，与 Calendar.MONTH 相同
     */
    public DataPickerPopWindow(Context context, int year, int month, int day) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.data_picker, null);
        this.context = context;
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(android.R.style.Animation_InputMethod);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initPop(view, year, month, day);
    }

    private void initPop(View viewGroup, int y, int m, int d) {
        year = (WheelView) viewGroup.findViewById(R.id.data_year);
        month = (WheelView) viewGroup.findViewById(R.id.data_month);
        day = (WheelView) viewGroup.findViewById(R.id.data_day);
        // The range runs from START_YEAR to y inclusive, so y must be at least START_YEAR; y 1990
        // gives 41 rows, with 1990 at index 40.
        year.setViewAdapter(new NumericWheelAdapter(context, START_YEAR, y));
        year.setCurrentItem(y - START_YEAR);
        month.setViewAdapter(new NumericWheelAdapter(context, 1, 12));
        // m is zero-based, so index m shows the label m+1 from the 1..12 adapter.
        month.setCurrentItem(m);
        month.setCyclic(true);
        day.setViewAdapter(new NumericWheelAdapter(context, 1, daysOf(y, m)));
        // d is one-based, so d 1 maps to index 0.
        day.setCurrentItem(d - 1);
        day.setCyclic(true);
        // Only year and month listen, because a day change never alters the month's length.
        year.addChangingListener(this);
        month.addChangingListener(this);
        View complete = viewGroup.findViewById(R.id.data_complete);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The indexes convert back to values: year index 40 becomes 1990, month index 1
                // becomes 02 and day index 0 becomes 01, giving 1990-02-01.
                String birthday = String.format("%d-%02d-%02d", year.getCurrentItem() + START_YEAR,
                        month.getCurrentItem() + 1, day.getCurrentItem() + 1);
                pdw.SaveData(birthday);
                dismiss();
            }
        });
    }

    /**
     * 年或月变了，日的范围跟着变
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int max = daysOf(year.getCurrentItem() + START_YEAR, month.getCurrentItem());
        // The chosen day is kept if it still fits, otherwise the last day is used: index 30 (the
        // 31st), after moving to February 1990 with 28 days, becomes index 27.
        int current = Math.min(day.getCurrentItem(), max - 1);
        day.setViewAdapter(new NumericWheelAdapter(context, 1, max));
        day.setCurrentItem(current);
    }

    /**
     * m is zero-based like Calendar.MONTH. clear() drops the current time fields so only year,
     * month and day 1 are set; for example (2000, 1) gives 29.
     */
    private static int daysOf(int y, int m) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(y, m, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public interface PopDataPickerWindow {
        void SaveData(String birthday);
    }
}
