/*
 * Shows one invitation. onCreate wires the views and posts the "id" extra with the user's id to
 * the detail endpoint. On status 1 the callback fills the picture, name, time range and payment
 * way, stores the video address, and sets a route adapter whose rows open WayDetailActivity.
 * Tapping the picture swaps it for the VideoView playing that address. onResume and onPause report
 * page start and end to MobclickAgent.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.AngleDetailAdapter;
import quavovo.dielianw.com.dearloverw.bean.AngleDetailBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 一个邀约（AngleActivity 传来 "id"）：视频、发起人、时间、方式和邀约的路线
 */
public class AngleDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private ImageView iv_pic;
    private VideoView vv_video;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_way;
    private RecyclerView rv_route;
    /**
     * Set from the response. It is null until the response arrives, or if the invitation has no
     * video; tapping the picture then does nothing.
     */
    private String video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_angle_detail);
        initView();
        // The invitation id comes from the launching intent's extras.
        initResouse(getIntent().getExtras().getString("id"));
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_pic = (ImageView) findViewById(R.id.iv_angle_detail_pic);
        vv_video = (VideoView) findViewById(R.id.vv_angle_detail);
        tv_name = (TextView) findViewById(R.id.tv_angle_detail_name);
        tv_time = (TextView) findViewById(R.id.tv_angle_detail_time);
        tv_way = (TextView) findViewById(R.id.tv_angle_detail_way);
        rv_route = (RecyclerView) findViewById(R.id.rv_angle_detail);
        rv_route.setLayoutManager(new LinearLayoutManager(this));
        iv_back.setOnClickListener(this);
        iv_pic.setOnClickListener(this);
    }

    private void initResouse(String id) {
        ShareUtils shareUtils = new ShareUtils(this);
        UserBean userBean = shareUtils.getUserInfo();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", userBean.getUser_info().getUser_id());
        hashMap.put("id", id);
        OBDHttpUtil.postData("https://www.app.example/app.php/Trip/Invita/detail", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                AngleDetailBean angleDetailBean = GsonUtil.jsonToBean(response, AngleDetailBean.class);
                if (1 == angleDetailBean.getStatus()) {
                    AngleDetailBean.ListBean bean = angleDetailBean.getList();
                    video = bean.getVideo();
                    ImageLoaderUtils.displayImage(bean.getPic_url(), iv_pic);
                    tv_name.setText(bean.getUname());
                    // The time is shown as start, "~", end, using the two server strings as they
                    // are.
                    tv_time.setText(bean.getInvita_starttime() + "~" + bean.getInvita_endtime());
                    // Type codes: "1" is AA, "2" is 我全掏, "3" is 你买单. Any other value leaves tv_way
                    // with its layout text.
                    if ("1".equals(bean.getType())) {
                        tv_way.setText("AA");
                    } else if ("2".equals(bean.getType())) {
                        tv_way.setText("我全掏");
                    } else if ("3".equals(bean.getType())) {
                        tv_way.setText("你买单");
                    }
                    // final so the row click listener can read route entries by adapter position.
                    final List<AngleDetailBean.ListBean.RouteListBean> routelist = bean.getRoute_list();
                    rv_route.setAdapter(new AngleDetailAdapter(R.layout.item_loveplaydetail_way, routelist));
                    // The click listener is attached only after a successful response, so routes
                    // cannot be tapped before they load.
                    rv_route.addOnItemTouchListener(new OnItemClickListener() {
                        @Override
                        public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(AngleDetailActivity.this, WayDetailActivity.class);
                            Bundle bundle = new Bundle();
                            // WayDetailActivity receives the route's id, route text and thumbnail.
                            // des is a fixed slogan, not a server value.
                            bundle.putString("wayid", routelist.get(position).getId());
                            bundle.putString("route", routelist.get(position).getRoute());
                            bundle.putString("des", "爱在旅途，“爱！”在旅途");
                            bundle.putString("picurl", routelist.get(position).getThumbnail());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_angle_detail_pic:
                if (video != null) {
                    // The picture is hidden and the VideoView takes its place; nothing in this
                    // class shows the picture again.
                    iv_pic.setVisibility(View.GONE);
                    vv_video.setVisibility(View.VISIBLE);
                    vv_video.setVideoURI(Uri.parse(video));
                    vv_video.start();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name comes from App.getRunningActivityName(). The start and resume calls here
        // pair with the end and pause calls in onPause.
        MobclickAgent.onPageStart(App.getRunningActivityName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(App.getRunningActivityName());
        MobclickAgent.onPause(this);
    }
}
