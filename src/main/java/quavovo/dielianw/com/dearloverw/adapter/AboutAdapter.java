/*
 * Binds each hot-bar list entry to one row of a BaseQuickAdapter list, filling in start and end
 * times, address, counts of men and women, bar name and a picture loaded from its URL. The adapter
 * library calls convert once for each row it shows, passing that row's bean.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.HotBarBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

import java.util.List;

public class AboutAdapter extends BaseQuickAdapter<HotBarBean.ListBean> {
    public AboutAdapter(int layoutResId, List<HotBarBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HotBarBean.ListBean listBean) {
        baseViewHolder.setText(R.id.tv_item_about_hot_time, listBean.getDatebar_start());
        baseViewHolder.setText(R.id.tv_item_about_hot_time_end, listBean.getDatebar_end());
        baseViewHolder.setText(R.id.tv_item_about_hot_place, listBean.getAddress());
        // The man and woman counts are followed by 人, so a count of 12 shows as "12人".
        baseViewHolder.setText(R.id.tv_about_hot_item_man, listBean.getDatebar_man() + "人");
        baseViewHolder.setText(R.id.tv_about_hot_item_woman, listBean.getDatebar_woman() + "人");
        baseViewHolder.setText(R.id.tv_about_hot_item_name, listBean.getDatebar_name());
        ImageView iv = baseViewHolder.getView(R.id.iv_about_hot_item);
        ImageLoaderUtils.displayImage(listBean.getPic_url(), iv);
    }
}
