/*
 * Fills a ListView row for each past match, showing nickname, age, height, education, a formatted
 * date and avatar. It uses the view-holder pattern: the row is inflated once, its views are looked
 * up and stored in a tag, and recycled rows reuse them. The type chosen at construction picks the
 * row background.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseAdapter;
import quavovo.dielianw.com.dearloverw.bean.OldTimeBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.TimeUtils;

import java.text.ParseException;
import java.util.List;

public class OldTimeAdapter extends BaseAdapter<OldTimeBean.DataListBean> {

    private int type;
    /**
     * The context and list go to the base adapter, which exposes them as context and list.
     */
    public OldTimeAdapter(Context context, List<OldTimeBean.DataListBean> list, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hd;
        // Only a fresh row needs inflating and lookups; a recycled row already carries its
        // ViewHolder as the tag.
        if (convertView == null) {
            hd = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_oldtime, null);
            hd.age = findView(convertView, R.id.oldtime_age);
            hd.name = findView(convertView, R.id.textview_oldtiemy_name);
            hd.school = findView(convertView, R.id.oldtime_school);
            hd.hight = findView(convertView, R.id.oldtime_hight);
            hd.seeTime = findView(convertView, R.id.oldtime_seetime);
            hd.img = findView(convertView, R.id.imageview_oldtimey);
            hd.relativeLayout = findView(convertView, R.id.old_item_re);
            convertView.setTag(hd);
        } else {
            hd = (ViewHolder) convertView.getTag();
        }

        hd.name.setText(list.get(position).getUser_nicename());
        // Units are appended to the raw values, so an age of 25 shows as "25岁" and a height of 170
        // as "170厘米".
        hd.age.setText(list.get(position).getAge()+"岁");
        hd.hight.setText(list.get(position).getHeight()+"厘米");
        hd.school.setText(list.get(position).getEducation());
        // Type 1 sets the boy background and type 2 the girl background; any other type leaves
        // whatever background the row already had.
        if (type == 1){
            hd.relativeLayout.setBackgroundResource(R.drawable.boylimt_shape);
        }else if (type == 2){
            hd.relativeLayout.setBackgroundResource(R.drawable.girllimt_shape);
        }
        // If the King_no value cannot be parsed, the stack trace is printed and the date field
        // keeps its previous text.
        try {
            hd.seeTime.setText(TimeUtils.getYMD(list.get(position).getKing_no()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        ImageLoaderUtils.displayImage(list.get(position).getAvatar(),hd.img);

        return convertView;
    }



    /**
     * Holds the looked-up views of one row so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView name;
        TextView date;
        TextView age;
        TextView hight;
        TextView school;
        TextView seeTime;
        ImageView img;
        RelativeLayout relativeLayout;

    }
}
