/*
 * List adapter for related travel notes: each row shows one ReletravelsListBean's picture, title
 * and content. It keeps the list reference it was given and reads it on every call, so that list
 * must not be null and changes show after notifyDataSetChanged.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.RouteDetailBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

import java.util.List;

/**
 * 路线详情里的相关游记
 */
public class RouteListViewAdapter extends BaseAdapter {

    private Context context;
    private List<RouteDetailBean.ListBean.ReletravelsListBean> list;

    public RouteListViewAdapter(Context context, List<RouteDetailBean.ListBean.ReletravelsListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null root; a recycled row is reused as it is.
            convertView = View.inflate(context, R.layout.item_route_travels, null);
        }
        // All three views are found again on every call because there is no holder.
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_travels_pic);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_travels_title);
        TextView tv_content = (TextView) convertView.findViewById(R.id.tv_travels_content);
        // The same list position is read three times; each read returns the same bean.
        ImageLoaderUtils.displayImage(list.get(position).getPic_url(), iv);
        tv_title.setText(list.get(position).getTravels_title());
        tv_content.setText(list.get(position).getTravels_content());
        return convertView;
    }
}
