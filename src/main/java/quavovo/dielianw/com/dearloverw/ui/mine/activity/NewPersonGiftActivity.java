/*
 * Shows the newcomer gift screen with three tasks: upload a photo, get verified and recharge. Each
 * task button is set up from the cached user info read through ShareUtils. onCreate builds
 * shareUtils before initView because initView reads the avatar and verification status from it. An
 * active photo button hands RESULT_OK back to the caller and closes. The verify and recharge
 * buttons open other activities, and back just finishes. onResume and onPause pair the page-start
 * and page-end analytics calls.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

/*
* 新手有礼物
* */
public class NewPersonGiftActivity extends AppCompatActivity implements View.OnClickListener{

    //返回
    private ImageView back;
    //引导
    private Button yindao;
    //认证
    private Button renzheng;
    //充值
    private Button chongzhi;

    /**
     * Assigned in onCreate before initView runs; initView reads the saved user info through it, so
     * swapping those two calls would leave this null when it is used.
     */
    private ShareUtils shareUtils;

    private TextView phototv;
    private TextView renzheng_tv;
    private TextView chongzhi_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_person_gift);

        shareUtils = new ShareUtils(this);
        initView();
    }

    private void initView() {

        phototv = (TextView) findViewById(R.id.photo_tv);
        renzheng_tv = (TextView) findViewById(R.id.renzheng_tv);
        chongzhi_tv = (TextView) findViewById(R.id.chongzhi_tv);

        // Html.fromHtml renders each label in two colours: the first word in white (#ffffff) and
        // the second highlighted in #ffed53.
        phototv.setText(Html.fromHtml("<font color='#ffffff'>上传</font><font color='#ffed53'>美照</font>"));
        renzheng_tv.setText(Html.fromHtml("<font color='#ffffff'>完成</font><font color='#ffed53'>认证</font>"));
        chongzhi_tv.setText(Html.fromHtml("<font color='#ffffff'>充</font><font color='#ffed53'>蝶恋花</font>"));

        back = (ImageView) findViewById(R.id.newperson_gift_back);
        yindao = (Button) findViewById(R.id.photo_tn);
        renzheng = (Button) findViewById(R.id.renzheng_btn);
        chongzhi = (Button) findViewById(R.id.chongzhi_btn);

       // The avatar status decides the guidance button. "2" disables it with an "already has
       // avatar" label. "1" enables it as guidance. Any other value shows "review failed" but
       // keeps it clickable so the user can try again.
       if(shareUtils.getUserInfo().getUser_info().getIf_verify_avatar().equals("2")){
         yindao.setText("已有头像");
         yindao.setEnabled(false);
       }else if (shareUtils.getUserInfo().getUser_info().getIf_verify_avatar().equals("1")){
           yindao.setText("引导");
           yindao.setEnabled(true);
           yindao.setOnClickListener(this);
       }else {
            yindao.setText("审核未通过");
            yindao.setEnabled(true);
            yindao.setOnClickListener(this);
        }

        // A status of "1" counts as verified, so the button is disabled and gets no listener. Any
        // other value leaves it clickable, and it opens MemberCenterActivity.
        if(shareUtils.getUserInfo().getUser_info().getVerify_status().equals("1")){

            renzheng.setText("已认证");
            renzheng.setEnabled(false);
        }else{
            renzheng.setEnabled(true);
            renzheng.setOnClickListener(this);
        }
        // Recharge and back are wired whatever the user's status is.
        chongzhi.setOnClickListener(this);
        back.setOnClickListener(this);

    }

    /**
     * Starts the given screen with no extras; this activity stays on the back stack, so pressing
     * back returns here.
     */
    private void jumpActivity(Class<?> jumpAty) {
        Intent intent = new Intent(this, jumpAty);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newperson_gift_back://返回
                finish();
                break;
            // Reachable only when the avatar status is not "2", because only then is a listener
            // attached. The caller receives RESULT_OK with an empty intent and decides what to do
            // next.
            case R.id.photo_tn://引导
                Intent intent=new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.renzheng_btn://认证
                jumpActivity(MemberCenterActivity.class);
                break;
            case R.id.chongzhi_btn://充值
                jumpActivity(BuyDieLianActivity.class);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name comes from App.getRunningActivityName, and onPause ends the same name, so
        // these two calls must stay paired.
        MobclickAgent.onPageStart(App.getRunningActivityName());//统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(App.getRunningActivityName());
        MobclickAgent.onPause(this);
    }
}
