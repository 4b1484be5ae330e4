/*
 * Shows the real name of each tour member from TourBean in the tv_tour_name text of its row.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.TourBean;

import java.util.List;

public class FillOrder2Adapter extends BaseQuickAdapter<TourBean.ListBean> {

    /**
     * Overwritten on each bind with the position of the row just bound, so it holds whichever row
     * was converted last.
     */
    private int position;

    public FillOrder2Adapter(int layoutResId, List<TourBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TourBean.ListBean item) {
        //拿到名字并显示
        helper.setText(R.id.tv_tour_name,item.getTruename());
        //拿到当前的位置
        position = helper.getPosition();
    }
}
