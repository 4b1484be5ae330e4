/*
 * Binds each past-bar review entry to one row, using the same view ids as the hot-bar rows: review
 * start and end, address, counts of men and women, title and a picture from its URL.
 * BaseQuickAdapter calls convert once for each row it shows.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.BeforeBarBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

import java.util.List;

public class AboutBeforeAdapter extends BaseQuickAdapter<BeforeBarBean.ListBean> {
    public AboutBeforeAdapter(int layoutResId, List<BeforeBarBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BeforeBarBean.ListBean listBean) {
        baseViewHolder.setText(R.id.tv_item_about_hot_time, listBean.getReview_start());
        baseViewHolder.setText(R.id.tv_item_about_hot_time_end, listBean.getReview_end());
        baseViewHolder.setText(R.id.tv_item_about_hot_place, listBean.getReview_address());
        // Unlike the hot-bar rows, the man and woman counts are set exactly as the bean returns
        // them, with no 人 suffix added.
        baseViewHolder.setText(R.id.tv_about_hot_item_man, listBean.getReview_man());
        baseViewHolder.setText(R.id.tv_about_hot_item_woman, listBean.getReview_woman());
        baseViewHolder.setText(R.id.tv_about_hot_item_name, listBean.getReview_title());
        ImageView iv = baseViewHolder.getView(R.id.iv_about_hot_item);
        // The review picture URL is handed to ImageLoaderUtils along with the row's image view to
        // be filled.
        ImageLoaderUtils.displayImage(listBean.getReview_picture(), iv);
    }
}
