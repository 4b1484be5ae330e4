/*
 * Shows the details of one date-bar event, identified by the uid passed in the starting Intent.
 * After the views are looked up, a POST with the stored user's id and the event id fetches the
 * event. The JSON reply is parsed into HotDataBarBean and fills the title, counts, prices, time,
 * address, three HTML sections and up to five images. A loading overlay covers the screen until a
 * reply with status 1 arrives. Tapping the sign-up text opens ApplyActivity with the same uid, and
 * MobclickAgent is told when the page starts and ends.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.HotDataBarBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 活动的详情页面
 */
public class ActDetailActivity extends AppCompatActivity {

    private ImageView iv_back;
    private TextView tv_actdetail_title;
    private  TextView  tv_actdetail;
    private TextView tv_actdetail_man_price;
    private TextView tv_actdetail_woman_price;
    private TextView tv_actdetail_man_number;
    private TextView tv_actdetail_woman_number;
    private TextView tv_actdetail_count;
    private TextView tv_actdetail_time;
    private TextView tv_actdetail_space;
    private WebView webview_place;
    private WebView webview_order1;
    private WebView webview_order2;
    private ImageView iv_acdetail_head;
    private ImageView iv_actdetail_environment1;
    private ImageView iv_actdetail_environment2;
    private ImageView iv_actdetail_environment3;
    private ImageView iv_actdetail_environment4;
    /**
     * Loading overlay; it stays visible unless the fetch returns status 1.
     */
    private RelativeLayout loading_re;
    private ImageView loading_img;
    private ScrollView scrollView;
    /**
     * Event id received from the caller; it is sent as id in the request and forwarded to
     * ApplyActivity.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actdetails);
        // The caller must put extras with the key uid in the Intent, otherwise getExtras() returns
        // null and this line throws.
        uid = getIntent().getExtras().getString("uid");
        initView();
        ActDetailActivity.this.initData();

        // The request runs after initView because its callback writes into the views that initView
        // looks up.
        initResouse();

        //点击已报名
        tv_actdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ApplyActivity reads the same uid key from its extras, so both screens work on
                // one event.
                Intent intent = new Intent(ActDetailActivity.this,ApplyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("uid",uid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    private void initResouse() {
        ShareUtils shareUtils = new ShareUtils(this);
        // The user id comes from the locally stored UserBean, so a user must have been saved
        // through ShareUtils before this screen opens.
        UserBean userbean = shareUtils.getUserInfo();
        String user_id = userbean.getUser_info().getUser_id();
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("user_id",user_id);
        hashMap.put("id",uid);
        Log.e("dhj","------>"+user_id+"--------"+uid);

        OBDHttpUtil.postData("https://www.lovesite.example/app.php/Find/Datebar/datebar", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors are only logged; on this path the loading overlay is not hidden.
                Log.e("dhj","-------------->"+e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("dhj","response-------->"+response);
                HotDataBarBean hotDataBarBean = GsonUtil.jsonToBean(response, HotDataBarBean.class);
                // Only status 1 counts as success; any other value leaves every field empty and
                // the overlay in place.
                if (1 == hotDataBarBean.getStatus()){
                    loading_re.setVisibility(View.GONE);
                    HotDataBarBean.ListBean datebar = hotDataBarBean.getList();
                    tv_actdetail_title.setText(datebar.getDatebar_name());
                    tv_actdetail_man_number.setText(datebar.getDatebar_man());
                    // A closing parenthesis is appended to the woman count, and the yuan sign is
                    // prefixed only to the man price.
                    tv_actdetail_woman_number.setText(datebar.getDatebar_woman()+")");
                    tv_actdetail_man_price.setText("￥"+datebar.getMan_price());
                    tv_actdetail_woman_price.setText(datebar.getWoman_price());
                    // Start and end are joined with a tilde, so values A and B show as A~B.
                    tv_actdetail_time.setText(datebar.getDatebar_start()+"~"+datebar.getDatebar_end());
                    tv_actdetail_count.setText(datebar.getEnrol_count()+"人");
                    tv_actdetail_space.setText(datebar.getAddress());

                    webview_place.getSettings().setDefaultTextEncodingName("UTF -8");
                    // The three HTML fragments from the reply are rendered directly with loadData;
                    // a null encoding argument means the data is not treated as base64.
                    webview_place.loadData(datebar.getPlace_introduction(), "text/html; charset=UTF-8", null);
                    webview_order1.getSettings().setDefaultTextEncodingName("UTF -8");
                    webview_order1.loadData(datebar.getDesc(), "text/html; charset=UTF-8", null);
                    webview_order2.getSettings().setDefaultTextEncodingName("UTF -8");
                    webview_order2.loadData(datebar.getPrompt(), "text/html; charset=UTF-8", null);

                    ImageLoaderUtils.displayImage(datebar.getPic_url(), iv_acdetail_head);
                    List<String> pic_list = datebar.getPic_list();
                    // Each environment slot takes the picture at its index if the list is long
                    // enough, else null. A list of two fills slots 1 and 2 and passes null for
                    // slots 3 and 4, and pictures past the fourth are not shown.
                    String pice1 = pic_list.size() > 0 ? pic_list.get(0) : null;
                    String pice2 = pic_list.size() > 1 ? pic_list.get(1) : null;
                    String pice3 = pic_list.size() > 2 ? pic_list.get(2) : null;
                    String pice4 = pic_list.size() > 3 ? pic_list.get(3) : null;
                    ImageLoaderUtils.displayImage(pice1,iv_actdetail_environment1);
                    ImageLoaderUtils.displayImage(pice2,iv_actdetail_environment2);
                    ImageLoaderUtils.displayImage(pice3,iv_actdetail_environment3);
                    ImageLoaderUtils.displayImage(pice4,iv_actdetail_environment4);
                }

            }
        });
    }

    /**
     * 实例化
     */
    private void initView() {
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        loading_re = (RelativeLayout)findViewById(R.id.loading_re);
        loading_img = (ImageView) findViewById(R.id.loading_img);
        // The animated loading drawable goes into loading_img through Glide only when the overlay
        // exists in the layout.
        if (loading_re!=null) {
            Glide.with(this).load(R.drawable.loading).into(loading_img);
        }

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_actdetail_count = (TextView) findViewById(R.id.tv_actdetail_count);
        tv_actdetail_space = (TextView) findViewById(R.id.tv_actdetail_space);
        tv_actdetail_time = (TextView) findViewById(R.id.tv_actdetail_time);
        tv_actdetail_woman_price = (TextView) findViewById(R.id.tv_actdetail_woman_price);
        tv_actdetail_man_price = (TextView) findViewById(R.id.tv_actdetail_man_price);
        tv_actdetail_woman_number = (TextView) findViewById(R.id.tv_actdetail_woman_number);
        tv_actdetail_man_number = (TextView) findViewById(R.id.tv_actdetail_man_number);
        tv_actdetail_title = (TextView) findViewById(R.id.tv_actdetail_title);
        tv_actdetail = (TextView) findViewById(R.id.tv_actdetail);
        webview_place = (WebView) findViewById(R.id.webview_place);
        webview_order1 = (WebView)findViewById(R.id.webview_order1);
        webview_order2 = (WebView)findViewById(R.id.webview_order2);
        iv_acdetail_head = (ImageView) findViewById(R.id.iv_acdetail_head);
        iv_actdetail_environment1 = (ImageView) findViewById(R.id.iv_actdetail_environment1);
        iv_actdetail_environment2 = (ImageView) findViewById(R.id.iv_actdetail_environment2);
        iv_actdetail_environment3 = (ImageView) findViewById(R.id.iv_actdetail_environment3);
        iv_actdetail_environment4 = (ImageView) findViewById(R.id.iv_actdetail_environment4);
    }

    private void initData() {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page tracking brackets the visible period: this start is paired with onPageEnd in
        // onPause under the same name.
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
