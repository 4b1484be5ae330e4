/*
 * Builds the price grid cells from a list of FlowerBuy_Bean, showing the count and price of each.
 * A cell gets a red background when its bean's select flag is set and gray otherwise. The
 * selection lives in the beans, so a change shows only after the flags change and the grid
 * redraws.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.FlowerBuy_Bean;

import java.util.List;

/**
 * 购买蝶恋花的价格表格，选中的一档换选中背景
 */
public class FlowerBuyAdapter extends BaseAdapter {
    private List<FlowerBuy_Bean> list;
    private Context context;

    public FlowerBuyAdapter(List<FlowerBuy_Bean> list, Context context) {
        this.list = list;
        this.context = context;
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
        ViewHolder viewHolder;
        // A recycled cell reuses the holder stored in its tag, so the two lookups run once per
        // inflated cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_flower_buy, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.number = (TextView) convertView.findViewById(R.id.flower_number);
            viewHolder.price = (TextView) convertView.findViewById(R.id.flower_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FlowerBuy_Bean bean = list.get(position);
        // For a bean with number 99 and price 520, the cell reads 99朵 and ￥520.
        viewHolder.number.setText(bean.getNumber() + "朵");
        viewHolder.price.setText("￥" + bean.getPrice());
        // Both backgrounds are set explicitly because a recycled cell may still show the previous
        // bean's selection.
        convertView.setBackgroundResource(bean.isSelect() ? R.drawable.btn_red_shape : R.drawable.btn_gray_shape);
        return convertView;
    }

    class ViewHolder {
        private TextView number;
        private TextView price;
    }
}
