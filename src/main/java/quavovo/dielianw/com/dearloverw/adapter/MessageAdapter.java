/*
 * Binds message entries into rows with the sender's avatar, nickname, content and creation time.
 * The setText calls chain because each returns the same BaseViewHolder, so all three text views
 * are filled in one expression after the avatar load is started.
 */
package quavovo.dielianw.com.dearloverw.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.MessageBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.ListBean> {

    public MessageAdapter(int layoutResId, List<MessageBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MessageBean.ListBean listBean) {
        ImageLoaderUtils.displayImage(listBean.getAvatar(), baseViewHolder.getView(R.id.iv_message_head));
        baseViewHolder.setText(R.id.tv_message_name, listBean.getUser_nicename())
                .setText(R.id.tv_message_content, listBean.getContent())
                .setText(R.id.tv_message_time, listBean.getCreatedate());
    }
}
