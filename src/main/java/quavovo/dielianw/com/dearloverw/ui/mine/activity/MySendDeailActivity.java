/*
 * Shows the detail of one item the user published, identified by the mysendId extra, loaded from
 * the server together with the user id. A successful response fills a route card with description,
 * start city, price, title, satisfaction, thumbnail and tag strip. It also highlights one of three
 * payment labels by the type code, and lists the related users. That list uses a grid (adapter
 * mode 1) while agree_uid is empty, and a list (mode 2) once it is set. A cover image with a play
 * button stands in for the video. Pressing play swaps in the video view and plays video_path, and
 * when playback ends the cover and button come back.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.MySendGridAdapter;
import quavovo.dielianw.com.dearloverw.adapter.TripLineGridAdapter;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.MySendBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;
import quavovo.dielianw.com.dearloverw.utils.ViewTool;
import quavovo.dielianw.com.dearloverw.view.HorizontalListView;
import quavovo.dielianw.com.dearloverw.view.MyGridView;
import quavovo.dielianw.com.dearloverw.view.MyListView;
import quavovo.dielianw.com.dearloverw.view.MyVideoView;

import java.util.HashMap;

import okhttp3.Call;

public class MySendDeailActivity extends BaseActivity {
    private MyGridView grid;
    /**
     * Item id from the mysendId extra, sent as the id request parameter.
     */
    private String id;
    /**
     * Value of the ispay extra, passed unchanged to whichever user adapter is built.
     */
    private String isPay;
    private MyListView lv;
    private MyVideoView videoView;
    private ImageView img;
    private ImageView play;
    /**
     * Null until a successful response; the play button does nothing while it is null.
     */
    private String video_path;
    /**
     * Kept after loading so the completion listener can redraw the cover image.
     */
    private String picUrl;
    private TextView descTion;
    private TextView startCity;
    private TextView price;
    private TextView title;
    private TextView manYi;
    private ImageView imgRode;
    private HorizontalListView gridView;
    private ShareUtils share;
    private TextView aa;
    private TextView mePay;
    private TextView youPay;
    private TextView ording;


    @Override
    protected void setWantShowContentView() {

        // Extras and ShareUtils are read here, so id and share are set before requestData needs
        // them.
        setContentView(R.layout.activity_my_send_deail);
        Intent it = getIntent();
        id = it.getStringExtra("mysendId");
        isPay = it.getStringExtra("ispay");
        share = new ShareUtils(this);


    }

    @Override
    protected void setBar() {
        ViewTool tool = new ViewTool(this);
        tool.setToolbarTitle("我发布的");
    }

    @Override
    protected void findId() {
        ording = findView(R.id.ording);
        grid = findView(R.id.mysend_grid);
        lv = findView(R.id.mysend_lv);
        img = findView(R.id.sendme_video_img);
        videoView = findView(R.id.sendme_video);
        aa = findView(R.id.aa_way);
        mePay = findView(R.id.me_pay);
        youPay = findView(R.id.you_pay);
        play = findView(R.id.play_img);
        descTion = findView(R.id.mytrip_tv_triphoto_desc);
        startCity = findView(R.id.mytrip_tv_triphoto_where);
        price = findView(R.id.mytrip_tv_triphoto_price);
        title = findView(R.id.mytrip_tv_triphoto_title);
        manYi = findView(R.id.mytrip_manyi);
        imgRode = findView(R.id.mytrip_iv_triphoto_head);
        gridView = findView(R.id.mytrip_item_grid);
    }

    @Override
    protected void initListener() {
        // The completion listener is attached only when the layout provides the video view.
        if (videoView != null) {
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When playback ends, the cover image and play button return and the video
                    // view is hidden.
                    img.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.displayImage(picUrl, img);
                    play.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.GONE);
                }
            });
        }

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the detail response arrives there is no video address, so the click is
                // ignored.
                if (video_path == null) {
                    return;
                }
                // The cover and play button are hidden first, then the video view is shown, given
                // the parsed URI and started.
                img.setVisibility(View.GONE);
                play.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(video_path);
                videoView.setVideoURI(uri);
                videoView.requestFocus();
                videoView.start();
            }
        });
    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData() {
        HashMap<String, String> map = new HashMap();
        map.put("user_id", this.share.getUserInfo().getUser_info().getUser_id());
        LogUtils.e("myuser_id..." + this.share.getUserInfo().getUser_info().getUser_id());
        map.put("id", this.id);
        OBDHttpUtil.postData("https://www.app-host.example/app.php/MyCenter/MyTrip/myinvita_detail", map, new StringCallback() {
            // Request errors get no handling, so the views keep their layout defaults.
            public void onError(Call call, Exception e, int id) {
            }

            public void onResponse(String response, int id) {
                MySendBean bean = GsonUtil.jsonToBean(response, MySendBean.class);
                // Only status 1 updates the screen; any other status leaves every view unchanged.
                if (bean.getStatus() == 1) {
                    picUrl = bean.getList().getPic_url();
                    ImageLoaderUtils.displayImage(picUrl, img);
                    video_path = bean.getList().getVideo();
                    descTion.setText(bean.getList().getRoute().getDesc());
                    // For a start city X this reads "从X出发"; the price gets a ￥ prefix, and a
                    // satisfaction of 95 shows as "满意度 95%".
                    startCity.setText("从" + bean.getList().getRoute().getStartcity() + "出发");
                    price.setText("￥" + bean.getList().getRoute().getPrice());
                    title.setText(bean.getList().getRoute().getRoute());
                    manYi.setText("满意度 " + bean.getList().getRoute().getSatisfaction() + "%");
                    ImageLoaderUtils.displayImage(bean.getList().getRoute().getThumbnail(), imgRode);
                    gridView.setAdapter(new TripLineGridAdapter(MySendDeailActivity.this, bean.getList().getRoute().getTags()));
                    // Type "1" highlights aa and "2" highlights mePay; any other value, including
                    // null, highlights youPay. "1".equals(type) cannot throw on null.
                    String type = bean.getList().getType();
                    if ("1".equals(type)) {
                        aa.setTextColor(getResources().getColor(R.color.agree));
                        aa.setBackgroundResource(R.drawable.text_yiellow_shape);
                    } else if ("2".equals(type)) {
                        mePay.setTextColor(getResources().getColor(R.color.agree));
                        mePay.setBackgroundResource(R.drawable.text_yiellow_shape);
                    } else {
                        youPay.setTextColor(getResources().getColor(R.color.agree));
                        youPay.setBackgroundResource(R.drawable.text_yiellow_shape);
                    }

                    // An empty agree_uid shows the ording label plus the grid in mode 1; otherwise
                    // only the list is shown, in mode 2.
                    if (StringUtils.isEmpty(bean.getList().getAgree_uid())) {
                        ording.setVisibility(View.VISIBLE);
                        grid.setVisibility(View.VISIBLE);
                        grid.setAdapter(new MySendGridAdapter(MySendDeailActivity.this, bean.getList().getInvita_user(), 1, isPay));
                    } else {
                        lv.setVisibility(View.VISIBLE);
                        lv.setAdapter(new MySendGridAdapter(MySendDeailActivity.this, bean.getList().getInvita_user(), 2, isPay));
                    }


                }


            }
        });
    }
}
