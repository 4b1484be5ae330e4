/*
 * Shows a chat between the current user and a matchmaker, one message per row from a
 * MatchMessageBean list. Each row layout contains both a left and a right bubble. getView shows
 * one side and hides the other depending on whether the entry's type equals TYPE. Names come from
 * the constructor and stored user info, while avatars, text and times come from each entry.
 * Recycled rows keep their looked-up views in a ViewHolder tag.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.MatchMessageBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.List;

public class MatchListAdapter extends BaseAdapter {
    private Context context;
    private List<MatchMessageBean.DataListBean> list;
    /**
     * Compared with each entry's type in getView. equals is called on this field, so a null TYPE
     * would throw on every row.
     */
    private String TYPE;
    private String name;
    /**
     * Read once in the constructor from ShareUtils, so a nickname change after the adapter is
     * built is not shown until a new adapter is created.
     */
    private String myName;

    /** name is the matchmaker's, shown over the left-hand messages; the user's own is over the right. */
    public MatchListAdapter(Context context, String TYPE, List<MatchMessageBean.DataListBean> list, String name) {
        this.context = context;
        this.TYPE = TYPE;
        this.list = list;
        this.name = name;
        this.myName = new ShareUtils(context).getUserInfo().getUser_info().getUser_nicename();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;  // View的容器
        // The layout is inflated and all ten views are looked up only when there is no recycled
        // row. Later binds read them back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.kefu_msg_item, null);
            viewHolder = new ViewHolder();
            viewHolder.leftLayout = (LinearLayout) convertView.findViewById(R.id.left_layout);
            viewHolder.rightLayout = (LinearLayout) convertView.findViewById(R.id.right_layout);
            viewHolder.leftMsg = (TextView) convertView.findViewById(R.id.left_msg);
            viewHolder.rightMsg = (TextView) convertView.findViewById(R.id.right_msg);
            viewHolder.head1 = (ImageView) convertView.findViewById(R.id.head_left);
            viewHolder.head2 = (ImageView) convertView.findViewById(R.id.head_right);

            viewHolder.lefttime= (TextView) convertView.findViewById(R.id.left_time);
            viewHolder.righttime= (TextView) convertView.findViewById(R.id.right_time);

            viewHolder.legtname= (TextView) convertView.findViewById(R.id.left_name);
            viewHolder.rightname= (TextView) convertView.findViewById(R.id.right_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (TYPE.equals(list.get(position).getType())) {  // 类型与TYPE相同的消息显示在右侧
            // Both sides live in one row, so each branch makes its own side visible and sets the
            // other side GONE. A recycled row that last showed the opposite side is fully switched
            // over.
            viewHolder.rightLayout.setVisibility(View.VISIBLE);
            viewHolder.head2.setVisibility(View.VISIBLE);
            viewHolder.leftLayout.setVisibility(View.GONE);
            viewHolder.head1.setVisibility(View.GONE);

            viewHolder.rightMsg.setText(list.get(position).getContent());
            // The avatar comes from the message entry, but the name on this side is always myName
            // rather than entry data.
            ImageLoaderUtils.displayImage(list.get(position).getAvatar(), viewHolder.head2);
            viewHolder.rightname.setText(myName);
            viewHolder.righttime.setText(list.get(position).getCreatedate());

        } else {  // 其他消息显示在左侧
            viewHolder.leftLayout.setVisibility(View.VISIBLE);
            viewHolder.head1.setVisibility(View.VISIBLE);
            viewHolder.rightLayout.setVisibility(View.GONE);
            viewHolder.head2.setVisibility(View.GONE);

            viewHolder.leftMsg.setText(list.get(position).getContent());
            ImageLoaderUtils.displayImage(list.get(position).getAvatar(), viewHolder.head1);
            viewHolder.lefttime.setText(list.get(position).getCreatedate());
            // Every left-hand message carries the single name given to the constructor, whatever
            // the entry holds.
            viewHolder.legtname.setText(name);
        }
        return convertView;
    }

    /**
     * Caches both halves of the chat row so findViewById runs once per inflated row. head1,
     * lefttime and legtname belong to the left side, and head2, righttime and rightname to the
     * right.
     */
    class ViewHolder {
        LinearLayout leftLayout, rightLayout;
        TextView leftMsg, rightMsg;
        ImageView head1, head2;
        TextView lefttime, righttime;
        TextView legtname, rightname;
    }
}
