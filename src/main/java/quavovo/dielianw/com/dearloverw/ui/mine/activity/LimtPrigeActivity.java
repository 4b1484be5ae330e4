/*
 * Shows the logged-in user's standing on a timed bidding page. initData fills the name, age and
 * avatar from the user info that ShareUtils holds locally, then posts the user id to a
 * compete-info endpoint. The response decides what is shown: a no-bid panel when the user's price
 * is the string "0", otherwise two price panels with both prices filled in. The click handlers
 * open RobKingActivity, open OldTimeActivity with an extra, or close the page. The response
 * callback writes to views bound in findId, so findId must have run before the response arrives.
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
 * 限时竞价页面
 */

public class LimtPrigeActivity extends BaseActivity {

    private TextView userName;
    private TextView userAge;
    private TextView yourPrice;
    private TextView nowPrice;
    private Button addPrice;
    private TextView rightTv;
    private ImageView phonto;
    private RelativeLayout backRe;
    /**
     * zongLin and middleLin are always shown or hidden together, with noLin set the opposite way,
     * and all three are changed only inside the response callback.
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
        setContentView(R.layout.activity_limt_prige);
    }

    @Override
    protected void setBar() {

    }

    @Override
    protected void findId() {
        userName = findView(R.id.user_name_tv);
        userAge = findView(R.id.user_years_tv);
        yourPrice = findView(R.id.your_price);
        nowPrice = findView(R.id.now_price);
        addPrice = findView(R.id.add_price_btn);
        // Bound with a plain findViewById and a cast, unlike the other fields, which use the
        // findView helper.
        rightTv = (TextView) findViewById(R.id.right_oldtime);
        phonto = findView(R.id.boy_photo);
        backRe = findView(R.id.back__re);
        zongLin = findView(R.id.zong_lin);
        middleLin = findView(R.id.middle_lin);
        noLin = findView(R.id.no_lin);
        canYu = findView(R.id.can_jing);
    }

    @Override
    protected void initListener() {
        // addPrice and canYu both open the same RobKingActivity with no extras, so a change to
        // that entry point has to be made in both listeners.
        addPrice.setOnClickListener(new View.OnClickListener() {//突破竞价的点击事件
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LimtPrigeActivity.this,RobKingActivity.class));
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(LimtPrigeActivity.this,OldTimeActivity.class);
                it.putExtra("oldtype",2);//标记为限时竞价
                startActivity(it);
            }
        });
        backRe.setOnClickListener(new View.OnClickListener() {//返回按钮
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        canYu.setOnClickListener(new View.OnClickListener() {//立即参与
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LimtPrigeActivity.this,RobKingActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        ShareUtils share = new ShareUtils(this);
        // Each getter chain reads the stored user info again; if the stored info or its user_info
        // part is null, this throws before any request is sent.
        userName.setText(share.getUserInfo().getUser_info().getUser_nicename());
        userAge.setText(share.getUserInfo().getUser_info().getAge());
        ImageLoaderUtils.displayImage(share.getUserInfo().getUser_info().getAvatar(),phonto);
        requestData(share.getUserInfo().getUser_info().getUser_id());
    }


    /**
     * Sends a single user_id form field and caches nothing, so every initData call issues a fresh
     * request, and the answer drives the panel switch below.
     */
    private void requestData(String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id",user_id);
        OBDHttpUtil.postData("https://www.app.example/app.php/Find/Compete/get_login_user_compete_info", map,
                new StringCallback() {
                    // Network failures are ignored, so all three panels keep the visibility the
                    // layout gives them.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parses the whole body as LimtMsgBean; any status other than 1 leaves
                        // every view untouched.
                        LimtMsgBean bean = GsonUtil.jsonToBean(response,LimtMsgBean.class);
                        if(bean.getStatus() == 1){
                            // Compares against the literal string "0". For example, a your_price
                            // of "0" hides both price panels and shows noLin, while a your_price
                            // of "15" takes the else branch and shows "15" followed by the unit
                            // suffix.
                            if(StringUtils.isEquals(bean.getYour_price(),"0")){
                                zongLin.setVisibility(View.GONE);
                                middleLin.setVisibility(View.GONE);
                                noLin.setVisibility(View.VISIBLE);
                            }else{
                                noLin.setVisibility(View.GONE);
                                zongLin.setVisibility(View.VISIBLE);
                                middleLin.setVisibility(View.VISIBLE);
                                // Both prices get the same fixed unit suffix, and current_price is
                                // displayed only when the user's own price is not "0".
                                yourPrice.setText(bean.getYour_price()+"朵蝶恋花");
                                nowPrice.setText(bean.getCurrent_price()+"朵蝶恋花");
                            }
                        }
                    }



                });
    }
}
