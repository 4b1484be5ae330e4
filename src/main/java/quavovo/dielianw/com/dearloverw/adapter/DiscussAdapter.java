/*
 * Lists evaluation entries from DiscussBean. Each row shows the commenter's avatar in a circular
 * image, their user name, the reply content, and the creation time. timet turns that time from a
 * seconds timestamp into a year-month-day-hour-minute string with Chinese unit characters.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.DiscussBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 评价适配器
 */

public class DiscussAdapter extends BaseQuickAdapter<DiscussBean.ListBean> {
    public DiscussAdapter(int layoutResId, List<DiscussBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DiscussBean.ListBean discussBean) {
        CircleImageView image = baseViewHolder.getView(R.id.iv_item_discuss_head);
        ImageLoaderUtils.displayImage(discussBean.getAvatar(), image);
        baseViewHolder.setText(R.id.tv_item_discuss_name, discussBean.getUname());
        //读取时间
        // createtime must be a numeric string of whole seconds since the epoch. Anything else
        // makes timet throw NumberFormatException.
        baseViewHolder.setText(R.id.tv_item_discuss_time, timet(discussBean.getCreatetime()));
        baseViewHolder.setText(R.id.tv_item_discuss_reply, discussBean.getReply_content());
    }

    //时间戳转时间
    public String timet(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
        long lt = Long.valueOf(time);
        // The value is parsed as an int, so it must fit in int range: a seconds string above
        // 2147483647 throws NumberFormatException here, even though Long.valueOf on the line
        // before accepts it.
        int i = Integer.parseInt(time);
        // Seconds become milliseconds through a long multiplier. For 1500000000 seconds, int
        // arithmetic would overflow, while i * 1000L gives 1500000000000 ms, which the formatter
        // renders in the device's default time zone.
        return format.format(new Date(i * 1000L));
    }
}
