/*
 * Lists the user's orders in a ListView with a view-holder pattern, recycling inflated rows
 * through the view tag. Each row shows cover image, title, order number, time, pay terminal and
 * price. The row layout depends on the order status: unpaid orders get a pay button, and other
 * orders get a paid price and marker image. Tapping pay closes the hosting OrdersActivity and
 * hands the order's title, price and number to SingUtil.getSinString. The adapter can only be
 * built with an OrdersActivity as its context.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseAdapter;
import quavovo.dielianw.com.dearloverw.bean.OrderBean;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.OrdersActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.SingUtil;

import java.util.List;

public class OrderAdapter extends BaseAdapter<OrderBean.DataListBean> {

    private ShareUtils share;
    OrdersActivity activity;

    /**
     * The cast to OrdersActivity throws ClassCastException for any other context, so this adapter
     * can only be created from that screen.
     */
    public OrderAdapter(Context context, List<OrderBean.DataListBean> list) {
        super(context, list);
        share = new ShareUtils(context);
        activity = (OrdersActivity) context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder vd;
        // A null convertView means a fresh row that must be inflated and have its views looked up;
        // otherwise the holder stored in the tag is reused.
        if (null == convertView) {
            vd = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_orders_notpay, null);
            vd.title = (TextView) convertView.findViewById(R.id.order_title);
            vd.orderNum = findView(convertView, R.id.order_phone_tv);
            vd.time = findView(convertView, R.id.order_time_tv);
            vd.pingtai = findView(convertView, R.id.order_from_tv);
            vd.price = findView(convertView, R.id.order_price);
            vd.pay = findView(convertView, R.id.pay_btn);
            vd.pay_price = findView(convertView, R.id.pay_price_tv);
            vd.img = findView(convertView, R.id.haveperfic_img);
            vd.userImg = findView(convertView, R.id.image_orders);
            convertView.setTag(vd);
        } else {
            vd = (ViewHolder) convertView.getTag();
        }

        ImageLoaderUtils.displayImage(list.get(position).getCover_img(), vd.userImg);

        // Both branches set all four views because rows are recycled; without that, a paid row
        // could reuse an unpaid row's visible pay button. A null status throws here.
        if (!list.get(position).getOrder_status().equals("未支付")) {
            vd.pay.setVisibility(View.GONE);
            vd.pay_price.setVisibility(View.VISIBLE);
            vd.img.setVisibility(View.VISIBLE);
            vd.price.setVisibility(View.INVISIBLE);
        } else {
            vd.pay.setVisibility(View.VISIBLE);
            vd.pay_price.setVisibility(View.GONE);
            vd.img.setVisibility(View.GONE);
            vd.price.setVisibility(View.VISIBLE);
        }

        vd.title.setText(list.get(position).getOrder_title());
        vd.orderNum.setText(list.get(position).getOrder_sn());
        vd.time.setText(list.get(position).getOrder_time());
        vd.pingtai.setText(list.get(position).getPay_terminal());
        // The same price, prefixed with "￥", goes to both price views, and the status check above
        // decides which one is visible.
        vd.price.setText("￥"+list.get(position).getProduct_price());
        vd.pay_price.setText("￥"+list.get(position).getProduct_price());

        // The pay listener is set on every bind so that the recycled button always refers to the
        // current row's position.
        if (null != vd.pay) {
            vd.pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SingUtil util = new SingUtil();
                    // The screen is finished first, and then the signing call receives the title,
                    // an empty second argument, the price, the order number and the activity.
                    activity.finish();
                    util.getSinString(list.get(position).getOrder_title(), "",
                            list.get(position).getProduct_price(), list.get(position).getOrder_sn(), activity);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the row's views; the pay button and images sit beside the text fields.
     */
    class ViewHolder{
        TextView title,orderNum,time,pingtai,price,pay_price;
        Button pay;
        ImageView img,userImg;
    }
}
