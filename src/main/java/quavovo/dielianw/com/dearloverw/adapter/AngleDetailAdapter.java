/*
 * Binds the route entries of one detail record into rows showing a thumbnail from its URL, the
 * route text, the start city and a price. BaseQuickAdapter calls convert for each route in the
 * list passed to the constructor.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.AngleDetailBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

import java.util.List;

public class AngleDetailAdapter extends BaseQuickAdapter<AngleDetailBean.ListBean.RouteListBean> {
    public AngleDetailAdapter(int layoutResId, List<AngleDetailBean.ListBean.RouteListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AngleDetailBean.ListBean.RouteListBean routeListBean) {
        ImageView iv = baseViewHolder.getView(R.id.iv_detail_head);
        ImageLoaderUtils.displayImage(routeListBean.getThumbnail(), iv);
        baseViewHolder.setText(R.id.tv_detail_title, routeListBean.getRoute());
        baseViewHolder.setText(R.id.tv_detail_space, routeListBean.getStartcity());
        // The price gets 起 appended, marking it as a starting price, so a price of 2999 reads
        // "2999起".
        baseViewHolder.setText(R.id.tv_detail_price, routeListBean.getPrice() + "起");
    }
}
