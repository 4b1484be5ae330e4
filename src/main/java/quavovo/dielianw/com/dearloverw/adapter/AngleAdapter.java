/*
 * Fills each row of a video list with a picture loaded from its URL, the user name and a duration
 * label.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.AngleListBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

import java.util.List;

public class AngleAdapter extends BaseQuickAdapter<AngleListBean.ListBean> {
    public AngleAdapter(int layoutResId, List<AngleListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AngleListBean.ListBean listBean) {
        ImageView iv = baseViewHolder.getView(R.id.iv_angle_item);
        ImageLoaderUtils.displayImage(listBean.getPic_url(), iv);
        baseViewHolder.setText(R.id.tv_angle_name, listBean.getUname());
        // The length is appended after a fixed "00:0" prefix, so a video_len of 7 shows as
        // "00:07".
        baseViewHolder.setText(R.id.tv_time, "00:0" + listBean.getVideo_len());
    }
}
