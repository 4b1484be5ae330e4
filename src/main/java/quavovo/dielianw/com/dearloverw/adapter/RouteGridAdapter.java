/*
 * Fills a grid or list of related routes from a list of reroute beans. The view asks getCount for
 * the row total and getView for each cell; getView reuses a recycled view when one is offered and
 * otherwise inflates the item layout. Each cell shows the route thumbnail loaded through
 * ImageLoaderUtils, the route name, the start city and the price with a yuan suffix.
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

public class RouteGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stored as passed in and read directly by getCount and getView, so it must not be null.
     */
    private List<RouteDetailBean.ListBean.RelerouteListBean> list;


    public RouteGridAdapter(Context context, List<RouteDetailBean.ListBean.RelerouteListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        // The layout is inflated only when no recycled view is offered, but the child lookups
        // below still run on every call because no holder is cached.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_loveplaydetail_way, null);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_detail_head);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_detail_title);
        TextView tv_detail_space = (TextView) convertView.findViewById(R.id.tv_detail_space);
        TextView tv_detail_money = (TextView) convertView.findViewById(R.id.tv_detail_price);
        ImageLoaderUtils.displayImage(list.get(position).getThumbnail(), iv);
        tv_title.setText(list.get(position).getRoute());
        tv_detail_space.setText(list.get(position).getStartcity());
        // A price of 199 is shown as "199元".
        tv_detail_money.setText(list.get(position).getPrice() + "元");
        return convertView;
    }
}
