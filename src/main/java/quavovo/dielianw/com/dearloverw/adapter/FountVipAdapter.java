/*
 * Fills each discovered-member row from FoundVipBean: the image view gets the member's avatar
 * loaded through ImageLoaderUtils, and the name view gets the member's nicename.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.FoundVipBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

import java.util.List;

/**
 * 发现的适配器
 */

public class FountVipAdapter extends BaseQuickAdapter<FoundVipBean.ListBean> {

    /**
     * BaseQuickAdapter inflates layoutResId for each row and calls convert with the matching
     * element of data.
     */
    public FountVipAdapter(int layoutResId, List<FoundVipBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoundVipBean.ListBean item) {
        //获取到图像
        ImageView image = helper.getView(R.id.iv_found_item);
        //加载图像
        ImageLoaderUtils.displayImage(item.getAvatar(),image);
        //标题
        helper.setText(R.id.tv_name, item.getUser_nicename());
    }
}
