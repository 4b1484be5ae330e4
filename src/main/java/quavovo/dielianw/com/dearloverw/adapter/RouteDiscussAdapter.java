/*
 * Binds each comment row: the avatar is loaded by URL into a circular image, followed by the user
 * name, the formatted creation time and the comment text, using the row layout the caller
 * supplies.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.RouteDiscussBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RouteDiscussAdapter extends BaseQuickAdapter<RouteDiscussBean.ListBean> {
    public RouteDiscussAdapter(int layoutResId, List<RouteDiscussBean.ListBean> datas) {
        super(layoutResId, datas);

    }

    @Override
    protected void convert(BaseViewHolder helper, RouteDiscussBean.ListBean item) {
        CircleImageView circleImageView = helper.getView(R.id.iv_item_discuss_head);
        ImageLoaderUtils.displayImage(item.getAvatar(), circleImageView);
        helper.setText(R.id.tv_item_discuss_name, item.getUname());
        // createtime is expected to hold whole seconds as digits; timet parses it and throws on
        // anything else.
        helper.setText(R.id.tv_item_discuss_time,timet(item.getCreatetime()));
        helper.setText(R.id.tv_item_discuss_reply, item.getComment());
    }

    /**
     * 秒级时间戳转换为日期字符串
     */
    public String timet(String time) {
        // The pattern uses the device's default locale and time zone, so the same timestamp can
        // show different hours on different devices.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
        Long.valueOf(time).longValue();
        // A non-numeric string, or one beyond int range, throws NumberFormatException. Multiplying
        // by 1000L widens the value to long first, so 2000000000 seconds becomes 2000000000000 ms
        // without int overflow.
        int i = Integer.parseInt(time);
        return sdr.format(new Date(i * 1000L));
    }
}
