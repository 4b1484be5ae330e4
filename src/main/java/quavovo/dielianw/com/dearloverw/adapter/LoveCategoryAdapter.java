/*
 * Category list that shows one string per row and highlights the row whose index equals the static
 * InviteWhereActivity.mPosition with a white background and pink text. Every other row gets the
 * plain background and normal text. The selection lives outside the adapter, so the list has to be
 * redrawn after mPosition changes to move the highlight.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.ui.love.activity.InviteWhereActivity;

/**
 * 邀约目的地的左侧分类列表，选中的一项（InviteWhereActivity.mPosition）高亮
 */
public class LoveCategoryAdapter extends BaseAdapter {
    private Context context;
    private String[] strs;

    public LoveCategoryAdapter(Context context, String[] strs) {
        this.context = context;
        this.strs = strs;
    }

    @Override
    public int getCount() {
        return strs.length;
    }

    @Override
    public Object getItem(int i) {
        return strs[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_love_category, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_love_category);
        tv.setText(strs[i]);
        // Both branches set the background and the text color because a recycled row may have been
        // the highlighted one. For example, with mPosition 2, row 2 turns white and pink while
        // rows 0, 1 and 3 revert.
        if (i == InviteWhereActivity.mPosition) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            tv.setTextColor(context.getResources().getColor(R.color.colorpink));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.colorbackground));
            tv.setTextColor(context.getResources().getColor(R.color.text_color));
        }
        return convertView;
    }
}
