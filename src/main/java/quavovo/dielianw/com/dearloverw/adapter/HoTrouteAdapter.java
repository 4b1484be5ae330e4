/*
 * Displays hot-route labels given as plain strings, each written into the same text view of its
 * row, and convert reads the row's position to style the first entry apart from the rest.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;

import java.util.List;

/**
 * 热门路线的adapter
 */

public class HoTrouteAdapter extends BaseQuickAdapter<String> {
    private int position;
    private Context mcontext;
    public HoTrouteAdapter(int layoutResId, Context context, List<String> data) {
        super(layoutResId, data);
        mcontext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.tv_item_lovepagerfragment);
        helper.setText(R.id.tv_item_lovepagerfragment,item);
        // Only position 0 gets the red background and red text; other rows get the layout's.
        position = helper.getPosition();
        //判断是第几个选项卡
        if (position==0){
            textView.setBackgroundResource(R.drawable.love_rectangle_shape_red);
            textView.setTextColor(textView.getResources().getColor(R.color.red));
        } else {
            // The else branch matters because rows are recycled: without clearing the background
            // to 0 and restoring text_color_nine, a view that once showed position 0 would keep
            // its red styling at another position.
            textView.setBackgroundResource(0);
            textView.setTextColor(textView.getResources().getColor(R.color.text_color_nine));
        }

    }



}
