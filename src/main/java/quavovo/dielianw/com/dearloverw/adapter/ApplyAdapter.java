/*
 * Grid adapter that binds each string, an image address, to the ImageView of one cell through
 * ImageLoaderUtils.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

import java.util.List;

/**
 * The date's pictures on the application screen, one image per cell.
 */
public class ApplyAdapter extends BaseQuickAdapter<String> {

    public ApplyAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        // The layout id passed to the constructor must contain iv_apply.
        ImageView iv = baseViewHolder.getView(R.id.iv_apply);
        ImageLoaderUtils.displayImage(s, iv);
    }
}
