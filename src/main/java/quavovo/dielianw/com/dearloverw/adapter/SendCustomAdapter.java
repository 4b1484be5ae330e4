/*
 * Binds each day-list user record into a row of the given layout, showing the avatar and the
 * nickname; BaseQuickAdapter creates the views and calls convert once for each row it binds.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.MyDayListBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

import java.util.List;

public class SendCustomAdapter extends BaseQuickAdapter<MyDayListBean.DataListBean> {


    public SendCustomAdapter(int layoutResId, List<MyDayListBean.DataListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyDayListBean.DataListBean myDayListBean) {
        // The avatar view is fetched through the holder so ImageLoaderUtils can fill it from the
        // bean's avatar value.
        ImageView iv = baseViewHolder.getView(R.id.iv_head);
        ImageLoaderUtils.displayImage(myDayListBean.getAvatar(),iv);
        baseViewHolder.setText(R.id.tv_name,myDayListBean.getUser_nicename());
    }
}
