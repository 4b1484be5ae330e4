/*
 * Binds each person in a MainActivity feed to a row with avatar, nickname, age, education, area
 * and a horizontal photo strip, and wires the row's controls to open the profile, big image or
 * gift screens or to post a greeting. Rows 3, 13, 23 and so on also show a strip of up to seven
 * users fetched by requestLimt, and rows 9, 19, 29 and so on show a recommendation strip fetched
 * the same way. Both strip requests send the page number fixed in the constructor. requestLimt and
 * requestHello post through OBDHttpUtil and act only in their success callbacks, where the parsed
 * response fills a HorInsertAdapter or a toast.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseAdapter;
import quavovo.dielianw.com.dearloverw.bean.LimtPersonBean;
import quavovo.dielianw.com.dearloverw.bean.NewPeopleBean;
import quavovo.dielianw.com.dearloverw.bean.ResultBean;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.MainActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.OldTimeActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.OtherImageBrowerActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.PersonCenterActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.SendGiftActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.ShowBigImgActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.WantYouLikeActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;
import quavovo.dielianw.com.dearloverw.view.CircleImageView;
import quavovo.dielianw.com.dearloverw.view.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class HomeAdapter extends BaseAdapter<NewPeopleBean.ListBean> {
    private MainActivity activity;
    /**
     * Last parsed strip response; each requestLimt response replaces it, whichever strip the
     * response was for.
     */
    private LimtPersonBean bean;
    private ShareUtils share;
    /**
     * Page number sent with both strip requests; it is set once in the constructor and never
     * changed here.
     */
    private int page;

    public HomeAdapter(Context context, List<NewPeopleBean.ListBean> list, int page) {
        super(context, list);
        // The context must be a MainActivity or this cast throws ClassCastException; that activity
        // starts every screen opened from a row.
        this.activity = (MainActivity) context;
        share = new ShareUtils(activity);
        this.page = page;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        HomeHolder homeHolder;
        // Views are looked up only when a row is first inflated; recycled rows reuse the
        // HomeHolder kept in the view tag, so every visibility, adapter and listener below is set
        // again on each bind to replace the previous row's state.
        if (convertView == null) {
            homeHolder = new HomeHolder();
            convertView = View.inflate(context, R.layout.list_view_item_home1, null);
            homeHolder.sayHello = (TextView) convertView.findViewById(R.id.say_hello_btn);
            homeHolder.sendGift = (TextView) convertView.findViewById(R.id.sendgift_tv);
            homeHolder.img = (CircleImageView) convertView.findViewById(R.id.newperson_img);
            homeHolder.tvmz = (TextView) convertView.findViewById(R.id.tv_mz);
            homeHolder.tvnl = (TextView) convertView.findViewById(R.id.tv_nl);
            homeHolder.tvxl = (TextView) convertView.findViewById(R.id.tv_xl);
            homeHolder.tvdp = (TextView) convertView.findViewById(R.id.tv_dq);
            homeHolder.personImg = (ImageView) convertView.findViewById(R.id.ib_photo);
            homeHolder.listview = findView(convertView, R.id.newperson_recycler);
            homeHolder.insertList = findView(convertView, R.id.insert_recycler);
            homeHolder.insretLin = findView(convertView, R.id.insert_lin);
            homeHolder.title = findView(convertView, R.id.newperson_title);
            homeHolder.sayHiLin = findView(convertView, R.id.sayhi_lin);
            homeHolder.sendLin = findView(convertView, R.id.sendgift_lin);
            homeHolder.limt_lin = findView(convertView, R.id.limt_lin);
            homeHolder.limt_lv = findView(convertView, R.id.limt_insert_recycler);

            convertView.setTag(homeHolder);
        } else {
            homeHolder = (HomeHolder) convertView.getTag();
        }
        //通过position获得数据列表中的每项数据，并获取其中的图片列表数据
        if (list.get(i).getPhotos().size() == 0 || list.get(i).getPhotos().equals("")) {
            homeHolder.listview.setVisibility(View.GONE);
        } else {
            homeHolder.listview.setVisibility(View.VISIBLE);
            HoriListAdapter adapter = new HoriListAdapter(context, list.get(i).getPhotos());
            List<NewPeopleBean.ListBean.PhotoBean> photoBeanList = list.get(i).getPhotos();
            // URLs are copied in photo order, so the position clicked in the strip indexes the
            // same photo in the image browser.
            final ArrayList<String> imgs = new ArrayList<>();
            for (NewPeopleBean.ListBean.PhotoBean photoBean : photoBeanList) {
                imgs.add(photoBean.getImg_url());
            }

            homeHolder.listview.setAdapter(adapter);
            homeHolder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    OtherImageBrowerActivity.otherStartActivity(context, imgs, position);
                }
            });
        }
        // Rows whose index ends in 3 show the timed strip, and its request is sent again on every
        // bind of such a row.
        if (i % 10 == 3) {  //限时脱单
            homeHolder.limt_lin.setVisibility(View.VISIBLE);
            requestLimt("https://www.app.example/app.php/Find/CompeteShow/get_compete_users", 1, homeHolder.limt_lv);
            homeHolder.limt_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 6 is the seventh cell, which HorInsertAdapter draws as its last
                    // cell when seven or more users came back; it opens OldTimeActivity with
                    // oldtype 2 for sex "1" and oldtype 1 for sex "2", and does nothing for any
                    // other value.
                    if (position == 6) {
                        if (StringUtils.isEquals(share.getUserInfo().getUser_info().getSex(), "1")) {
                            activity.startActivity(new Intent(context, OldTimeActivity.class).putExtra("oldtype", 2));
                        } else if (StringUtils.isEquals(share.getUserInfo().getUser_info().getSex(), "2")) {
                            activity.startActivity(new Intent(context, OldTimeActivity.class).putExtra("oldtype", 1));
                        }
                    } else {
                        Intent intent = new Intent(context, PersonCenterActivity.class);
                        Bundle bundle = new Bundle();
                        // Other cells cast the strip item to LimtPersonBean.DataListBean and open
                        // that user's profile by uid.
                        bundle.putString("uid", ((LimtPersonBean.DataListBean) parent.getItemAtPosition(position)).getUid());
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }

                }
            });
        } else {
            homeHolder.limt_lin.setVisibility(View.GONE);
        }
        // Rows whose index ends in 9 show the recommendation strip, requested with type 2 so
        // HorInsertAdapter builds its cells in that mode.
        if (i % 10 == 9) {    //插入猜你喜欢
            homeHolder.insretLin.setVisibility(View.VISIBLE);
            homeHolder.title.setText("猜你喜欢");
            requestLimt("https://www.app.example/app.php/Home/Index/get_recommend", 2, homeHolder.insertList);
            homeHolder.insertList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the seventh cell opens the full recommendation screen instead of a
                    // single profile.
                    if (position == 6) {  //6：更多
                        activity.startActivity(new Intent(activity, WantYouLikeActivity.class));
                    } else { //详情
                        Intent intent = new Intent(context, PersonCenterActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("uid", ((LimtPersonBean.DataListBean) parent.getItemAtPosition(position)).getUid());
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            });

        } else {
            homeHolder.insretLin.setVisibility(View.GONE);
        }
        homeHolder.tvmz.setText(list.get(i).getUser_nicename());
        homeHolder.tvnl.setText(list.get(i).getAge());
        // Education codes "1", "2" and "3" pick the first three labels; any other value, an empty
        // string included, falls through to the last label.
        if (list.get(i).getEducation().equals("1"))
            homeHolder.tvxl.setText("大专以下");
        else if (list.get(i).getEducation().equals("2"))
            homeHolder.tvxl.setText("本科");
        else if (list.get(i).getEducation().equals("3"))
            homeHolder.tvxl.setText("硕士");
        else
            homeHolder.tvxl.setText("博士及以上");
        String url = list.get(i).getAvatar();
        // The same avatar URL fills both the round thumbnail and the large photo view.
        ImageLoaderUtils.displayImage(url, homeHolder.img);
        ImageLoaderUtils.displayImage(url, homeHolder.personImg);
        // Province and city strings are joined with no separator.
        homeHolder.tvdp.setText(list.get(i).getArea_provice_str() + list.get(i).getArea_city_str());

        // Listeners capture the final index i and are reset on each bind, so a recycled view
        // always acts on the row it currently shows.
        homeHolder.personImg.setOnClickListener(new View.OnClickListener() {     //大图
            @Override
            public void onClick(View v) {
                Intent it = new Intent(activity, ShowBigImgActivity.class);
                it.putExtra("bigUrl", list.get(i).getAvatar());
                activity.startActivity(it);
            }
        });
        // Sending a gift passes this row's uid and avatar URL on to SendGiftActivity.
        homeHolder.sendLin.setOnClickListener(new View.OnClickListener() {     //发礼物
            @Override
            public void onClick(View v) {
                Intent it = new Intent(activity, SendGiftActivity.class);
                it.putExtra("uid", list.get(i).getUid());
                it.putExtra("url", list.get(i).getAvatar());
                activity.startActivity(it);
            }
        });
        homeHolder.sayHiLin.setOnClickListener(new View.OnClickListener() {     //打招呼
            @Override
            public void onClick(View v) {
                // The greeting pairs the signed-in user's id with this row's uid; requestHello
                // shows the server's answer.
                HashMap map = new HashMap();
                map.put("user_id", share.getUserInfo().getUser_info().getUser_id());
                map.put("by_user_id", list.get(i).getUid());
                requestHello(map);
            }
        });
        // Tapping the round avatar opens this row's profile by uid.
        homeHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonCenterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("uid", list.get(i).getUid());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holder kept in the row view's tag; it keeps the views found once at inflation so later binds
     * skip findViewById.
     */
    public static class HomeHolder {
        public TextView sayHello, sendGift;
        public ImageView personImg;
        public CircleImageView img;
        public TextView tvmz, tvnl, tvxl, tvdp;
        public HorizontalListView listview;
        public HorizontalListView insertList;
        public RecyclerView mrecyclerView;
        public RecyclerView insertRecycler;
        private LinearLayout insretLin;
        private TextView title;
        //sayhi 送礼物
        LinearLayout sayHiLin, sendLin, limt_lin;
        //限时脱单
        HorizontalListView limt_lv;
        TextView limt_title;
        ImageView limt_more;
    }


    /**
     * Posts the signed-in user's id, the adapter's page and a page size of 7 to url, and on
     * success builds a HorInsertAdapter from the returned list with the given type and the user's
     * sex, then sets it on the strip passed in. On error nothing changes, so the strip keeps
     * whatever adapter it already had.
     */
    private void requestLimt(String url, final int type, final HorizontalListView rectclerviews) {
        HashMap map = new HashMap();
        map.put("user_id", share.getUserInfo().getUser_info().getUser_id());
        map.put("page", page + "");
        map.put("page_size", "7");
        OBDHttpUtil.postData(url, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                bean = GsonUtil.jsonToBean(response, LimtPersonBean.class);
                HorInsertAdapter adapter = new HorInsertAdapter(context, bean.getDataList(), type, share.getUserInfo().getUser_info().getSex());
                // The adapter is set when the response arrives, after getView has already returned
                // the row.
                rectclerviews.setAdapter(adapter);
            }
        });
    }

    /**
     * 打招呼
     */
    private void requestHello(HashMap map) {
        // Posts the greeting map; on success the server's message is toasted whether status is 1
        // or not, and on error nothing is shown.
        OBDHttpUtil.postData("https://www.app.example/app.php/Message/Message/sayhello", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                ResultBean bean = GsonUtil.jsonToBean(response, ResultBean.class);
                LogUtils.e("hello....." + response);
                if (bean.getStatus() == 1) {
                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
