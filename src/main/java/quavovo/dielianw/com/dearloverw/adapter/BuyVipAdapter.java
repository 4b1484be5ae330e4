/*
 * Backs a plain ListView of membership purchase options, one row per bean in the list. The type
 * given at construction decides whether the first row shows the extra cu image. getView builds a
 * new row on every call, fills it from list.get(position) and returns it, while getItem and
 * getItemId hand back the bean and its position.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.BuyVipBean;

import java.util.List;

public class BuyVipAdapter extends BaseAdapter {
    private int type;
    private List<BuyVipBean.DataListBean> list;
    private Context context;

    /**
     * The list must not be null, because getCount reads its size directly.
     */
    public BuyVipAdapter(List<BuyVipBean.DataListBean> list, Context context,int type) {
        this.list = list;
        this.context = context;
        this.type=type;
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

        ViewHolder viewHoler;
        // always inflates a fresh view, so no recycled state is carried over
        if (true) {
            convertView = LayoutInflater.from(context).inflate(R.layout.buy_vip_item, null);
            viewHoler = new ViewHolder();
            viewHoler.month = (TextView) convertView.findViewById(R.id.month);
            viewHoler.costPrice = (TextView) convertView.findViewById(R.id.costPrice);
            viewHoler.dayPrice = (TextView) convertView.findViewById(R.id.dayprice);
            viewHoler.currentPrice = (TextView) convertView.findViewById(R.id.currentprice);
            viewHoler.img = (ImageView) convertView.findViewById(R.id.choose_img);
            viewHoler.cu = (ImageView) convertView.findViewById(R.id.cu);
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHolder) convertView.getTag();
        }
        // The cu image is made visible only when type is 1 and the row is at position 0. In every
        // other case it keeps the visibility it had when inflated.
        if(type==1&&position==0){
            viewHoler.cu.setVisibility(View.VISIBLE);
        }
        // The month count gets 个月 appended, so 6 shows as "6个月".
        viewHoler.month.setText(list.get(position).getMonth() + "个月");

        // The strike-through flag goes on the paint of the freshly inflated original-price view
        // only, so it never carries over into other rows.
        viewHoler.costPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewHoler.costPrice.setText("原价￥" + list.get(position).getOld_price());// 带删除线
        viewHoler.currentPrice.setText("￥" + list.get(position).getApp_price());
        viewHoler.dayPrice.setText("￥" + list.get(position).getDay());
        // The pressed drawable is set only for the selected bean. Unselected rows keep the image
        // they had when inflated.
        if (list.get(position).isSelect()) {
            viewHoler.img.setImageResource(R.drawable.press);
        }

        return convertView;
    }
    class  ViewHolder{
        private TextView month;
        private TextView costPrice;
        private TextView dayPrice;
        private  ImageView cu;
        private TextView currentPrice;
        private ImageView img;
    }
}
