/*
 * Binds community posts into grid cells, each with a picture loaded from its URL, the post title
 * and the post content. ComExamplePagerAdapter creates one of these for each category page and
 * fills it through setNewData when that page's request returns.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.OtherCommunityBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<OtherCommunityBean.ListBean> {
    private Context mcontext;

    public CategoryAdapter(int layoutResId, List<OtherCommunityBean.ListBean> data, Context mcontext) {
        super(layoutResId, data);
        this.mcontext = mcontext;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OtherCommunityBean.ListBean listBean) {
        // Every cell sets the same three view ids, so a reused cell is fully overwritten with the
        // current post.
        ImageView iv = baseViewHolder.getView(R.id.iv_other_commu_show1);
        ImageLoaderUtils.displayImage(listBean.getPic_url(), iv);
        baseViewHolder.setText(R.id.tv_ohter_commu_show1, listBean.getPost_title());
        baseViewHolder.setText(R.id.tv_other_commu_dec1, listBean.getPost_content());
    }
}
