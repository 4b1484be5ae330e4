/*
 * Binds custom trip requests into rows. Each row gets a title from the type code, the start time,
 * a status label from the status code, and one sentence built from start city, destination, day
 * count, traveller count, custom type and per-person budget. The fields startcity to money are
 * reassigned from each entry in convert just before the sentence is built.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.LoveCustomListBean;

import java.util.List;

public class LoveCustomAdapter extends BaseQuickAdapter<LoveCustomListBean.ListBean> {

    private Context context;
    private String startcity = null;
    private String space = null;
    private String day = null;
    private String people = null;
    private String custom = null;
    private String money = null;

    public LoveCustomAdapter(int layoutResId, List<LoveCustomListBean.ListBean> data, Context context) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LoveCustomListBean.ListBean listBean) {
        TextView tv_lovecustom_status = baseViewHolder.getView(R.id.tv_lovecustom_status);

        // custom is assigned only for types "1" and "2". For any other type it keeps the value
        // from the previously bound row, and the title view keeps the recycled text.
        if ("1".equals(listBean.getType())) {
            custom = "公司定制";
            baseViewHolder.setText(R.id.tv_lovecustom_title, "公司定制");
        } else if ("2".equals(listBean.getType())) {
            custom = "家庭定制";
            baseViewHolder.setText(R.id.tv_lovecustom_title, "家庭定制");
        }

        baseViewHolder.setText(R.id.tv_lovecustom_time, listBean.getStarttime());

        // Status codes map to following up by customer service, done and ended. Any other code
        // leaves the status view's recycled text.
        if ("1".equals(listBean.getStatus())) {
            baseViewHolder.setText(R.id.tv_lovecustom_status, "客服跟进中");
        } else if ("2".equals(listBean.getStatus())) {
            baseViewHolder.setText(R.id.tv_lovecustom_status, "完成");
        } else if ("3".equals(listBean.getStatus())) {
            baseViewHolder.setText(R.id.tv_lovecustom_status, "结束");
        }
        startcity = listBean.getStartcity();
        space = listBean.getEndcity();
        day = listBean.getTourday();
        people = listBean.getTourcount();
        money = listBean.getBudget();
        // Example: start A, end B, 3 days, 2 travellers, type "1" and budget 2000 give
        // 从A出发，想去B玩，3天2人出行，想要公司定制,预算是人均2000. A null field prints as null.
        baseViewHolder.setText(R.id.tv_lovecustom_des, "从" + startcity + "出发，想去" + space + "玩，" + day + "天" + people + "人出行，想要" + custom + ",预算是人均" + money);

    }
}
