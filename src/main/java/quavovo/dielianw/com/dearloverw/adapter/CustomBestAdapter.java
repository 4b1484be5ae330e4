/*
 * Binds each popular custom-route item from CustomBestBean to a row: convert loads the item's
 * thumbnail URL into the head image and writes its route name and description into two text views.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.CustomBestBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

import java.util.List;

/**
 * 定制之最受欢迎适配器
 */

public class CustomBestAdapter extends BaseQuickAdapter<CustomBestBean.ListBean> {
    private Context context;

    /**
     * The layout id chooses the row view inflated for each item, and the data list goes to
     * BaseQuickAdapter, which calls convert once per bound row.
     */
    public CustomBestAdapter(int layoutResId, List<CustomBestBean.ListBean> data, Context context) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CustomBestBean.ListBean customBestBean) {
        final ImageView image = baseViewHolder.getView(R.id.iv_custom_head1);
        // The thumbnail is loaded into the view on every bind, so a recycled row shows this item's
        // picture rather than the one it showed before.
        ImageLoaderUtils.displayImage(customBestBean.getThumbnail(), image);
        //读取到路线的名称
        baseViewHolder.setText(R.id.tv_custom_title1, customBestBean.getRoute());
        //读取到描述信息
        baseViewHolder.setText(R.id.tv_custom_desc1, customBestBean.getDesc());
    }
}
