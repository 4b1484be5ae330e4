/*
 * Shows an auction's current figures and a showcase of up to four users, loading both from the
 * server. onCreate binds the views, wires the listeners and fetches. onResume fetches again, so
 * the data reloads each time the screen comes to the front. Two independent POSTs share one
 * user_id map: one fills the bid figures and the avatar from its user_info, the other fills the
 * four showcase slots. The second keeps its parsed bean in a field, which onClick later reads to
 * open a showcased user's profile. The FloatView callbacks and taps on rl_bg show and hide a
 * background overlay.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.RobKingPhotoBean;
import quavovo.dielianw.com.dearloverw.adapter.RobkingBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.PersonCenterActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.view.CircleImageView;
import quavovo.dielianw.com.dearloverw.view.FloatView;

import java.util.HashMap;

import okhttp3.Call;

public class RobKingActivity extends AppCompatActivity implements View.OnClickListener, FloatView.OnLogoClickListener {

    private ImageView iv_back;
    private FloatView floatView;
    private RelativeLayout rl_bg;
    private ImageView iv_robking_show1;
    private TextView tv_robking_show1;
    /**
     * Assigned on every showcase response, whatever its status, and read by onClick; it stays null
     * until the first response arrives, which onClick guards against.
     */
    private RobKingPhotoBean robKingPhotoBean;
    private RobkingBean robkingBean;
    private CircleImageView iv_robking_head;
    private TextView tv_robking_nowprice;
    private TextView tv_robking_time;
    private TextView tv_robking_bid;
    private TextView tv_robking_bidcount;
    private TextView tv_robking_bidprice;
    private TextView tv_robking_show2;
    private ImageView iv_robking_show2;
    private ImageView iv_robking_show3;
    private TextView tv_robking_show3;
    private ImageView iv_robking_show4;
    private TextView tv_robking_show4;
    private String user_id;
    private UserBean userBean;
    private ImageView loading_img;
    private RelativeLayout loading_re;
    private RelativeLayout rl_rob_head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rob_king);
        // initView must run first: the listener wiring and both response callbacks use the view
        // fields it fills.
        initView();
        initDate();
        initResouse();
    }

    public void initResouse() {
        // user_id is read again from ShareUtils on every call rather than kept from the first one.
        final ShareUtils shareUtils = new ShareUtils(this);
        userBean=shareUtils.getUserInfo();
        user_id = userBean.getUser_info().getUser_id();

        // The same map goes with both requests, and user_id is its only entry.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        Log.e("dhj","user_id------->"+user_id);
        OBDHttpUtil.postData("https://www.flowerdate.example/app.php/Find/Compete/get_compete_info", params, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                // Parsed before the status check; when status is not 1, nothing on screen changes.
                robkingBean = GsonUtil.jsonToBean(response, RobkingBean.class);

                if (1 == robkingBean.getStatus()) {
                    ImageLoaderUtils.displayImage(robkingBean.getUser_info().getAvatar(), iv_robking_head);
                    // Counts are wrapped in their label and full-width parentheses, e.g. a count
                    // of 5 shows as 竞拍次数（5）.
                    tv_robking_bidcount.setText("竞拍次数（" + robkingBean.getCompete_counts()+ "）");
                    Log.e("dhj","robkingBean.getCompete_counts()-------->"+robkingBean.getCompete_counts());
                    // Concatenating onto an empty string turns the value into a String, so setText
                    // shows it as text whatever type the getter returns.
                    tv_robking_nowprice.setText(""+robkingBean.getMax_price());
                    tv_robking_bid.setText("竞拍人数（" + robkingBean.getPeople_num() + "）");
                    tv_robking_time.setText(""+robkingBean.getEnd_time() );
                    tv_robking_bidprice.setText("起始朵数（" + robkingBean.getStarting_price() + "）");



                    // Sex "1" sets the ic_man background and "2" sets ic_woman; any other value
                    // keeps the current background.
                    if ("1".equals(robkingBean.getUser_info().getSex())) {
                        rl_rob_head.setBackgroundResource(R.drawable.ic_man);
                    } else if ("2".equals(robkingBean.getUser_info().getSex())) {
                        rl_rob_head.setBackgroundResource(R.drawable.ic_woman);
                    }
                }


            }


        });

        // This request is independent of the first: the two callbacks may arrive in either order,
        // and they write to different views and fields.
        OBDHttpUtil.postData("https://www.flowerdate.example/app.php/Find/CompeteShow/get_compete_king", params, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("dhj","Error---------->"+e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("dhj","response-------->"+response);
                robKingPhotoBean = GsonUtil.jsonToBean(response, RobKingPhotoBean.class);
                if (1 == robKingPhotoBean.getStatus()) {
                    // the showcase may hold fewer than four kings: only those are shown
                    int kings = robKingPhotoBean.getDataList().size();
                    // With two entries, for example, slots 1 and 2 are filled and slots 3 and 4
                    // keep the image and name they showed before.
                    if (kings > 0)
                        ImageLoaderUtils.displayImage(robKingPhotoBean.getDataList().get(0).getAvatar(), iv_robking_show1);
                    if (kings > 1)
                        Log.e("dhj","~~~~~~~~~~~~~~~`"+robKingPhotoBean.getDataList().get(1).getAvatar());
                    if (kings > 1)
                        ImageLoaderUtils.displayImage(robKingPhotoBean.getDataList().get(1).getAvatar(), iv_robking_show2);
                    if (kings > 2)
                        ImageLoaderUtils.displayImage(robKingPhotoBean.getDataList().get(2).getAvatar(), iv_robking_show3);
                    if (kings > 3)
                        ImageLoaderUtils.displayImage(robKingPhotoBean.getDataList().get(3).getAvatar(), iv_robking_show4);

                    if (kings > 0)
                        Log.e("dhj","~~~~~~~~~~~~~~~`"+robKingPhotoBean.getDataList().get(0).getUser_nicename());
                    if (kings > 0)
                        tv_robking_show1.setText(robKingPhotoBean.getDataList().get(0).getUser_nicename());
                    if (kings > 1)
                        tv_robking_show2.setText(robKingPhotoBean.getDataList().get(1).getUser_nicename());
                    if (kings > 2)
                        tv_robking_show3.setText(robKingPhotoBean.getDataList().get(2).getUser_nicename());
                    if (kings > 3)
                        tv_robking_show4.setText(robKingPhotoBean.getDataList().get(3).getUser_nicename());
                }

            }

        });


    }

    private void initDate() {
        // Needs the views from initView; the four showcase images, iv_back and rl_bg all route to
        // onClick, and the FloatView routes to the three callbacks below.
        rl_bg.setOnClickListener(this);
        floatView.setOnLogoClickListener(this);
        iv_robking_show1.setOnClickListener(this);
        iv_robking_show2.setOnClickListener(this);
        iv_robking_show3.setOnClickListener(this);
        iv_robking_show4.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    private void initView() {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        rl_rob_head = (RelativeLayout) findViewById(R.id.rl_rob_head);
        floatView = (FloatView) findViewById(R.id.fv_logo);
        rl_bg = (RelativeLayout) findViewById(R.id.rl_bg);
        iv_robking_head = (CircleImageView) findViewById(R.id.iv_robking_head);
        tv_robking_nowprice = (TextView) findViewById(R.id.tv_robking_nowprice);
        tv_robking_time = (TextView) findViewById(R.id.tv_robking_time);
        tv_robking_bid = (TextView) findViewById(R.id.tv_robking_bid);
        tv_robking_bidcount = (TextView) findViewById(R.id.tv_robking_bidcount);
        tv_robking_bidprice = (TextView) findViewById(R.id.tv_robking_bidprice);
        iv_robking_show1 = (ImageView) findViewById(R.id.iv_robking_show1);
        tv_robking_show1 = (TextView) findViewById(R.id.tv_robking_show1);
        iv_robking_show2 = (ImageView) findViewById(R.id.iv_robking_show2);
        tv_robking_show2 = (TextView) findViewById(R.id.tv_robking_show2);
        iv_robking_show3 = (ImageView) findViewById(R.id.iv_robking_show3);
        tv_robking_show3 = (TextView) findViewById(R.id.tv_robking_show3);
        iv_robking_show4 = (ImageView) findViewById(R.id.iv_robking_show4);
        tv_robking_show4 = (TextView) findViewById(R.id.tv_robking_show4);


    }


    @Override
    public void onLogoClick() {
        // Tapping the floating logo hides the overlay; onItemClick shows it again.
        rl_bg.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick() {
        rl_bg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshClick() {
        // Reloads both requests, as onResume does.
        initResouse();

    }

    @Override
    public void onClick(View v) {
        // the kings of the showcase: none before its answer has come or after it failed
        int kings = robKingPhotoBean == null || robKingPhotoBean.getDataList() == null ? 0 : robKingPhotoBean.getDataList().size();
        // Slot N opens a profile only when the list has at least N entries, so a tap on an empty
        // slot does nothing; e.g. with kings = 2, slots 3 and 4 break out at once.
        switch (v.getId()) {
            case R.id.iv_robking_show1:
                if (kings <= 0) {
                    break;
                }
                // The chosen user's uid is passed to PersonCenterActivity as the "uid" extra of a
                // Bundle.
                Intent intent=new Intent(RobKingActivity.this, PersonCenterActivity.class);
                Bundle bundle=new Bundle();
                String uid=robKingPhotoBean.getDataList().get(0).getUid();
                bundle.putString("uid",uid);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.iv_robking_show2:
                if (kings <= 1) {
                    break;
                }
                Intent intent1=new Intent(RobKingActivity.this, PersonCenterActivity.class);
                Bundle bundle1=new Bundle();
                String uid1=robKingPhotoBean.getDataList().get(1).getUid();
                bundle1.putString("uid",uid1);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.iv_robking_show3:
                if (kings <= 2) {
                    break;
                }
                Intent intent2=new Intent(RobKingActivity.this, PersonCenterActivity.class);
                Bundle bundle2=new Bundle();
                String uid2=robKingPhotoBean.getDataList().get(2).getUid();
                bundle2.putString("uid",uid2);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.iv_robking_show4:
                if (kings <= 3) {
                    break;
                }
                Intent intent3=new Intent(RobKingActivity.this, PersonCenterActivity.class);
                Bundle bundle3=new Bundle();
                String uid3=robKingPhotoBean.getDataList().get(3).getUid();
                bundle3.putString("uid",uid3);
                intent3.putExtras(bundle3);
                startActivity(intent3);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_bg:
                // A tap on the overlay hides both the floating view and the overlay itself.
                floatView.setInVisible();
                rl_bg.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking is keyed on the running activity name from App; onPause ends the
        // same page.
        MobclickAgent.onPageStart(App.getRunningActivityName());
        MobclickAgent.onResume(this);
        // Refetches on every resume, so on first launch the data is requested twice: once from
        // onCreate and once here.
        initResouse();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(App.getRunningActivityName());
        MobclickAgent.onPause(this);
    }
}
