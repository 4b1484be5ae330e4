/*
 * Lists hot search entries as text rows showing each entry's route, with the first three positions
 * tinted in three pink shades. getItem returns null and getItemId returns 0 for every position, so
 * clicks have to be resolved from the position and the caller's own list.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.HotSearchBean;

import java.util.List;

public class HotSearchAdapter extends BaseAdapter {
    private Context mContext;
    private List<HotSearchBean.ListBean> mData;

    public HotSearchAdapter(Context mContext, List<HotSearchBean.ListBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotSearch hotSearch;
        // Only the first bind inflates and tags a holder; later binds reuse the tagged TextView.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_hotserach, null);
            hotSearch = new HotSearch();
            hotSearch.tv = (TextView) convertView.findViewById(R.id.tv_item_hotserach);
            convertView.setTag(hotSearch);

        } else {
            hotSearch = (HotSearch) convertView.getTag();
        }
            // Positions 0, 1 and 2 take colorpink, colorpinksmall and colorpinksmaller; from
            // position 3 on no color is set here, so the text keeps the color the view already
            // has.
            if (position == 0) {
                hotSearch.tv.setTextColor(mContext.getResources().getColor(R.color.colorpink));
            } else if (1 == position) {
                hotSearch.tv.setTextColor(mContext.getResources().getColor(R.color.colorpinksmall));
            } else if (2 == position) {
                hotSearch.tv.setTextColor(mContext.getResources().getColor(R.color.colorpinksmaller));
            }
         hotSearch.tv.setText(mData.get(position).getRoute());
        return convertView;
    }

    public static class HotSearch {
        TextView tv;
    }
}
