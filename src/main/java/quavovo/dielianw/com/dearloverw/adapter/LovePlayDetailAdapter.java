/*
 * Fills the same three text ids as the travel list rows (title, content and reply) from
 * LoverPlayBean entries. It loads no picture, unlike LovePlayAdapter, which also fills
 * iv_loverplay_head.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.LoverPlayBean;

import java.util.List;

public class LovePlayDetailAdapter extends BaseQuickAdapter<LoverPlayBean.ListBean> {
    private Context context;

    public LovePlayDetailAdapter(int layoutResId, List<LoverPlayBean.ListBean> data, Context context) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LoverPlayBean.ListBean listBean) {
        baseViewHolder.setText(R.id.tv_loveplay_title, listBean.getTravels_title());
        baseViewHolder.setText(R.id.tv_loveplay_desc, listBean.getTravels_content());
        baseViewHolder.setText(R.id.tv_loveplay_like, listBean.getReply());

    }
}
