/*
 * Shows custom route items from DesignRouteBean in a list: for each row, convert draws the
 * thumbnail into a rounded-corner image view and fills the title and description text from the
 * item's route and desc fields.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.DesignRouteBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.view.XCRoundRectImageView;

import java.util.List;

/**
 * 定制路线适配器
 */

public class DesignRouteAdapter extends BaseQuickAdapter<DesignRouteBean.ListBean> {
    /**
     * Rows are inflated from layoutResId, and BaseQuickAdapter calls convert with the matching
     * element of data.
     */
    public DesignRouteAdapter(int layoutResId, List<DesignRouteBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final DesignRouteBean.ListBean designRouteBean) {
        // The view with this id must be an XCRoundRectImageView in the row layout, otherwise the
        // generic getView cast fails with a ClassCastException.
        final XCRoundRectImageView image = baseViewHolder.getView(R.id.iv_item_desigenroute);
        //读取路线的封面信息
        ImageLoaderUtils.displayImage(designRouteBean.getThumbnail(), image);
        //读取路线的标题
        baseViewHolder.setText(R.id.tv_item_designroute_title, designRouteBean.getRoute());
        //读取的描述
        baseViewHolder.setText(R.id.tv_item_designroute_des, designRouteBean.getDesc());
    }
}
