/*
 * Binds plain strings into rows. The row at holder position 0 gets the red rectangle background
 * and red text, and every other row gets no background and text_color_nine. Both branches set the
 * background and the color, so a recycled row drops or gains the highlight correctly.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;

import java.util.List;

public class ItemAdapter extends BaseQuickAdapter<String> {
    /**
     * Holds only the position of the most recent bind, because convert overwrites it on every
     * call.
     */
    private int position;

    public ItemAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        TextView tv = baseViewHolder.getView(R.id.tv_item_lovepagerfragment);
        position = baseViewHolder.getPosition();
        if (position == 0) {
            tv.setBackgroundResource(R.drawable.love_rectangle_shape_red);
            tv.setTextColor(tv.getResources().getColor(R.color.red));
        } else {
            // Resource id 0 removes the background instead of pointing at a drawable.
            tv.setBackgroundResource(0);
            tv.setTextColor(tv.getResources().getColor(R.color.text_color_nine));
        }
        baseViewHolder.setText(R.id.tv_item_lovepagerfragment, s);
    }
}
