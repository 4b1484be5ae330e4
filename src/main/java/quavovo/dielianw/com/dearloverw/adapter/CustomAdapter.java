/*
 * Shows each custom list entry as a row holding only its scenic text, which convert sets for every
 * row BaseQuickAdapter binds.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.CustomBean;

import java.util.List;

public class CustomAdapter extends BaseQuickAdapter<CustomBean.ListBean> {
    private Context context;

    public CustomAdapter(int layoutResId, List<CustomBean.ListBean> data,Context context) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CustomBean.ListBean listBean) {
        // Only tv_custom_title1 is set here; nothing else in the row is changed.
        baseViewHolder.setText(R.id.tv_custom_title1, listBean.getScenic());


    }
}
