/*
 * Shows one row per MyDayListBean.DataListBean entry from the list passed to the constructor.
 * getView inflates item_iseed_in only when no recycled row is handed in, keeps the looked-up child
 * views in a ViewHolder stored as the row's tag, and then rebinds the row from the entry at that
 * position. The row shows the avatar, age, name, coded income and education labels, location,
 * badge icons, a check marker and the bottom divider. Fields are set in both their filled and
 * empty case, so a recycled row does not keep the previous entry's values.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.MyDayListBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;

import java.util.List;

public class IseedInAdapter extends BaseAdapter {
    /**
     * Read directly by getCount and getView. The adapter keeps the caller's list reference, so
     * changes to that list show up after notifyDataSetChanged.
     */
    private List<MyDayListBean.DataListBean> mlist;
    private Context context;
    private boolean ischoose = false;

    public IseedInAdapter(List<MyDayListBean.DataListBean> mlist, Context context) {
        this.mlist = mlist;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count is the list size, so an empty list shows no rows and getView is never
        // asked for one.
        return mlist.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row to reuse. The layout is inflated and
        // its views are looked up once here, and later binds of the same row read them back from
        // the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_iseed_in, null);
            holder = new ViewHolder();

            holder.view = (TextView) convertView.findViewById(R.id.view);
            holder.iv_iseedin_item_head = (ImageView) convertView.findViewById(R.id.iv_iseedin_item_head);
            holder.tv_iseedin_item_name = (TextView) convertView.findViewById(R.id.tv_iseedin_item_name);
            holder.tv_iseedin_item_age = (TextView) convertView.findViewById(R.id.tv_iseedin_item_age);
            holder.tv_iseedin_item_height = (TextView) convertView.findViewById(R.id.tv_iseedin_item_height);
            holder.tv_iseedin_item_space = (TextView) convertView.findViewById(R.id.tv_iseedin_item_space);
            holder.tv_iseedin_item_school = (TextView) convertView.findViewById(R.id.tv_iseedin_item_school);
            holder.iv_iseedin_item1 = (ImageView) convertView.findViewById(R.id.iv_iseedin_item1);
            holder.iv_iseedin_item2 = (ImageView) convertView.findViewById(R.id.iv_iseedin_item2);
            holder.iv_iseedin_item3 = (ImageView) convertView.findViewById(R.id.iv_iseedin_item3);
            holder.iv_iseedin_item4 = (ImageView) convertView.findViewById(R.id.iv_iseedin_item4);
            holder.iv_iseedin_item5 = (ImageView) convertView.findViewById(R.id.iv_iseedin_item5);
            holder.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyDayListBean.DataListBean dataListBean = mlist.get(position);

        ImageLoaderUtils.displayImage(dataListBean.getAvatar(), holder.iv_iseedin_item_head);
        // Age is shown with the 岁 (years) suffix appended, e.g. 25 becomes 25岁.
        holder.tv_iseedin_item_age.setText(dataListBean.getAge() + "岁");
        holder.tv_iseedin_item_name.setText(dataListBean.getUser_nicename());
        // Monthly income arrives as a code string, and "1" to "5" map to brackets from below 2000
        // up to above 30000, e.g. "3" shows 5000~10000. Any other value, including null, clears
        // the text. equals is called on the literal, so a null code cannot throw.
        if ("1".equals(dataListBean.getMonthlyincome())) {
            holder.tv_iseedin_item_height.setText("2000以下");
        } else if ("2".equals(dataListBean.getMonthlyincome())) {
            holder.tv_iseedin_item_height.setText("2000~5000");
        } else if ("3".equals(dataListBean.getMonthlyincome())) {
            holder.tv_iseedin_item_height.setText("5000~10000");
        } else if ("4".equals(dataListBean.getMonthlyincome())) {
            holder.tv_iseedin_item_height.setText("10000~30000");
        } else if ("5".equals(dataListBean.getMonthlyincome())) {
            holder.tv_iseedin_item_height.setText("30000以上");
        } else {
            holder.tv_iseedin_item_height.setText("");
        }

        // City comes before province with no separator between them, e.g. city A and province B
        // show as AB.
        holder.tv_iseedin_item_space.setText(dataListBean.getArea_city() + dataListBean.getArea_provice());

        // Education codes "1" to "4" map to below junior college, bachelor, master and doctorate
        // or above. Any other value blanks the label, so a recycled row keeps no old label.
        if ("1".equals(dataListBean.getEducation())) {
            holder.tv_iseedin_item_school.setText("大专以下");
        } else if ("2".equals(dataListBean.getEducation())) {
            holder.tv_iseedin_item_school.setText("本科");
        } else if ("3".equals(dataListBean.getEducation())) {
            holder.tv_iseedin_item_school.setText("硕士");
        } else if ("4".equals(dataListBean.getEducation())) {
            holder.tv_iseedin_item_school.setText("博士以上");
        } else {
            holder.tv_iseedin_item_school.setText("");
        }
        // Badges iv_iseedin_item1 to item4 are each driven by one field: mobile, nickname, email
        // and education. A badge shows when its field is non-empty by StringUtils.isEmpty and is
        // GONE otherwise, so a hidden badge takes no space.
        if (!StringUtils.isEmpty(dataListBean.getMobile())) {
            holder.iv_iseedin_item1.setVisibility(View.VISIBLE);
        } else {
            holder.iv_iseedin_item1.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(dataListBean.getUser_nicename())) {
            holder.iv_iseedin_item2.setVisibility(View.VISIBLE);
        } else {
            holder.iv_iseedin_item2.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(dataListBean.getUser_email())) {
            holder.iv_iseedin_item3.setVisibility(View.VISIBLE);
        } else {
            holder.iv_iseedin_item3.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(dataListBean.getEducation())) {
            holder.iv_iseedin_item4.setVisibility(View.VISIBLE);
        } else {
            holder.iv_iseedin_item4.setVisibility(View.GONE);
        }

        // Level "1" hides the badge, "2" shows it with the ic_vip background and "3" with
        // ic_diamond. A non-empty level other than these matches no branch, so iv_iseedin_item5
        // keeps whatever visibility and background the recycled row last had.
        if (!StringUtils.isEmpty(dataListBean.getLevel())) {
            if ("1".equals(dataListBean.getLevel())) {
                holder.iv_iseedin_item5.setVisibility(View.GONE);
            } else if ("2".equals(dataListBean.getLevel())) {
                holder.iv_iseedin_item5.setVisibility(View.VISIBLE);
                holder.iv_iseedin_item5.setBackgroundResource(R.drawable.ic_vip);
            } else if ("3".equals(dataListBean.getLevel())) {
                holder.iv_iseedin_item5.setVisibility(View.VISIBLE);
                holder.iv_iseedin_item5.setBackgroundResource(R.drawable.ic_diamond);
            }
        }else{
            holder.iv_iseedin_item5.setVisibility(View.GONE);
        }
        // The check marker uses INVISIBLE rather than GONE, so it keeps its space and the row does
        // not shift when the checked state changes.
        if(dataListBean.ischecked()){
            holder.iv_choose.setVisibility(View.VISIBLE);
        }else {
            holder.iv_choose.setVisibility(View.INVISIBLE);
        }

        // 最后一项不显示分隔线
        if(position==mlist.size()-1){
            holder.view.setVisibility(View.GONE);
        }else {
            holder.view.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs once per inflated row instead of on every
     * bind. Field names follow the layout ids, and view is the divider that getView hides on the
     * last position.
     */
    public static class ViewHolder {
        public ImageView iv_iseedin_item_head;
        public TextView tv_iseedin_item_name;
        public TextView tv_iseedin_item_age;
        public TextView tv_iseedin_item_height;
        public TextView tv_iseedin_item_space;
        public TextView tv_iseedin_item_school;
        public ImageView iv_iseedin_item1;
        public ImageView iv_iseedin_item2;
        public ImageView iv_iseedin_item3;
        public ImageView iv_iseedin_item4;
        public ImageView iv_iseedin_item5;
        public ImageView iv_choose;
        public TextView view;

    }

}
