/*
 * Binds travel posts into rows by loading pic_url into the head image through ImageLoaderUtils. It
 * fills the title and content text views from travels_title and travels_content, and the like
 * counter from the reply field as returned. All four views are set on every bind, so recycled rows
 * carry nothing over.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.LoverPlayBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

import java.util.List;

public class LovePlayAdapter extends BaseQuickAdapter<LoverPlayBean.ListBean> {
    private Context context;

    public LovePlayAdapter(int layoutResId, List<LoverPlayBean.ListBean> data, Context context) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LoverPlayBean.ListBean listBean) {
        ImageView iv_loverplay_head = baseViewHolder.getView(R.id.iv_loverplay_head);
        ImageLoaderUtils.displayImage(listBean.getPic_url(), iv_loverplay_head);
        baseViewHolder.setText(R.id.tv_loveplay_title, listBean.getTravels_title());
        baseViewHolder.setText(R.id.tv_loveplay_desc, listBean.getTravels_content());
        baseViewHolder.setText(R.id.tv_loveplay_like, listBean.getReply());

    }
}
