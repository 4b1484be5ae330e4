/*
 * Shows the user's account page. initData fills in the nickname, the avatar and the school and
 * name badges from the stored user info, then posts the user id to the account endpoint. The
 * response sets the coin balance and the VIP expiry text, then picks one of three layouts from the
 * level string: "2", "3", or anything else. Which buttons get this activity as their click
 * listener depends on that branch. onClick sends each id to a purchase screen, and two of those
 * screens get an integer extra named zuanshi.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.AcountBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;
import quavovo.dielianw.com.dearloverw.utils.ViewTool;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 我的账户页面
 */

public class MyAcountActivity extends BaseActivity implements View.OnClickListener {
    private TextView userNicheng;
    private TextView vipTime;
    private TextView yue;
    private TextView open;
    private ImageView personImg;
    private TextView chongZhi;
    private TextView shengJi;
    private TextView xuFei;
    /**
     * Of the badge icons, name and school become visible from the stored verification flags, and
     * jibie becomes visible only when the level is "3".
     */
    private ImageView phone;
    private ImageView name;
    private ImageView email;
    private ImageView school;
    private TextView vip_open;
    private ImageView jibie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_my_acount);
    }

    @Override
    protected void setBar() {
        ViewTool tool = new ViewTool(this);
        tool.setToolbarTitle(getString(R.string.title_myacount));
    }

    @Override
    protected void findId() {
        userNicheng = findView(R.id.myacount_user_name);
        vipTime = findView(R.id.myacount_vip_time);
        yue = findView(R.id.myacount_yue);
        open = findView(R.id.myacount_open_tv);
        personImg = findView(R.id.myacount_user_img);
        chongZhi = findView(R.id.myacount_chongzhi);
        shengJi = findView(R.id.myacount_shengji);
        xuFei = findView(R.id.myacount_xufei_btn);
        phone = findView(R.id.myacount_phone);
        name = findView(R.id.myacount_name);
        email = findView(R.id.myacount_email);
        school = findView(R.id.myacount_school);
        jibie = findView(R.id.myacount_jibie);
        vip_open = findView(R.id.vip_open);
    }

    @Override
    protected void initListener() {
        // Registered before the request is sent, so recharge stays clickable even when the request
        // fails. The free-user branch sets the same listener again, which only replaces it.
        chongZhi.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        ShareUtils share = new ShareUtils(this);
        // An empty nickname or avatar leaves the layout's default content in place instead of
        // overwriting it with a blank value.
        if (!StringUtils.isEmpty(share.getUserInfo().getUser_info().getUser_nicename())) {
            userNicheng.setText(share.getUserInfo().getUser_info().getUser_nicename());
        }
        if (!StringUtils.isEmpty(share.getUserInfo().getUser_info().getAvatar())) {
            ImageLoaderUtils.displayImage(share.getUserInfo().getUser_info().getAvatar(), personImg);
        }
        // A flag equal to "1" reveals the badge, and nothing hides it again, so otherwise its
        // visibility comes from the layout.
        if ("1".equals(share.getUserInfo().getUser_info().getVerify_educat())) {
            school.setVisibility(View.VISIBLE);
        }
        if ("1".equals(share.getUserInfo().getUser_info().getVerify_card())) {
            name.setVisibility(View.VISIBLE);
        }
        LogUtils.e("erererer..." + share.getUserInfo().getUser_info().getUser_id());
        requestData(share.getUserInfo().getUser_info().getUser_id());
    }

    private void requestData(String user_id) {
        HashMap<String,String> map = new HashMap<>();
        map.put("user_id",user_id);
        OBDHttpUtil.postData("https://www.app.example/app.php/MyCenter/MyAccount/index", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                AcountBean bean = GsonUtil.jsonToBean(response, AcountBean.class);
                LogUtils.e("wowowo账户" + response);
                if (bean.getStatus() == 1) {
                    // The balance is the coin count followed by a one-character unit suffix.
                    yue.setText(bean.getAccount_info().getCoin() + "朵");
                    LogUtils.e("tatatata..." + bean.getAccount_info().getVip_expire());
                    vipTime.setText(bean.getAccount_info().getVip_expire());
                    // The level is compared as a string, so an unexpected or null level falls
                    // through to the free-user branch.
                    String leave = bean.getAccount_info().getLevel();
                    if ("2".equals(leave)) {//普通会员状态
                        vip_open.setVisibility(View.GONE);
                        open.setVisibility(View.VISIBLE);
                        xuFei.setVisibility(View.VISIBLE);
                        // xuFei gets a listener only in this branch, and its click opens
                        // BuyVipActivity with zuanshi set to 2.
                        xuFei.setEnabled(true);
                        xuFei.setOnClickListener(MyAcountActivity.this);

                    } else if ("3".equals(leave)) {//豪华会员状态
                        open.setVisibility(View.GONE);
                        xuFei.setVisibility(View.GONE);
                        vip_open.setVisibility(View.VISIBLE);
                        vip_open.setText("已开通");
                        vip_open.setTextColor(getResources().getColor(R.color.gray));
                        // In this branch vip_open is shown disabled, with gray text and a gray
                        // background, so it acts as a status label instead of the open button used
                        // in the free-user branch.
                        vip_open.setEnabled(false);
                        vip_open.setBackgroundResource(R.drawable.btn_gray_shape);
                        // The upgrade click opens BuyZuanShiActivity with zuanshi set to 1.
                        shengJi.setText("升级");
                        shengJi.setOnClickListener(MyAcountActivity.this);
                        jibie.setVisibility(View.VISIBLE);


                    } else {//免费用户状态
                        // Free users get listeners on recharge, upgrade and the VIP button, while
                        // xuFei and open keep the visibility the layout gives them.
                        vip_open.setVisibility(View.VISIBLE);
                        chongZhi.setOnClickListener(MyAcountActivity.this);
                        shengJi.setOnClickListener(MyAcountActivity.this);
                        vip_open.setOnClickListener(MyAcountActivity.this);
                    }
                }
            }
        });
    }

    /**
     * A plain start with no extras, used only for the recharge screen.
     */
    private void jumpActivity(Class<?> jumpAty) {
        Intent intent = new Intent(this, jumpAty);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // xuFei and vip_open build the same BuyVipActivity intent with zuanshi set to 2. Only
        // myacount_shengji uses BuyZuanShiActivity, with 1. Ids that are not listed are ignored.
        switch (v.getId()) {
            case R.id.myacount_chongzhi://充值按钮
                jumpActivity(BuyDieLianActivity.class);
                break;
            case R.id.myacount_shengji://升级
                Intent it = new Intent(this,BuyZuanShiActivity.class);
                it.putExtra("zuanshi",1);
                startActivity(it);
                break;
            case R.id.myacount_xufei_btn://续费
                Intent its = new Intent(this,BuyVipActivity.class);
                its.putExtra("zuanshi",2);
                startActivity(its);
                break;
            case R.id.vip_open://开通钻石会员
                Intent it1 = new Intent(this,BuyVipActivity.class);
                it1.putExtra("zuanshi",2);
                startActivity(it1);
                break;


        }

    }
}
