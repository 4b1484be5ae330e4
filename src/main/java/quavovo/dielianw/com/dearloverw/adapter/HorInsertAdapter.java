/*
 * Fills a horizontal strip with up to seven users from a LimtPersonBean list, each cell showing an
 * avatar and nickname, except the last shown cell, which shows only the more view. The type passed
 * in by HomeAdapter picks the mode, and modes 1 and 2 both put the more view on the last cell.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseAdapter;
import quavovo.dielianw.com.dearloverw.bean.LimtPersonBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

import java.util.List;

public class HorInsertAdapter extends BaseAdapter<LimtPersonBean.DataListBean> {
    /**
     * Mode chosen by the caller, 1 for the timed strip and 2 for recommendations; any other value
     * leaves cell visibility and text as the recycled view had them.
     */
    private int type;

    public HorInsertAdapter(Context context, List<LimtPersonBean.DataListBean> list, int type, String sex) {
        super(context, list);
        this.type = type;
    }

    @Override
    public int getCount() {
        // Caps the strip at seven cells: 12 users give 7 cells, and 4 users give 4.
        return list.size() < 7 ? list.size() : 7;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder vd = new ViewHolder();
        // Views are found only on first inflation; recycled cells reuse the ViewHolder kept in the
        // tag.
        if (convertView == null) {
            vd = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_insete_recycler, null);
            vd.img = findView(convertView, R.id.item_insert_img);
            vd.text = findView(convertView, R.id.item_insert_tv);
            vd.more = findView(convertView, R.id.more);
            convertView.setTag(vd);
        } else vd = (ViewHolder) convertView.getTag();
        // The avatar is loaded for every cell, including the more cell, where the image view is
        // then hidden.
        String avator = list.get(position).getAvatar();
        ImageLoaderUtils.displayImage(avator, vd.img);

        if (type == 1) {
            // The last shown cell is the "more" cell: with 5 items index 4, with 10 items index 6.
            if (position == getCount() - 1) {
                vd.img.setVisibility(View.GONE);
                vd.text.setVisibility(View.GONE);
                vd.more.setVisibility(View.VISIBLE);
            } else {
                vd.img.setVisibility(View.VISIBLE);
                vd.text.setVisibility(View.VISIBLE);
                vd.more.setVisibility(View.GONE);
                vd.text.setVisibility(View.VISIBLE);
                vd.text.setText(list.get(position).getUser_nicename());
            }
        } else if (type == 2) {
            // Same last-cell rule as mode 1: with 7 cells, index 6 shows only the more view and
            // the other cells show avatar and nickname.
            if (position == getCount() - 1) {
                vd.img.setVisibility(View.GONE);
                vd.text.setVisibility(View.GONE);
                vd.more.setVisibility(View.VISIBLE);
                vd.text.setVisibility(View.GONE);
            } else {
                vd.img.setVisibility(View.VISIBLE);
                vd.text.setVisibility(View.VISIBLE);
                vd.more.setVisibility(View.GONE);
                vd.text.setVisibility(View.VISIBLE);
                vd.text.setText(list.get(position).getUser_nicename());
            }
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView img, more;
        private TextView text;
    }
}
