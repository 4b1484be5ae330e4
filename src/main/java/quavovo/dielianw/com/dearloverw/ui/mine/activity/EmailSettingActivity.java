/*
 * Lets the user type an email address and submit it for verification. The toolbar's right text and
 * the clear icon both route through onClick. Submitting goes to getInput, which checks for empty
 * input and then the email format, and then to requestData, which posts the user id and email.
 * Only a server status of 1 shows the server's message; other statuses and network errors show
 * nothing.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.ResultBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;
import quavovo.dielianw.com.dearloverw.utils.ViewTool;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 邮箱认证
 */
public class EmailSettingActivity extends BaseActivity implements View.OnClickListener {
    // 输入
    private EditText input_email;
    /**
     * Clear icon that empties the email field.
     */
    private ImageView clear;
    private TextView rightTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_email_setting);
    }

    @Override
    protected void setBar() {
        ViewTool tool = new ViewTool(this);
        tool.setToolbarTitle(getString(R.string.title_email_renzheng));
        // Shows "完成" as the right-hand toolbar text, which acts as the submit button through
        // right_tv.
        tool.showRightTextState("完成");
    }

    @Override
    protected void findId() {
        input_email = findView(R.id.input_email);
        clear = findView(R.id.ed_clear);
        rightTv = findView(R.id.right_tv);
    }

    @Override
    protected void initListener() {
        rightTv.setOnClickListener(this);
        clear.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ed_clear:
                input_email.setText("");
                break;
            case R.id.right_tv:
                // This toast shows on every submit tap, before any validation.
                ToastUtils.showMsg("dian  dian ...");
                getInput();
                break;
        }
    }

    private void requestData(String email){
        ShareUtils share = new ShareUtils(EmailSettingActivity.this);
        HashMap<String,String> map = new HashMap<>();
        // The user id here comes from the stored user info.
        map.put("user_id",share.getUserInfo().getUser_info().getUser_id());
        map.put("email",email);
        OBDHttpUtil.postData("https://www.app.example/app.php/User/Info/email_auth", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                ResultBean bean = GsonUtil.jsonToBean(response,ResultBean.class);
                // Only status 1 shows the server message. Other statuses stay silent.
                if (bean.getStatus()==1){
                    Toast.makeText(EmailSettingActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getInput(){
        String email = input_email.getText().toString();
        // The empty check runs before the format check, so blank input gets the empty-input toast
        // rather than the format toast.
        if (StringUtils.isEmpty(email)){
            ToastUtils.showMsg(getString(R.string.toast_changepwd_empty));
        }else if (!StringUtils.isEmail(email)){
            ToastUtils.showMsg(getString(R.string.toast_email));
        }
        else {
            // 访问网络，提交邮箱
            requestData(email);
        }
    }
}
