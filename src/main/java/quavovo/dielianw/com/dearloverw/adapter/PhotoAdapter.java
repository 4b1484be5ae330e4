/*
 * Fills each photo row by loading the item's image URL into the row's image view, using the row
 * layout the caller passes in.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.PhotoBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter<PhotoBean.DataListBean> {

    public PhotoAdapter(int layoutResId, List<PhotoBean.DataListBean> datas) {
        super(layoutResId, datas);
    }
    @Override
    protected void convert(BaseViewHolder helper, PhotoBean.DataListBean item) {

        // This id must exist in the layout passed to the constructor, because helper.getView looks
        // it up there.
        ImageView iv_loverplay_photoshow = helper.getView(R.id.iv_loverplay_photoshow);
        ImageLoaderUtils.displayImage(item.getImg_url(),iv_loverplay_photoshow);
    }



}
