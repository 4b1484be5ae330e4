/*
 * Binds route entries into rows: the route text as the title, the start city as the place, and the
 * thumbnail loaded into the head image through ImageLoaderUtils. Every convert call sets all three
 * views from the entry, so recycled rows show no earlier route.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.LoveDetailsBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

import java.util.List;

public class LoveDetailAdapter extends BaseQuickAdapter<LoveDetailsBean.ListBean.RouteListBean> {

    public LoveDetailAdapter(int layoutResId, List<LoveDetailsBean.ListBean.RouteListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LoveDetailsBean.ListBean.RouteListBean routeListBean) {
        baseViewHolder.setText(R.id.tv_detail_title,routeListBean.getRoute());
        baseViewHolder.setText(R.id.tv_detail_space,routeListBean.getStartcity());
        ImageView iv_detail_head= baseViewHolder.getView(R.id.iv_detail_head);
        ImageLoaderUtils.displayImage(routeListBean.getThumbnail(),iv_detail_head);
    }
}
