/*
 * Shows one row per community subtype: its name, an icon chosen by that name and, when the subtype
 * has at least two posts, the first two posts' images, titles and text. Rows reuse recycled views
 * through a ViewHolder kept in the view's tag, so each bind sets visibility, icon and click
 * handlers again for the current item. Tapping either post opens CommunityinActivity with that
 * post's id under the key uid.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.RecommentCommunityBean;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.CommunityinActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

import java.util.List;

public class RecommentAdapter extends BaseAdapter {
    private Context context;
    /**
     * The backing data must be non-null, since getCount calls size on it directly.
     */
    private List<RecommentCommunityBean.ListBean> list;

    /**
     * Caches a row's child views so that a recycled row skips the findViewById lookups.
     */
    public static class ViewHolder {
        public TextView tv_commu_car;
        public ImageView iv_commu_car;
        public ImageView iv_commu_in;
        public ImageView iv_commu_show1;
        public TextView tv_commu_show1;
        public ImageView iv_commu_show2;
        public TextView tv_commu_show2;
        public TextView tv_commu_dec1;
        public TextView tv_commu_dec2;
        public LinearLayout linearlayout1;
        public LinearLayout linearlayout2;
    }

    public RecommentAdapter(Context context, List<RecommentCommunityBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * No item object or stable id is offered: every position gets null here and 0 from getItemId.
     */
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
        // A null convertView means no recycled row is available, so the layout is inflated and a
        // new holder is built and stored in the tag; otherwise the holder is read back from the
        // tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_community, null);
            holder = new ViewHolder();
            holder.iv_commu_car = (ImageView) convertView.findViewById(R.id.iv_commu_car);
            holder.iv_commu_in = (ImageView) convertView.findViewById(R.id.iv_commu_in);
            //宝贝推荐
            holder.iv_commu_show1 = (ImageView) convertView.findViewById(R.id.iv_commu_show1);
            holder.iv_commu_show2 = (ImageView) convertView.findViewById(R.id.iv_commu_show2);
            holder.tv_commu_car = (TextView) convertView.findViewById(R.id.tv_commu_car);
            holder.tv_commu_show1 = (TextView) convertView.findViewById(R.id.tv_commu_show1);
            holder.tv_commu_show2 = (TextView) convertView.findViewById(R.id.tv_commu_show2);
            holder.tv_commu_dec1 = (TextView) convertView.findViewById(R.id.tv_commu_dec1);
            holder.tv_commu_dec2 = (TextView) convertView.findViewById(R.id.tv_commu_dec2);
            holder.linearlayout1 = (LinearLayout) convertView.findViewById(R.id.linearlayout1);
            holder.linearlayout2 = (LinearLayout) convertView.findViewById(R.id.linearlayout2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RecommentCommunityBean.ListBean listBean = list.get(position);
        //判空
        if (listBean.getPostlist() != null && listBean.getPostlist().size() > 1) {
            // Both post panels are made visible again because a recycled row may come from the
            // fewer-posts branch, which hides them.
            holder.linearlayout1.setVisibility(View.VISIBLE);
            holder.linearlayout2.setVisibility(View.VISIBLE);

            // Only posts 0 and 1 are shown, so a subtype with five posts still shows two.
            ImageLoaderUtils.displayImage(listBean.getPostlist().get(0).getPic_url(), holder.iv_commu_show1);
            ImageLoaderUtils.displayImage(listBean.getPostlist().get(1).getPic_url(), holder.iv_commu_show2);
            holder.tv_commu_car.setText(listBean.getSubtype_name());
            holder.tv_commu_show1.setText(listBean.getPostlist().get(0).getPost_title());
            holder.tv_commu_show2.setText(listBean.getPostlist().get(1).getPost_title());
            holder.tv_commu_dec1.setText(listBean.getPostlist().get(0).getPost_content());
            holder.tv_commu_dec2.setText(listBean.getPostlist().get(1).getPost_content());
            // The icon is chosen by exact match on the subtype name; a name that matches none of
            // these labels sets no image here.
            if ("汽车".equals(listBean.getSubtype_name())) {
                holder.iv_commu_car.setImageResource(R.drawable.ic_qiche);
            } else if ("孩子".equals(listBean.getSubtype_name())) {
                holder.iv_commu_car.setImageResource(R.drawable.ic_yinger);
            } else if ("电影".equals(listBean.getSubtype_name())) {
                holder.iv_commu_car.setImageResource(R.drawable.ic_movie);
            } else if ("电视剧".equals(listBean.getSubtype_name())) {
                holder.iv_commu_car.setImageResource(R.drawable.ic_dianshi);
            } else if ("美食".equals(listBean.getSubtype_name())) {
                holder.iv_commu_car.setImageResource(R.drawable.ic_meishi);
            } else if ("旅游".equals(listBean.getSubtype_name())) {
                holder.iv_commu_car.setImageResource(R.drawable.ic_lvyou);
            } else if ("健身".equals(listBean.getSubtype_name())) {
                holder.iv_commu_car.setImageResource(R.drawable.ic_jianshen);
            } else if ("读书".equals(listBean.getSubtype_name())) {
                holder.iv_commu_car.setImageResource(R.drawable.ic_shu);
            } else if ("明星".equals(listBean.getSubtype_name())) {
                holder.iv_commu_car.setImageResource(R.drawable.ic_mingxing);
            } else if ("宗教".equals(listBean.getSubtype_name())) {
                holder.iv_commu_car.setImageResource(R.drawable.ic_zongjiao);
            } else if ("购物".equals(listBean.getSubtype_name())) {
                holder.iv_commu_car.setImageResource(R.drawable.ic_gouwu);
            } else if ("游戏".equals(listBean.getSubtype_name())) {
                holder.iv_commu_car.setImageResource(R.drawable.ic_youxi);
            } else if ("星座".equals(listBean.getSubtype_name())) {
                holder.iv_commu_car.setImageResource(R.drawable.ic_chunv);
            }


            //单条点击跳转
            holder.linearlayout1.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {

                                                            // listBean is captured at this bind, so the handler
                                                            // opens the post of the row's current item, passing
                                                            // its id in a Bundle under uid.
                                                            Intent intent = new Intent(context, CommunityinActivity.class);
                                                            String uid = listBean.getPostlist().get(0).getId();
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("uid", uid);
                                                            intent.putExtras(bundle);
                                                            context.startActivity(intent);
                                                        }
                                                    }

            );
            // Works like the first panel but passes the second post's id.
            holder.linearlayout2.setOnClickListener(new View.OnClickListener()

                                                    {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Intent intent = new Intent(context, CommunityinActivity.class);
                                                            String uid = listBean.getPostlist().get(1).getId();
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("uid", uid);
                                                            intent.putExtras(bundle);
                                                            context.startActivity(intent);
                                                        }
                                                    }

            );
        } else {
            // Fewer than two posts: the row shows the subtype's name and no posts.
            holder.tv_commu_car.setText(listBean.getSubtype_name());
            // Clearing the icon removes any image a recycled row may still show from an earlier
            // item.
            holder.iv_commu_car.setImageDrawable(null);
            // Hidden panels receive no taps, so click handlers left on a recycled row do not fire.
            holder.linearlayout1.setVisibility(View.GONE);
            holder.linearlayout2.setVisibility(View.GONE);
        }
        return convertView;
    }

}
