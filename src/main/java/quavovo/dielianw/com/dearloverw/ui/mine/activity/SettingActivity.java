/*
 * Settings screen that routes each menu entry to another screen, shows a customer-service phone
 * dialog, and logs the user out. setWantShowContentView opens three preference files and the share
 * helper that requestLogout uses later. findId and initListener wire the entries, and the logout
 * button is looked up in initListener. A single onClick switch serves both the menu and the phone
 * row inside the dialog. Logout waits for the server to answer with status 1 before it wipes
 * stored login data and restarts at the login screen.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.WebShowActivity;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.ResultBean;
import quavovo.dielianw.com.dearloverw.ui.login.activity.MyLoginActivity;
import quavovo.dielianw.com.dearloverw.utils.ActivityManagerUtil;
import quavovo.dielianw.com.dearloverw.utils.CacheUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.ViewTool;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener{

    private TextView changePwd,pingjia,idear,connection,about,help,kefu;
    private Button logout;
    /**
     * Preference files named myloginactivity, Login and User. The last two are cleared on logout,
     * and the first only has its yesagain value reset to 0.
     */
    private SharedPreferences sharedPreferences,logShare,userShare;
    private AlertDialog dialog;
    private AlertDialog.Builder builder;
    /**
     * Set each time showDilog inflates the dialog; the phone_re click reads the number from it,
     * and that row can only be clicked once the dialog has been shown.
     */
    TextView phone;
    private String num;
    private ShareUtils share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_setting);
        sharedPreferences=getSharedPreferences("myloginactivity", MODE_PRIVATE);
        logShare=getSharedPreferences("Login", MODE_PRIVATE);
        userShare=getSharedPreferences("User", MODE_PRIVATE);
        share=new ShareUtils(this);
    }

    @Override
    protected void setBar() {
        //状态栏
        ViewTool tool = new ViewTool(this);
        tool.setToolbarTitle(getString(R.string.title_setting));
    }

    @Override
    protected void findId() {
        changePwd=findView(R.id.changepwd_tv);
        pingjia=findView(R.id.pingjia_tv);
        idear=findView(R.id.idear_tv);
        connection=findView(R.id.connection_tv);
        about=findView(R.id.aboutus_tv);
        help=findView(R.id.help_tv);
        kefu=findView(R.id.kefu_tv);
    }

    @Override
    protected void initListener() {
        logout=findView(R.id.logout);
        changePwd.setOnClickListener(this);
        pingjia.setOnClickListener(this);
        idear.setOnClickListener(this);
        about.setOnClickListener(this);
        help.setOnClickListener(this);
        kefu.setOnClickListener(this);
        logout.setOnClickListener(this);
        connection.setOnClickListener(this);
    }
    /**
     * Builds a new builder and dialog on every call; the dialog's phone_re row is routed to this
     * activity's onClick, and a touch outside dismisses it.
     */
    public void showDilog(){
        builder=new AlertDialog.Builder(this);
        dialog=builder.create();
        View view= LayoutInflater.from(this).inflate(R.layout.telephone_dialog,null);
        dialog.setView(view);
        phone=(TextView)view.findViewById(R.id.phone_tv);
        RelativeLayout re=(RelativeLayout)view.findViewById(R.id.phone_re);
        re.setOnClickListener(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    @Override
    protected void initData() {

    }
    private void jumpActivity(Class<?> jumpAty) {
        Intent intent = new Intent(this, jumpAty);
        startActivity(intent);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.changepwd_tv:
                jumpActivity(AlterPassword.class);
                break;
            case R.id.idear_tv:
                jumpActivity(YourIdearActivity.class);
                break;
            case R.id.help_tv:
                // Help opens the shared web view screen, passing the help page address and its
                // title as the aboutUrl and title extras.
                Intent it=new Intent(this, WebShowActivity.class);
                it.putExtra("aboutUrl","https://www.lovetrip.example/app.php/MyCenter/Html/help");
                it.putExtra("title","帮助中心");
                startActivity(it);

                break;
            case R.id.kefu_tv:
               showDilog();
                break;
            case R.id.connection_tv:
                jumpActivity(ConnectionOurActivity.class);

                break;
            case R.id.aboutus_tv:
                jumpActivity(AboutOurActivity.class);
                break;
            /**退出*/
            case R.id.logout:
                requestLogout();
                break;
            case R.id.phone_re:
                //打电话
                num = phone.getText().toString();
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:"+num));
                // The call starts only when CALL_PHONE is already granted; otherwise the click
                // does nothing, and no permission request is made.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {//判断权限
                    startActivity(intent);
                }
                break;
        }
    }

    /**退出登录*/
    private void requestLogout(){
        HashMap<String, String> map = new HashMap<>();
        // Sends the stored login's user id; on an error callback or a status other than 1, nothing
        // changes and the user stays logged in.
        map.put("user_id",share.getLogiinInfor().getUser_info().getUser_id() );
        OBDHttpUtil.postData("https://www.lovetrip.example/app.php/User/Info/login_out", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                ResultBean bean = GsonUtil.jsonToBean(response, ResultBean.class);
                if (bean.getStatus()==1){
                    // Stored data is cleared first. Then the open screens are closed through
                    // ActivityManagerUtil before the login screen is started, and finish also
                    // closes this one.
                    CacheUtils.cleanSharedPreference(SettingActivity.this);
                    logShare.edit().clear().commit();
                    userShare.edit().clear().commit();
                    ActivityManagerUtil.getInstance().finishAllActivity();
                    // commit writes synchronously, so the yesagain reset is stored before the
                    // login screen opens.
                    sharedPreferences.edit().putInt("yesagain",0).commit();
                    jumpActivity(MyLoginActivity.class);
                    finish();
                }
            }
        });

    }
}
