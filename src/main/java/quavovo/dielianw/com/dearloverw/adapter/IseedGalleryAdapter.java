/*
 * RecyclerView adapter that shows one avatar per DayListBean and reports taps through an optional
 * listener. It keeps the list reference it was given, so changes to that list appear once the
 * owner notifies the adapter; a null list counts as empty.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.MyDataListBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

import java.util.List;

/**
 * The avatars of the people seen on one day, in a row; a tap tells the listener which one.
 */
public class IseedGalleryAdapter extends RecyclerView.Adapter<IseedGalleryAdapter.ViewHolder> {

    /**
     * Callback for taps. It receives the tapped item view and that item's position at the moment
     * of the tap.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private Context context;
    private List<MyDataListBean.DataListBean.DayListBean> mDatas;
    /**
     * May be null; taps are then ignored.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public IseedGalleryAdapter(Context context, List<MyDataListBean.DataListBean.DayListBean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params of the item root in the XML are not
        // applied.
        return new ViewHolder(View.inflate(context, R.layout.item_iseed_gallery, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ImageLoaderUtils.displayImage(mDatas.get(position).getAvatar(), holder.iv);
        // A new listener is set on each bind and replaces the one from the item this holder showed
        // before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The position is read when the tap happens, not captured at bind time, so it
                    // stays correct after items move without a rebind.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_iseed_gallery);
        }
    }
}
