/*
 * Shows one community post and lets the user share it. onCreate reads the signed-in user's id from
 * ShareUtils and the post id from the launching intent's "uid" extra, sets up the views and click
 * handlers, then posts both ids to the community detail endpoint. The JSON reply is parsed into
 * communityDetailBean, which fills the header image, date and WebView. The share board listener
 * reads the same bean again later to build the share content. onActivityResult passes results to
 * UMShareAPI so the share outcome reaches umShareListener, and onResume and onPause report page
 * start and end to Umeng analytics.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.UmengTool;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.CommunityDetailBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CommunityinActivity extends AppCompatActivity {

    private ImageView iv_back,iv_share;
    private ImageView iv_communi_head;
    private TextView tv_comi_people, tv_comi_title, tv_comi_time;
    private WebView vb_comni;
    /**
     * Set from the detail reply; it stays null until a reply arrives, which is why the share board
     * listener checks it before use.
     */
    private CommunityDetailBean communityDetailBean;
    private UserBean userBean;
    /**
     * user_id is the signed-in user's id and uid is the post id from the intent; both are sent
     * with the detail request.
     */
    private String user_id,uid;
    /**
     * Loading overlay covering the page; it is hidden only when a reply with status 1 arrives.
     */
    private RelativeLayout loading_re;
    private ImageView loading_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communityin);

        // The user info is read first because user_id is needed as a request parameter in
        // initResouse.
        ShareUtils shareUtils = new ShareUtils(this);
        userBean = shareUtils.getUserInfo();
        user_id = userBean.getUser_info().getUser_id();

        // The launching intent must carry extras, and the "uid" string in them names the post to
        // load.
        uid = getIntent().getExtras().getString("uid");
        // initView must come first, since initData and the response callback in initResouse both
        // use the view fields it assigns.
        initView();
        initData();
        initResouse();
    }


    private void initResouse() {
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        // Concatenating with "" means a missing uid is sent as the text "null" rather than as a
        // null value.
        params.put("id",""+uid);


        OBDHttpUtil.postData("https://www.app-host.example/app.php/Find/Community/detail", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("dhj", "response=========+++==>" + response);
                communityDetailBean = GsonUtil.jsonToBean(response, CommunityDetailBean.class);
                // Only status 1 counts as success; any other status leaves the loading overlay up
                // and the content fields empty.
                if (1 == communityDetailBean.getStatus()) {
                    loading_re.setVisibility(View.GONE);
                    ImageLoaderUtils.displayImage(communityDetailBean.getList().getPic_url(), iv_communi_head);
                    tv_comi_time.setText(communityDetailBean.getList().getPost_date());
                    vb_comni.getSettings().setDefaultTextEncodingName("UTF -8");
                    // The post body is HTML, so the WebView renders it; the charset is declared in
                    // the MIME type passed to loadData.
                    vb_comni.loadData(communityDetailBean.getList().getPost_content(), "text/html; charset=UTF-8", null);

                }
            }
        });

    }


    private void initData() {

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The board can be opened before the detail has loaded; the share board listener handles
        // that case itself.
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMessage();
            }
        });

    }

    private void initView() {
        iv_share = (ImageView) findViewById(R.id.iv_share);
        loading_re = (RelativeLayout) findViewById(R.id.loading_re);
        loading_img = (ImageView) findViewById(R.id.loading_img);
        // The animated loading drawable goes into loading_img through Glide while the request is
        // in flight.
        if (loading_re != null) {
            Glide.with(this).load(R.drawable.loading).into(loading_img);
        }
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_communi_head = (ImageView) findViewById(R.id.iv_communi_head);
        tv_comi_people = (TextView) findViewById(R.id.tv_comi_people);
        tv_comi_title = (TextView) findViewById(R.id.tv_comi_title);
        tv_comi_time = (TextView) findViewById(R.id.tv_comi_time);
        vb_comni = (WebView) findViewById(R.id.vb_comni);
        tv_comi_people = (TextView) findViewById(R.id.tv_comi_people);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page name comes from App.getRunningActivityName(); each start here is paired with
        // the end reported in onPause.
        MobclickAgent.onPageStart(App.getRunningActivityName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(App.getRunningActivityName());
        MobclickAgent.onPause(this);
    }


    //分享自定义面板
    public void shareMessage(){
        UmengTool.getSignature(this);
        // Only these five targets appear on the board. The one the user picks is handed to
        // mShareBoardlistener, which builds the actual share.
        SHARE_MEDIA displaylist[] = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE};
        ShareAction  shareAction = new ShareAction(this);
        shareAction.setDisplayList(displaylist);
        shareAction.setShareboardclickCallback(mShareBoardlistener);
        shareAction.open();
    }
    /**
     * This builds a second ShareAction aimed at the chosen platform, using the post's title,
     * content, picture and share link.
     */
    private ShareBoardlistener mShareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // Nothing to share until the detail has been loaded.
            if (communityDetailBean == null || communityDetailBean.getList() == null) {
                return;
            }
            ShareAction shareAction = new ShareAction(CommunityinActivity.this);
            shareAction.setPlatform(share_media);
            shareAction.setCallback(umShareListener);
            shareAction.withTitle(communityDetailBean.getList().getPost_title());
            shareAction.withText(communityDetailBean.getList().getPost_content());
            // The picture is loaded from pic_url, and share_url is the link that the shared
            // message points to.
            UMImage umImage = new UMImage(CommunityinActivity.this, communityDetailBean.getList().getPic_url());
            shareAction.withTargetUrl(communityDetailBean.getList().getShare_url());
            shareAction.withMedia(umImage);
            shareAction.share();
        }
    };

    /**
     * Receives the outcome of the share. Success and cancel each show a short toast naming the
     * platform; an error shows nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(CommunityinActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Toast.makeText(CommunityinActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Forwarding the result lets the share SDK finish the share and call umShareListener after
        // the user returns from the target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }




}
