/*
 * Shows one date-bar review. onCreate takes the review id from the intent's "uid" extra and sets
 * up the views and the back button. initResouse then reads the signed-in user's id and posts both
 * ids to the review endpoint. On a reply with status 1, the parsed list object is kept in review,
 * and initData copies its title, picture and HTML article into the views. Page start and end are
 * reported to Umeng analytics in onResume and onPause.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.BeforeDetailBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DieLiaPaActivity extends AppCompatActivity {

    private ImageView iv_back;
    private String id;
    private TextView tv_title;
    private ImageView iv_before_head;
    private WebView webView;
    private BeforeDetailBean beforeDetailBean;
    /**
     * The review payload from the reply; it is assigned only on status 1, and initData reads it
     * without checking.
     */
    private BeforeDetailBean.ListBean review;
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dielianpa);
        // The launching intent must carry extras containing the "uid" string of the review to
        // load.
        id = getIntent().getExtras().getString("uid");
        Log.e("dhj", "uid---------->" + id);
        // The views must exist before the request is sent, because the response callback writes
        // into them through initData.
        initView();
        initResouse();
    }

    private void initResouse() {
        ShareUtils shareUtils = new ShareUtils(this);
        UserBean userBean = shareUtils.getUserInfo();
        user_id = userBean.getUser_info().getUser_id();

        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("id", id);
        Log.e("dhj", "id + user_id-----" + id + "=======" + user_id);

        OBDHttpUtil.postData("https://www.app-host.example/app.php/Find/Datebar/review", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("dhj", "-------------" + response);
                beforeDetailBean = GsonUtil.jsonToBean(response, BeforeDetailBean.class);

                // Any status other than 1 leaves the title, picture and article empty.
                if (1 == beforeDetailBean.getStatus()) {
                    review = beforeDetailBean.getList();
                    // initData is called only from here, so it always runs after review has been
                    // set.
                    initData();
                }

            }
        });
    }


    private void initData() {

        tv_title.setText(review.getReview_title());
        ImageLoaderUtils.displayImage(review.getReview_picture(), iv_before_head);

        webView.getSettings().setDefaultTextEncodingName("URF-8");
        // The article is HTML, so the WebView renders it, with the charset given in the MIME type.
        webView.loadData(review.getReview_article(), "text/html; charset=UTF-8", null);


    }

    private void initView() {
        iv_before_head = (ImageView) findViewById(R.id.iv_before_head);
        tv_title = (TextView) findViewById(R.id.tv_before_title);
        webView = (WebView) findViewById(R.id.webview);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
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
