package quavovo.dielianw.com.dearloverw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of VIP/diamond offers and report reasons: a ListView that shows all its rows inside a ScrollView.
 */
public class VipListView extends ListView {
    public VipListView(Context context) {
        super(context);
    }

    public VipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
