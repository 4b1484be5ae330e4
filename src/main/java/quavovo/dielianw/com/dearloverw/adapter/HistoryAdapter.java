/*
 * Binds each search history string to the tv_item_history text of its row.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;

import java.util.List;

/**
 * 搜索历史
 */
public class HistoryAdapter extends BaseQuickAdapter<String> {

    public HistoryAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tv_item_history, s);
    }
}
