/*
 * Shows a selectable list of gift options in a RecyclerView, where each row displays a gift's
 * content text and count. A row's background and text colours follow the bean's select flag. The
 * adapter never changes that flag itself, so a change in selection appears only after the beans'
 * flags change and the rows are bound again. Row taps are passed on through an optional
 * OnItemClickLitener.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.SendGiftBean;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;

import java.util.List;

/**
 * 送礼物列表的适配器
 */
public class SendGiftAdapter extends RecyclerView.Adapter<SendGiftAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    private List<SendGiftBean> list;
    /**
     * Null until setOnItemClickLitener is called; it is read at bind time, so rows bound before
     * registration get no click handler.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public SendGiftAdapter(Context context, List<SendGiftBean> list) {
        this.context = context;
        // Built once from the context and reused for every row created.
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public SendGiftAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false lets the row take the parent's layout params
        // while RecyclerView adds the view itself.
        View view = mInflater.inflate(R.layout.item_sendgift, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Child views are looked up once here and cached on the holder, so binding only sets
        // content and style.
        viewHolder.mImg = (ImageView) view.findViewById(R.id.newperson_recycler_img);
        viewHolder.content = (TextView) view.findViewById(R.id.sendgift_content);
        viewHolder.num = (TextView) view.findViewById(R.id.sendgift_count);
        viewHolder.lin = (LinearLayout) view.findViewById(R.id.sendgift_lin);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final SendGiftAdapter.ViewHolder holder, final int position) {
        holder.content.setText(list.get(position).getContent());
        holder.num.setText(list.get(position).getCount());
        LogUtils.e("shashashasha........"+list.get(position).getContent());
        /**
         * 根据 isSelect() 切换选中与未选中的样式
         */
        if (list.get(position).isSelect()) {
            // Both branches set the background and both text colours, so a recycled row never
            // keeps the previous item's selected styling.
            holder.lin.setBackgroundResource(R.drawable.select_kuang);
            holder.content.setTextColor(context.getResources().getColor(R.color.sendgift_select));
            holder.num.setTextColor(context.getResources().getColor(R.color.sendgift_select));
        } else {
            holder.lin.setBackgroundColor(context.getResources().getColor(R.color.colorbackground));
            holder.content.setTextColor(context.getResources().getColor(R.color.text_color));
            holder.num.setTextColor(context.getResources().getColor(R.color.text_color));
        }

        // The handler reports the position this row was bound with, and each bind replaces the
        // row's earlier handler.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }

    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;

    }

    /**
     * Callback for row taps; it receives the tapped row view and the position the row was bound
     * with.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

    }

    @Override
    public int getItemCount() {
        // Row count follows the list size directly, so the list passed to the constructor must not
        // be null.
        return list.size();
    }


    /**
     * Plain holder whose fields are filled in onCreateViewHolder rather than in its constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView content;
        TextView num;
        LinearLayout lin;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
