/*
 * Shows the current user's entry in timed bidding. Name, age and avatar come from stored user
 * info, and a POST for the user's compete info decides which panel is visible. A your_price of "0"
 * hides both price panels and shows the not-joined panel; any other value shows the prices. The
 * add-price and join buttons both open RobKingActivity, the right text opens OldTimeActivity, and
 * the back area closes the screen.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.LimtMsgBean;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.RobKingActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 限时竞价
 */
public class GirlLimtPrigeActivity extends BaseActivity {
    private RelativeLayout backRe;

    private TextView rightTv;

    private TextView userName;
    private TextView userAge;
    private ImageView phonto;
    private TextView yourPrice;
    private TextView nowPrice;
    private Button addPrice;
    /**
     * zongLin and middleLin are shown together when the user has a price. noLin is shown on its
     * own otherwise.
     */
    private LinearLayout zongLin;
    private LinearLayout middleLin;
    private LinearLayout noLin;
    private TextView canYu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_grillimt_prige);
    }

    @Override
    protected void setBar() {


    }

    @Override
    protected void findId() {
        userName = findView(R.id.griluser_name_tv);
        userAge = findView(R.id.griluser_years_tv);
        yourPrice = findView(R.id.grilyour_price);
        nowPrice = findView(R.id.grilnow_price);
        addPrice = findView(R.id.griladd_price_btn);

        // Right-hand text that opens the history screen.
        rightTv = (TextView) findViewById(R.id.grilright_oldtime);
        phonto = findView(R.id.girl_img);

        zongLin = findView(R.id.girl_zonglin);
        middleLin = findView(R.id.girl_middlelin);
        noLin = findView(R.id.girl_no_lin);

        canYu = findView(R.id.girl_can_jing);
        backRe = findView(R.id.girl_back_re);
    }

    @Override
    protected void initListener() {

        // Add-price and canYu open the same screen.
        addPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GirlLimtPrigeActivity.this, RobKingActivity.class));
            }
        });

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(GirlLimtPrigeActivity.this, OldTimeActivity.class);
                // Passes oldtype = 1 to OldTimeActivity.
                it.putExtra("oldtype", 1);
                startActivity(it);
            }
        });
        backRe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        canYu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GirlLimtPrigeActivity.this, RobKingActivity.class));
            }
        });

    }

    @Override
    protected void initData() {
        ShareUtils share = new ShareUtils(GirlLimtPrigeActivity.this);
        // Profile fields are filled from local storage before the network response arrives.
        userName.setText(share.getUserInfo().getUser_info().getUser_nicename());
        userAge.setText(share.getUserInfo().getUser_info().getAge());
        ImageLoaderUtils.displayImage(share.getUserInfo().getUser_info().getAvatar(), phonto);
        requestData(share.getUserInfo().getUser_info().getUser_id());
    }

    private void requestData(String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        OBDHttpUtil.postData("https://www.app.example/app.php/Find/Compete/get_login_user_compete_info", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LimtMsgBean bean = GsonUtil.jsonToBean(response, LimtMsgBean.class);
                if (bean.getStatus() == 1) {
                    // A your_price of exactly "0" shows the not-joined panel, while for example
                    // "150" shows 150 next to current_price. Each branch sets all three
                    // visibilities, so a later response can switch between the states without
                    // leaving old panels visible.
                    if (StringUtils.isEquals(bean.getYour_price(),"0")){
                        zongLin.setVisibility(View.GONE);
                        middleLin.setVisibility(View.GONE);
                        noLin.setVisibility(View.VISIBLE);
                    }else {
                        noLin.setVisibility(View.GONE);
                        zongLin.setVisibility(View.VISIBLE);
                        middleLin.setVisibility(View.VISIBLE);

                        yourPrice.setText(bean.getYour_price());
                        nowPrice.setText(bean.getCurrent_price());
                    }

                }
            }
        });
    }
}
