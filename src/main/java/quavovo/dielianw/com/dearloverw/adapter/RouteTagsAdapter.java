/*
 * Binds each tag string to tv_route_tag; WayTagsAdapter reuses this binding unchanged.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;

import java.util.List;

/**
 * 路线详情的标签
 */
public class RouteTagsAdapter extends BaseQuickAdapter<String> {

    public RouteTagsAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tv_route_tag, s);
    }
}
