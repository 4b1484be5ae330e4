/*
 * Shows one travel entry's details and lets the user like or unlike it, open its comments, open
 * one of its routes, or call a service number. findId must run before initData, because initData
 * sets listeners on the views that findId looks up. initData reads the entry id from the launching
 * intent and the user id from stored user info, then posts both to the detail endpoint. The
 * response fills the header image, the titles, an HTML body in a WebView, a horizontal photo strip
 * and a route grid. The like state lives in is_clickup: the detail response sets it, onClick reads
 * it to choose initZan or unZan, and their responses update it and the like button's look.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.LovePlayPhotoShowAdapter;
import quavovo.dielianw.com.dearloverw.adapter.MyLoveGridAdapter;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.LoveDetailsBean;
import quavovo.dielianw.com.dearloverw.bean.UnZanBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.bean.ZanBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;
import quavovo.dielianw.com.dearloverw.view.MyGridView;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class LovePlayDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back, iv_lovedetails_head;

    private RecyclerView rv_lovedetail;
    private MyGridView rv_lovedetail_way;
    private LinearLayout ll_lovedetail_service, ll_lovedetail_message, ll_lovedetail_like;
    private TextView tv_title, tv_zan, tv_message, tv_lovedetails_title;
    /**
     * Entry id from the intent extras. It is sent as "id" to the detail request, as "travels_id"
     * to the like and unlike requests, and passed on to DiscussActivity.
     */
    private String id;
    private UnZanBean unZanBean;
    private String route, user_id, des, picurl;
    /**
     * 1 means the current user has liked the entry, 0 means not. It starts at 0 until the detail
     * response sets it.
     */
    private int is_clickup = 0;
    private ZanBean zanBean;
    private WebView webview_desc;
    private RelativeLayout loading_re;
    private ImageView loading_img;
    /**
     * Holds the last parsed detail response and is replaced on each response.
     */
    private LoveDetailsBean loveDetailsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_love_play_details);
    }

    @Override
    protected void setBar() {
    }

    @Override
    protected void findId() {
        // The loading overlay stays visible until the detail request ends in any way. The loading
        // drawable is only loaded into it when the overlay exists in the layout.
        loading_re = (RelativeLayout) findViewById(R.id.loading_re);
        loading_img = (ImageView) findViewById(R.id.loading_img);
        if (loading_re != null) {
            Glide.with(this)
                    .load(R.drawable.loading)
                    .into(loading_img);
        }
        tv_zan = (TextView) findViewById(R.id.tv_zan);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_lovedetails_head = (ImageView) findViewById(R.id.iv_lovedetails_head);
        rv_lovedetail = (RecyclerView) findViewById(R.id.rv_lovedetail);
        rv_lovedetail_way = (MyGridView) findViewById(R.id.rv_lovedetail_way);
        tv_lovedetails_title = (TextView) findViewById(R.id.tv_lovedetails_title);
        ll_lovedetail_message = (LinearLayout) findViewById(R.id.ll_lovedetail_message);
        ll_lovedetail_like = (LinearLayout) findViewById(R.id.ll_lovedetail_like);
        ll_lovedetail_service = (LinearLayout) findViewById(R.id.ll_lovedetail_service);
        webview_desc = (WebView) findViewById(R.id.webview_desc);
        // Only back and the like count are wired here; the remaining click listeners are set in
        // initData.
        iv_back.setOnClickListener(this);
        tv_zan.setOnClickListener(this);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        ll_lovedetail_message.setOnClickListener(this);
        ll_lovedetail_service.setOnClickListener(this);
        ll_lovedetail_like.setOnClickListener(this);

        // getExtras returns null when the intent has no extras, and the next line would then
        // throw, so callers must always pass a bundle. A missing key only gives a null string.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        route = bundle.getString("route");
        des = bundle.getString("des");
        picurl = bundle.getString("picurl");
        Log.e("dhj", "id=============>" + id);
        ShareUtils shareUtils = new ShareUtils(this);

        UserBean userBean = shareUtils.getUserInfo();

        // The user id is kept in a field because the like and unlike requests reuse it.
        user_id = userBean.getUser_info().getUser_id();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        // Concatenating with "" turns a missing id into the text "null" rather than a null map
        // value.
        hashMap.put("id", "" + id);
        Log.e("dhj", "user_id=========id" + user_id + "======" + id);
        OBDHttpUtil.postData("https://app-host.example/app.php/Trip/Travels/detail", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loading_re.setVisibility(View.GONE);
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("dhj", "response==========" + response);
                loveDetailsBean = GsonUtil.jsonToBean(response, LoveDetailsBean.class);
                // Status 1 means success. Any other status hides the overlay and shows the
                // server's message instead.
                if (1 == loveDetailsBean.getStatus()) {
                    loading_re.setVisibility(View.GONE);
                    Log.e("dhj", "===========aaaaaaaa" + response);
                    ImageLoaderUtils.displayImage(loveDetailsBean.getList().getPic_url()
                            , iv_lovedetails_head);
                    tv_lovedetails_title.setText(loveDetailsBean.getList().getTravels_title());
                    tv_title.setText(loveDetailsBean.getList().getTravels_title());
                    Log.e("dhj", "aaaa==" + loveDetailsBean.getList().getTravels_content());
                    // 设置使用utf-8
                    webview_desc.getSettings().setDefaultTextEncodingName("UTF-8");
                    // With a null base URL the WebView treats the page as about:blank, so the
                    // content's relative links and images do not resolve against the server.
                    webview_desc.loadDataWithBaseURL(null, loveDetailsBean.getList().getTravels_content(), "text/html", "UTF-8", null);

                    // Photos scroll sideways in one row, and the adapter gets the response's
                    // picture list as it is.
                    rv_lovedetail.setHasFixedSize(true);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LovePlayDetailActivity.this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rv_lovedetail.setLayoutManager(linearLayoutManager);
                    tv_zan.setText(loveDetailsBean.getList().getUp());
                    tv_message.setText(loveDetailsBean.getList().getReply());
                    List<String> list = loveDetailsBean.getList().getPic_list();

                    LovePlayPhotoShowAdapter lovePlayPhotoShowAdapter = new LovePlayPhotoShowAdapter(R.layout.item_lovedetail_photoshow, list);
                    rv_lovedetail.setAdapter(lovePlayPhotoShowAdapter);
                    // Declared final so the item listener below can read it; position indexes the
                    // same list the grid adapter shows.
                    final List<LoveDetailsBean.ListBean.RouteListBean> waylist = loveDetailsBean.getList().getRoute_list();
                    rv_lovedetail_way.setAdapter(new MyLoveGridAdapter(LovePlayDetailActivity.this, waylist));
                    rv_lovedetail_way.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(LovePlayDetailActivity.this, WayDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("wayid", waylist.get(position).getId());
                            bundle.putString("route", waylist.get(position).getRoute());
                            // Every route screen gets this fixed description instead of the des
                            // extra this activity received.
                            bundle.putString("des", "爱在旅途，“爱！”在旅途");
                            bundle.putString("picurl", waylist.get(position).getThumbnail());
                            intent.putExtras(bundle);
                            LovePlayDetailActivity.this.startActivity(intent);
                        }
                    });
                    // Only 1 (red icon and text) and 0 (grey icon and text) change the button; any
                    // other value leaves its default look while is_clickup keeps that value.
                    is_clickup = loveDetailsBean.getList().getIs_clickup();

                    if (1 == is_clickup) {
                        Drawable top = getResources().getDrawable(R.drawable.red_zan);
                        tv_zan.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);
                        tv_zan.setTextColor(getResources().getColor(R.color.red));
                    } else if (is_clickup == 0) {
                        Drawable top = getResources().getDrawable(R.drawable.grag_zan);
                        tv_zan.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);
                        tv_zan.setTextColor(getResources().getColor(R.color.text_color_nine));
                    }
                } else {
                    loading_re.setVisibility(View.GONE);
                    ToastUtils.showMsg(loveDetailsBean.getMsg());
                }
            }
        });
    }

    /**
     * Starts the given activity with no extras.
     */
    private void jumpActivity(Class<?> jumpAty) {
        Intent intent = new Intent(this, jumpAty);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_lovedetail_service:
                showDilog();
                break;
            // The count text and the like row toggle the like in the same way.
            case R.id.tv_zan:
            case R.id.ll_lovedetail_like:
                // is_clickup changes only when a like or unlike response arrives, so taps made
                // before then send the same request again.
                if (1 == is_clickup) {
                    unZan();
                } else {
                    initZan();
                }

                break;
            case R.id.ll_lovedetail_message:
                // The comments screen gets only the entry id, under the key "id".
                Intent i = new Intent(LovePlayDetailActivity.this, DiscussActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                i.putExtras(bundle);
                startActivity(i);
                break;
        }
    }

    /**
     * Posts a like for this entry. On status 1 the button turns red and is_clickup becomes 1. On
     * status 0 only the text colour is reset and is_clickup stays 0. Network errors and other
     * statuses change nothing.
     */
    private void initZan() {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("travels_id", id);
        OBDHttpUtil.postData("https://app-host.example/app.php/Trip/Travels/clickup", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                zanBean = GsonUtil.jsonToBean(response, ZanBean.class);
                if (1 == zanBean.getStatus()) {
                    is_clickup = 1;
                    Drawable top = getResources().getDrawable(R.drawable.red_zan);
                    tv_zan.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);
                    tv_zan.setTextColor(getResources().getColor(R.color.red));
                } else if (zanBean.getStatus() == 0) {
                    tv_zan.setTextColor(getResources().getColor(R.color.text_color_nine));
                    is_clickup = 0;
                }
            }
        });

    }

    /**
     * Posts an unlike for this entry. On status 1 it shows a toast, greys the button and sets
     * is_clickup to 0. On status 0 it keeps is_clickup at 1 and turns the text red again. Network
     * errors and other statuses change nothing.
     */
    private void unZan() {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("travels_id", id);
        OBDHttpUtil.postData("https://app-host.example/app.php/Trip/Travels/unclickup", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                unZanBean = GsonUtil.jsonToBean(response, UnZanBean.class);
                if (1 == unZanBean.getStatus()) {
                    Toast.makeText(LovePlayDetailActivity.this, "取消赞", Toast.LENGTH_SHORT).show();
                    Drawable top = getResources().getDrawable(R.drawable.grag_zan);
                    tv_zan.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);
                    tv_zan.setTextColor(getResources().getColor(R.color.gray));
                    is_clickup = 0;
                } else if (unZanBean.getStatus() == 0) {
                    is_clickup = 1;
                    tv_zan.setTextColor(getResources().getColor(R.color.red));

                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, keyed by the running activity's name from
        // App.
        MobclickAgent.onPageStart(App.getRunningActivityName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(App.getRunningActivityName());
        MobclickAgent.onPause(this);
    }

    /**
     * Shows the telephone dialog. Tapping its phone row starts a direct call only when CALL_PHONE
     * has already been granted; otherwise the tap does nothing and no permission is requested.
     */
    public void showDilog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        View view = LayoutInflater.from(this).inflate(R.layout.telephone_dialog, null);
        dialog.setView(view);
        TextView phoneText = (TextView) view.findViewById(R.id.phone_tv);
        RelativeLayout phoneLayout = (RelativeLayout) view.findViewById(R.id.phone_re);
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = "4000000000";
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + num);
                intent.setData(data);
                if (ActivityCompat.checkSelfPermission(LovePlayDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        });
        // Tapping outside the dialog dismisses it, which is the only way to close it without
        // calling.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

}
