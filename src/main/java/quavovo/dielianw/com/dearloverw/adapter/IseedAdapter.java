/*
 * Shows one row per day of the browsing history, each with the day's time, a horizontal
 * RecyclerView of the people seen that day, and an icon that opens ISeedInActivity for that day.
 * Tapping a person in the strip opens PersonCenterActivity with that person's uid. Every getView
 * inflates a new row and ignores convertView, so no view state carries over between rows; only the
 * daylist field is shared.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.MyDataListBean;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.ISeedInActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.PersonCenterActivity;

import java.util.List;

public class IseedAdapter extends BaseAdapter {
    private Context context;
    private List<MyDataListBean.DataListBean> mDatas;
    private MyDataListBean myDataListBean;
    /**
     * Overwritten by every getView with the current row's day list; click handlers read their own
     * row's copy instead.
     */
    private List<MyDataListBean.DataListBean.DayListBean> daylist;

    public IseedAdapter(Context context, List<MyDataListBean.DataListBean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call, so no visibility, background or adapter needs
        // resetting from a recycled row.
        View view1 = View.inflate(context, R.layout.item_iseed, null);
        ImageView iv = (ImageView) view1.findViewById(R.id.iv_item_whoseedme);
        ImageView imageView = (ImageView) view1.findViewById(R.id.iv_item_icon);
        TextView textView = (TextView) view1.findViewById(R.id.tv_iseed_time);
        RelativeLayout relativeLayout = (RelativeLayout) view1.findViewById(R.id.rl_itme_isee);
        RecyclerView mrecyclerView = (RecyclerView) view1.findViewById(R.id.rl_iseed_iv);
        daylist = mDatas.get(position).getDayList();
        // 本行的列表，点击时不受之后其他行覆盖字段的影响
        final List<MyDataListBean.DataListBean.DayListBean> rowDayList = daylist;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Horizontal orientation makes the day's people scroll sideways inside the row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mrecyclerView.setLayoutManager(linearLayoutManager);
        IseedGalleryAdapter mAdapter = new IseedGalleryAdapter(context, daylist);
        mAdapter.setOnItemClickLitener(new IseedGalleryAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The inner position indexes this row's own day list, not the outer row position.
                MyDataListBean.DataListBean.DayListBean dayListBean = rowDayList.get(position);
                String uid = dayListBean.getUid();
                Intent intent = new Intent(context, PersonCenterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("uid", uid);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


        //从集合中取出那天的时间
        mDatas.get(position).getTime();
        mrecyclerView.setAdapter(mAdapter);
        // Even rows get the red icon and the viewr background, odd rows the other icon and the
        // layout's default background: row 0 red, row 1 not, row 2 red.
        if (position % 2 == 0) {
            imageView.setImageResource(R.drawable.ic_iseed_red);
            relativeLayout.setBackgroundResource(R.color.viewr);
        } else {
            imageView.setImageResource(R.drawable.ic_iseed_write);
        }
        final String browse_date = mDatas.get(position).getTime();
        textView.setText(browse_date);
        //点击我看过谁进行跳转
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ISeedInActivity.class);

                Bundle bundle = new Bundle();
                // The date is read from mDatas at click time through the captured row position and
                // passed as browse_date for ISeedInActivity.
                String browse_date = mDatas.get(position).getTime();
                Log.e("iseed", "我看鬼谁------》" + browse_date);
                bundle.putString("browse_date", browse_date);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


        return view1;
    }
}
