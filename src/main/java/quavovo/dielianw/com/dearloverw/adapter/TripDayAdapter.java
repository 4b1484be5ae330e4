/*
 * Renders one row per itinerary day of a route detail: the day number, the address, the departure
 * time, the day's description, the meals and the hotel. BaseQuickAdapter creates the views and
 * calls convert for each day bean.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.RouteDetailBean;

import java.util.List;

public class TripDayAdapter extends BaseQuickAdapter<RouteDetailBean.ListBean.TripdayListBean> {


    public TripDayAdapter(int layoutResId, List<RouteDetailBean.ListBean.TripdayListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RouteDetailBean.ListBean.TripdayListBean tripdayListBean) {
        // A sort_day of 2 is shown as "第2天"; likewise a trip_time of 08:00 becomes "08:00出发".
        baseViewHolder.setText(R.id.tv_day1, "第" + tripdayListBean.getSort_day() + "天");
        baseViewHolder.setText(R.id.tv_go, tripdayListBean.getAddress());
        baseViewHolder.setText(R.id.tv_staratime, tripdayListBean.getTrip_time() + "出发");
        baseViewHolder.setText(R.id.tv_day1_des, tripdayListBean.getDesc());
        baseViewHolder.setText(R.id.caterers, tripdayListBean.getCaterers());
        baseViewHolder.setText(R.id.hotel, tripdayListBean.getHotel());
    }
}
