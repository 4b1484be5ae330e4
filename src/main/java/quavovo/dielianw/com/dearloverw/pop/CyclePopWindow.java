/*
 * Shows a full-width bottom popup with a cyclic number wheel from 100 to 250. Every wheel change
 * and the completion button send the picked number, as a string, to the PopCycleWindow listener,
 * and the button then closes the popup. setOnCycleListener must be called before the user touches
 * the wheel, because pcw is used without a null check.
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

import wheelview.OnWheelChangedListener;
import wheelview.WheelView;
import wheelview.adapters.NumericWheelAdapter;

public class CyclePopWindow extends PopupWindow implements OnWheelChangedListener{
    private LayoutInflater layoutInflater = null;
    private Context context;
    private String pickedHeight;

    public void setOnCycleListener(PopCycleWindow pcw){
        this.pcw=pcw;
    }
    public CyclePopWindow(Context context) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.cycle, null);
        this.context=context;
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(android.R.style.Animation_InputMethod);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initPop(view);
    }

    private WheelView cycle;
    private PopCycleWindow pcw;

    private void initPop(View viewGroup) {
        cycle= (WheelView) viewGroup.findViewById(R.id.cycle);
        View cycle_complete= viewGroup.findViewById(R.id.cycle_complete);
        cycle_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wheel index counts from the adapter's minimum, so index 8 gives "108" and
                // the last index, 150, gives "250".
                pickedHeight=""+(cycle.getCurrentItem()+100);
                pcw.SaveCycle(pickedHeight);
                dismiss();
            }
        });
        cycle.setViewAdapter(new NumericWheelAdapter(context, 100, 250));
        // Index 8 makes 108 the value shown when the popup opens.
        cycle.setCurrentItem(8);
        cycle.setCyclic(true);
        cycle.addChangingListener(this);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Fires on every step while scrolling, so the listener may receive many values before
        // completion is tapped.
        pickedHeight=""+(cycle.getCurrentItem()+100);
        pcw.SaveCycle(pickedHeight);
    }

    public interface PopCycleWindow{
        void SaveCycle(String cycle);
    }
}
