/*
 * Binds a list of route entries to grid cells, each showing a thumbnail, the route title, the
 * start city and the price. The list passed to the constructor is kept as given, and its size is
 * the cell count.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.LoveDetailsBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

import java.util.List;

public class MyLoveGridAdapter extends BaseAdapter {
    private Context context;
    private List<LoveDetailsBean.ListBean.RouteListBean> list;

    public MyLoveGridAdapter(Context context, List<LoveDetailsBean.ListBean.RouteListBean> routeList) {
        this.context=context;
        this.list=routeList;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * A recycled cell skips inflation, but its four child views are looked up again on every call
     * because no holder is stored.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if(convertView==null){
            convertView=View.inflate(context,R.layout.item_loveplaydetail_way,null);

        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_detail_head);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_detail_title);
        TextView tv_detail_space = (TextView) convertView.findViewById(R.id.tv_detail_space);
        TextView tv_detail_money = (TextView) convertView.findViewById(R.id.tv_detail_price);

        ImageLoaderUtils.displayImage(list.get(i).getThumbnail(),iv);
        tv_title.setText(list.get(i).getRoute());
        tv_detail_space.setText(list.get(i).getStartcity());
        // The price is shown after a ￥ sign with no formatting, e.g. "199" becomes "￥199".
        tv_detail_money.setText("￥"+list.get(i).getPrice());
        return convertView;
    }
}
