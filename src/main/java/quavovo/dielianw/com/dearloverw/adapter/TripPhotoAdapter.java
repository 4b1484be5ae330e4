/*
 * Binds trip photo listings into rows with the route name, the description, the price with a
 * yuan-sign prefix and a thumbnail loaded through ImageLoaderUtils. Each row also hosts a
 * horizontal inner RecyclerView. Its layout manager and its ItemAdapter over the listing's tags
 * are created anew on every bind, so a recycled row does not keep another item's tags.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.TripPhotoBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

import java.util.List;

public class TripPhotoAdapter extends BaseQuickAdapter<TripPhotoBean.ListBean> {
    private Context context;

    public TripPhotoAdapter(int layoutResId, List<TripPhotoBean.ListBean> data, Context context) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final TripPhotoBean.ListBean listBean) {
        baseViewHolder.setText(R.id.tv_triphoto_title,listBean.getRoute());
        baseViewHolder.setText(R.id.tv_triphoto_desc,listBean.getDesc());
        // A price of 299 is displayed as "￥299".
        baseViewHolder.setText(R.id.tv_triphoto_price,"￥"+listBean.getPrice());
        ImageView iv = baseViewHolder.getView(R.id.iv_triphoto_head);
        ImageLoaderUtils.displayImage(listBean.getThumbnail(),iv);
        RecyclerView recyclerView = baseViewHolder.getView(R.id.rv_triphoto_item);
        // Declares that changes to the adapter's content do not change the inner list's own size.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        List<String> tags = listBean.getTags();
        // The inner adapter is built per bind from this listing's tags and the tag item layout.
        ItemAdapter itemAdapter = new ItemAdapter(R.layout.item_fragment_hotroute,tags);
        recyclerView.setAdapter(itemAdapter);
    }
}
