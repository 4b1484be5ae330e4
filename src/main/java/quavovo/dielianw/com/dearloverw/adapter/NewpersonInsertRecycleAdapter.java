/*
 * Feeds a horizontal-style RecyclerView of users, each row an avatar plus one line of text. The
 * type given at construction decides whether that text is the nickname or the signature. Clicks
 * reach callers only through the optional OnItemClickLitener. Because that listener is attached
 * inside onBindViewHolder, it must be set before rows are bound, or existing rows only pick it up
 * when they are rebound.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.LimtPersonBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;

import java.util.List;

public class NewpersonInsertRecycleAdapter extends RecyclerView.Adapter<NewpersonInsertRecycleAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<LimtPersonBean.DataListBean> list;
    private  int type;


    /**
     * The list is held by reference, so later changes to it show after the adapter is notified.
     */
    public NewpersonInsertRecycleAdapter(Context context, List<LimtPersonBean.DataListBean> list, int type){
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.type = type;
    }

    /**创建ViewHolder*/
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The item view is inflated against the parent without attaching it, so the RecyclerView
        // adds it itself.
        View view = mInflater.inflate(R.layout.item_insete_recycler, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImg = (ImageView)view.findViewById(R.id.item_insert_img);
        viewHolder.title = (TextView) view.findViewById(R.id.item_insert_tv);
        return viewHolder;
    }

    /**设置头像和名称*/
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ImageLoaderUtils.displayImage(list.get(position).getAvatar(),holder.mImg);
        LogUtils.e("lalalala.........."+ list.get(position).getAvatar());
        // Type 1 shows the nickname; any other value, for example 2, shows the signature.
        if (type == 1){
            holder.title.setText(list.get(position).getUser_nicename());
        }else{
            holder.title.setText(list.get(position).getSignature());

        }
        if (list.size() == 0){
            holder.mImg.setImageResource(R.drawable.b);
        }

        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position passed is the one captured when the row was bound, not a
                    // freshly queried adapter position.
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        LogUtils.e("size.........."+list.size());
        return list.size();
    }

    /**
     * Its fields are filled once in onCreateViewHolder and reused on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView mImg;
        TextView title;
        public ViewHolder(View arg0){
            super(arg0);
        }
    }
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    /**
     * Stays null until setOnItemClickLitener is called, in which case bound rows get no click
     * handler.
     */
    private OnItemClickLitener mOnItemClickLitener;

}
