/*
 * Chat list adapter that decides for each message whether the user sent it, by comparing its
 * from_uid with myUid. For own messages only the right half of the row is shown, with its text,
 * time, name and avatar; for anyone else's only the left half is shown. Every row layout holds
 * both halves, and a ViewHolder kept in the row's tag caches all ten views, so each lookup runs
 * once per inflated row.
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
import quavovo.dielianw.com.dearloverw.bean.MsgListBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

import java.util.List;

/**
 * The chat with another user: messages sent by myUid (the user's own id) on the right, the others'
 * on the left.
 */
public class MsgListAdapter extends BaseAdapter {
    private Context context;
    private List<MsgListBean.DataListBean> list;
    /**
     * Must not be null, because getView calls equals on it; a message whose from_uid is null
     * counts as someone else's.
     */
    private String myUid;

    public MsgListAdapter(Context context, String myUid, List<MsgListBean.DataListBean> list) {
        this.context = context;
        this.myUid = myUid;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent, so the layout params of the row root in the XML are
            // dropped.
            convertView = View.inflate(context, R.layout.kefu_msg_item, null);
            viewHolder = new ViewHolder();
            viewHolder.leftLayout = (LinearLayout) convertView.findViewById(R.id.left_layout);
            viewHolder.rightLayout = (LinearLayout) convertView.findViewById(R.id.right_layout);
            viewHolder.leftMsg = (TextView) convertView.findViewById(R.id.left_msg);
            viewHolder.rightMsg = (TextView) convertView.findViewById(R.id.right_msg);
            viewHolder.head1 = (ImageView) convertView.findViewById(R.id.head_left);
            viewHolder.head2 = (ImageView) convertView.findViewById(R.id.head_right);
            viewHolder.lefttime = (TextView) convertView.findViewById(R.id.left_time);
            viewHolder.righttime = (TextView) convertView.findViewById(R.id.right_time);
            viewHolder.leftname = (TextView) convertView.findViewById(R.id.left_name);
            viewHolder.rightname = (TextView) convertView.findViewById(R.id.right_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MsgListBean.DataListBean msg = list.get(position);
        // Example: with myUid "7", a message from "7" goes on the right and one from "12" goes on
        // the left.
        boolean mine = myUid.equals(msg.getFrom_uid());
        // All four visibilities are set every time because a recycled row may last have shown the
        // other side.
        viewHolder.rightLayout.setVisibility(mine ? View.VISIBLE : View.GONE);
        viewHolder.head2.setVisibility(mine ? View.VISIBLE : View.GONE);
        viewHolder.leftLayout.setVisibility(mine ? View.GONE : View.VISIBLE);
        viewHolder.head1.setVisibility(mine ? View.GONE : View.VISIBLE);
        (mine ? viewHolder.rightMsg : viewHolder.leftMsg).setText(msg.getContent());
        (mine ? viewHolder.righttime : viewHolder.lefttime).setText(msg.getCreatedate());
        (mine ? viewHolder.rightname : viewHolder.leftname).setText(msg.getUser_nicename());
        // Only the visible side's text, time, name and avatar are written; the hidden side keeps
        // old values, which do not show while it is gone.
        ImageLoaderUtils.displayImage(msg.getAvatar(), mine ? viewHolder.head2 : viewHolder.head1);
        return convertView;
    }

    /**
     * Views of both halves, looked up once per inflated row.
     */
    class ViewHolder {
        LinearLayout leftLayout, rightLayout;
        TextView leftMsg, rightMsg;
        ImageView head1, head2;
        TextView lefttime, righttime;
        TextView leftname, rightname;
    }
}
