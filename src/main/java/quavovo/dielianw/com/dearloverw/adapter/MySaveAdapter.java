/*
 * Fills item_trip_flag rows from MysaveBean.ListBean entries with text fields, a thumbnail and a
 * horizontal list of the entry's tags. Child views are found once per inflated row and kept in a
 * ViewHolder set as the view's tag. The list and context come from the base adapter.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseAdapter;
import quavovo.dielianw.com.dearloverw.bean.MysaveBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.view.HorizontalListView;

import java.util.ArrayList;

public class MySaveAdapter extends BaseAdapter<MysaveBean.ListBean> {


    public MySaveAdapter(Context mcontext, ArrayList<MysaveBean.ListBean> list) {

        super(mcontext, list);

    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder vd;
        if(convertView==null){
            vd=new ViewHolder();
            convertView=View.inflate(context, R.layout.item_trip_flag,null);
            vd.descTion=findView(convertView, R.id.mytrip_tv_triphoto_desc);
            vd.startCity=findView(convertView, R.id.mytrip_tv_triphoto_where);
            vd.price=findView(convertView, R.id.mytrip_tv_triphoto_price);
            vd.title=findView(convertView, R.id.mytrip_tv_triphoto_title);
            vd.manYi=findView(convertView, R.id.mytrip_manyi);
            vd.img=findView(convertView, R.id.mytrip_iv_triphoto_head);
            vd.recyler=findView(convertView, R.id.mytrip_item_grid);



            // Tagging the holder lets a recycled row skip inflation and lookups; every field is
            // still rewritten below, so no data from an earlier row remains.
            convertView.setTag(vd);

        }else{
            vd=(ViewHolder)convertView.getTag();
        }
        vd.descTion.setText(list.get(i).getDesc());
        vd.title.setText(list.get(i).getRoute());
        // Labels are built by concatenation, e.g. start city "X", price "299" and satisfaction
        // "95" give "X出发", "￥299 起" and "满意度 95%".
        vd.startCity.setText(list.get(i).getStartcity()+"出发");
        vd.price.setText("￥"+list.get(i).getPrice()+" 起");
        ImageLoaderUtils.displayImage(list.get(i).getThumbnail(),vd.img);
        vd.manYi.setText("满意度 "+list.get(i).getSatisfaction()+"%");
        // A new TripLineGridAdapter is created on each bind, so a recycled row's inner list shows
        // this entry's tags and not those of the previous one.
        vd.recyler.setAdapter(new TripLineGridAdapter(context,list.get(i).getTags()));

        return convertView;

    }
    class ViewHolder{
        TextView startCity;
        TextView price;
        TextView descTion;
        TextView manYi;
        TextView title;
        ImageView img;
        HorizontalListView recyler;
    }
}
