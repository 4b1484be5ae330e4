/*
 * Lets the user submit a bid amount, after first showing the auction's maximum price and end time.
 * onCreate binds the views, then initData reads user_id and the display name from ShareUtils, then
 * initResouse fetches the auction state. That order matters because the fetch sends user_id.
 * Tapping tv_commit reads the trimmed input and posts it through initPrice, and a status of 1
 * shows a confirmation toast and closes the screen.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.RobkingBean;
import quavovo.dielianw.com.dearloverw.bean.RobPriceBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.HashMap;

import okhttp3.Call;

public class RobKingAddPriceActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_commit;
    private ImageView iv_back;
    private EditText et_price;
    /**
     * Holds the last submitted text and is overwritten on each commit tap.
     */
    private String price = null;
    private String user_id;
    private RobkingBean robkingBean;
    private RobPriceBean robPriceBean;
    private int mynum;
    private TextView tv_count;
    private TextView tv_time;
    private TextView tv_price;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rob_king_add_price);
        initView();
        initData();
        initResouse();
    }

    private void initData() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // user_id and name are read once here and stay fixed for the life of the activity.
        final ShareUtils shareUtils = new ShareUtils(this);
        UserBean userBean = shareUtils.getUserInfo();
        user_id = userBean.getUser_info().getUser_id();
        name = userBean.getUser_info().getTrue_name();
    }

    private void initView() {
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        et_price = (EditText) findViewById(R.id.et_price);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_commit.setOnClickListener(this);
    }


    /**
     * The amount is sent as typed, trimmed but with no check here, e.g. "20" goes out as
     * step_price=20 and an empty field sends an empty value.
     */
    private void initPrice(final String price) {
        HashMap<String, String> params = new HashMap<>();
        params.put("step_price", price);
        // Appending "" makes a null user_id go out as the text "null", so initData must run before
        // any request.
        params.put("user_id", user_id + "");

        final String url = "https://www.flowerdate.example/app.php/Find/Compete/compete";
        OBDHttpUtil.postData(url, params, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                robPriceBean = GsonUtil.jsonToBean(response, RobPriceBean.class);
                // Only status 1 closes the screen; any other status leaves it open with no
                // message.
                if (1 == robPriceBean.getStatus()) {
                    // The toast uses the final parameter captured by the callback, not the field,
                    // so it names the amount sent with this very request.
                    Toast.makeText(RobKingAddPriceActivity.this,"当前"+name+"出价"+price+"朵蝶恋花，争夺抢镜王，竞拍属于您的王位",Toast.LENGTH_SHORT).show();
                    finish();

                }
            }
        });

    }

    private void initResouse() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id + "");
        OBDHttpUtil.postData("https://www.flowerdate.example/app.php/Find/Compete/get_compete_info", params, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                robkingBean = GsonUtil.jsonToBean(response, RobkingBean.class);
                Log.e("dhj", "response------>" + response);
                if (1 == robkingBean.getStatus()) {
                    Log.e("dhj","aaaa-------->"+robkingBean.getCompete_counts()+"----->"+robkingBean.getRemaining_time());
                    // max_price goes to tv_count and end_time to tv_time; onResume here does not
                    // refetch, so the values are those from when the screen opened.
                    tv_count.setText(robkingBean.getMax_price());
                    tv_time.setText(robkingBean.getEnd_time());

                }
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // Each tap sends a new request, even while an earlier one is still pending.
                price = et_price.getText().toString().trim();
                initPrice(price);
                break;
            default:
                break;
        }

    }
}
