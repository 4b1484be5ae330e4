/*
 * Shows the detail of an invitation received by the current user and lets the user refuse or agree
 * to it. The caller passes a display name, an invitation id and a pay status as intent extras.
 * setWantShowContentView stores them, setBar puts the name in the toolbar and findId binds the
 * views. initListener enables or greys out the two answer buttons according to the pay status, and
 * initData fetches the detail. The fetch response fills the route card, the location web text, the
 * tag list and the video, and it stores picUrl, totalprice and type, which the video completion
 * handler and the agree button read later. Refuse and agree each post the invitation id with the
 * user id and show the server's answer.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.TripLineGridAdapter;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.OrderSingBean;
import quavovo.dielianw.com.dearloverw.bean.ResultBean;
import quavovo.dielianw.com.dearloverw.bean.SendMeBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.SingUtil;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;
import quavovo.dielianw.com.dearloverw.utils.ViewTool;
import quavovo.dielianw.com.dearloverw.view.HorizontalListView;
import quavovo.dielianw.com.dearloverw.view.MyVideoView;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 请我的详情
 */
public class SendMeDeailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * img shows the cover picture and play is the overlay button; both are swapped out for
     * videoView when playback starts and restored when it ends.
     */
    private ImageView img, play;
    private MyVideoView videoView;
    private TextView city_name;
    private TextView aa, mePay, youPay;
    private TextView refuse;
    private Button agree;
    private WebView webView;
    private TextView price, manYi, title, descTion, startCity;
    private HorizontalListView grid;
    private ImageView imgRode;
    SingUtil singUtil;
    /**
     * Filled from intent extras in setWantShowContentView, except picUrl, which comes from the
     * detail response and is reused to redraw the cover after the video ends.
     */
    private String name, id, picUrl, payStatus;
    /**
     * Set from the detail response; it selects which of aa, mePay and youPay is highlighted, and
     * only the value "3" lets the agree button send a request.
     */
    String type;
    /**
     * Route price as bare text, kept from the detail response and posted as totleprice when
     * agreeing.
     */
    private String totalprice;
    private ShareUtils share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setWantShowContentView() {
        // The extras are read here because setBar needs name and initListener needs payStatus; a
        // missing extra leaves its field null.
        setContentView(R.layout.activity_end_me_deail);
        singUtil = new SingUtil();
        Intent it = getIntent();
        name = it.getStringExtra("name");
        LogUtils.e("sendme.......name..."+name);
        id = it.getStringExtra("sendmeId");
        payStatus = it.getStringExtra("paystatus");
        share = new ShareUtils(this);
    }

    @Override
    protected void setBar() {
        //状态栏
        ViewTool tool = new ViewTool(this);
        tool.setToolbarTitle(name);
    }

    @Override
    protected void findId() {
        img = findView(R.id.sendme_video_img);
        videoView = findView(R.id.sendme_video);
        city_name = findView(R.id.city_name);
        aa = findView(R.id.sendme_aa_way);
        mePay = findView(R.id.sendme_me_pay);
        youPay = findView(R.id.sendme_you_pay);
        refuse = findView(R.id.sendme_refuse);
        agree = findView(R.id.sendme_agree);
        webView = findView(R.id.sendme_web);
        play = findView(R.id.play_img);
        descTion = findView(R.id.mytrip_tv_triphoto_desc);
        startCity = findView(R.id.mytrip_tv_triphoto_where);
        price = findView(R.id.mytrip_tv_triphoto_price);
        title = findView(R.id.mytrip_tv_triphoto_title);
        manYi = findView(R.id.mytrip_manyi);
        imgRode = findView(R.id.mytrip_iv_triphoto_head);
        grid = findView(R.id.mytrip_item_grid);
    }

    @Override
    protected void initListener() {
        // Pay status "1", "2" or "4" greys out both answer buttons and attaches no click listener.
        // Any other value, including null (equals on a literal returns false for null), leaves
        // them clickable.
        if ("1".equals(payStatus)||"2".equals(payStatus)||"4".equals(payStatus)){
            refuse.setEnabled(false);
            agree.setEnabled(false);
            refuse.setBackgroundResource(R.drawable.btn_gray_shape);
            agree.setBackgroundResource(R.drawable.btn_gray_shape);
        }else {
            refuse.setOnClickListener(this);
            agree.setOnClickListener(this);
        }
        play.setOnClickListener(this);
        if (videoView != null) {
            // When playback finishes, the cover picture and the play button come back and the
            // video is hidden, reversing what the play_img click did.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    img.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.displayImage(picUrl, img);
                    play.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected void initData() {
        requestData();
    }

    /**
     * 数据请求
     */
    private void requestData() {
        HashMap<String, String> map = new HashMap<>();
        // Posts the logged-in user id with the invitation id; the response is applied only when
        // its status is 1, otherwise the screen stays unfilled and type remains null.
        map.put("user_id", share.getUserInfo().getUser_info().getUser_id());
        map.put("id", id);
        OBDHttpUtil.postData("https://www.lovetrip.example/app.php/MyCenter/MyTrip/beinvita_detail", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                SendMeBean bean = GsonUtil.jsonToBean(response, SendMeBean.class);
                if (bean.getStatus() == 1) {
                    picUrl = bean.getList().getPic_url();
                    ImageLoaderUtils.displayImage(picUrl, img);
                    city_name.setText(bean.getList().getLocation());
                    Uri uri = Uri.parse(bean.getList().getVideo());
                    videoView.setVideoURI(uri);
                    descTion.setText(bean.getList().getRoute().getDesc());
                    startCity.setText("从"+bean.getList().getRoute().getStartcity() + "出发");
                    // totalprice keeps the bare number for the agree request, while the label gets
                    // a currency sign; a price of 299 gives "299" and "￥299".
                    totalprice = String.valueOf(bean.getList().getRoute().getPrice());
                    price.setText("￥" + bean.getList().getRoute().getPrice());
                    title.setText(bean.getList().getRoute().getRoute());
                    // A satisfaction of 95 is shown as "满意度 95%".
                    manYi.setText("满意度 " + bean.getList().getRoute().getSatisfaction() + "%");
                    ImageLoaderUtils.displayImage(bean.getList().getRoute().getThumbnail(), imgRode);
                    webView.getSettings().setDefaultTextEncodingName("UTF -8");
                    // The location description is rendered as HTML inside the web view rather than
                    // set as plain text.
                    webView.loadData(bean.getList().getLocation_desc(), "text/html; charset=UTF-8", null);
                    grid.setAdapter(new TripLineGridAdapter(SendMeDeailActivity.this, bean.getList().getRoute().getTags()));
                    type = bean.getList().getType();
                    // Type "1" highlights aa, "2" highlights mePay, and every other value, "3"
                    // included, highlights youPay.
                    if ("1".equals(type)) {
                        aa.setTextColor(getResources().getColor(R.color.tab_red));
                        aa.setBackgroundResource(R.drawable.btn_red_shape2);
                    } else if ("2".equals(type)) {
                        mePay.setTextColor(getResources().getColor(R.color.tab_red));
                        mePay.setBackgroundResource(R.drawable.btn_red_shape2);
                    } else {
                        youPay.setTextColor(getResources().getColor(R.color.tab_red));
                        youPay.setBackgroundResource(R.drawable.btn_red_shape2);
                    }
                }
            }
        });
    }

    /**
     * 不同意、已同意
     */
    private void refuseOrAgree(String id, String url) {
        // Used only for refusing; the reply's msg is shown as a toast whatever its status, and
        // neither button is disabled afterwards.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", share.getUserInfo().getUser_info().getUser_id());
        map.put("id", id);
        OBDHttpUtil.postData(url, map, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                ResultBean bean = GsonUtil.jsonToBean(response, ResultBean.class);
                ToastUtils.showMsg(bean.getMsg());
            }
        });
    }

    /**
     * 同意后的接口,请客方式为对方请客才能同意
     */
    private void refuseAgree(String id, String url, String totleprices) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", share.getUserInfo().getUser_info().getUser_id());
        map.put("id", id);
        // Appending an empty string would turn a null into the text "null". This method runs only
        // once type is "3", and type is set by the same detail response that sets totalprice.
        map.put("totleprice", totleprices + "");
        OBDHttpUtil.postData(url, map, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                OrderSingBean bean = GsonUtil.jsonToBean(response, OrderSingBean.class);
                // On success only the agree button is greyed and disabled; refuse stays clickable.
                if (bean.getStatus() == 1) {
                    ToastUtils.showMsg("已同意");
                    agree.setEnabled(false);
                    agree.setBackgroundResource(R.drawable.btn_gray_shape);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**不同意*/
            case R.id.sendme_refuse:
                refuseOrAgree(id, "https://www.lovetrip.example/app.php/MyCenter/MyTrip/refuse");
                break;
            /**同意*/
            case R.id.sendme_agree:
                // Agree does nothing for any type other than "3", including before the detail
                // response arrives, while type is still null.
                if (StringUtils.isEquals(type,"3")){//判断请客方式为对方请客,同意
                    refuseAgree(id, "https://www.lovetrip.example/app.php/MyCenter/MyTrip/agree", totalprice);
                }
                break;
            /**视屏播放*/
            case R.id.play_img:
                // Hides the cover and the play button and shows the video view before starting, so
                // the completion listener set in initListener can restore them.
                img.setVisibility(View.GONE);
                play.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                videoView.requestFocus();
                videoView.start();
                break;
            default:
                break;
        }
    }
}
