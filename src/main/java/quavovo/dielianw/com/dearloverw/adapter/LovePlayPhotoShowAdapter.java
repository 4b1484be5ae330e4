/*
 * Binds each photo address string to iv_lovedetail_photo in its item through ImageLoaderUtils.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

import java.util.List;

/**
 * 旅行故事详情的照片（横向滑动），每条是一张照片的地址
 */
public class LovePlayPhotoShowAdapter extends BaseQuickAdapter<String> {

    public LovePlayPhotoShowAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String url) {
        // The layout id given to the constructor must contain this view.
        ImageView iv = baseViewHolder.getView(R.id.iv_lovedetail_photo);
        ImageLoaderUtils.displayImage(url, iv);
    }
}
