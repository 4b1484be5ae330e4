/*
 * Sets a new password after a verification step. Both fields must be filled and must match. Then
 * the mobile number and code from the starting intent, plus the new password, are posted to the
 * forgot-password service, and the server's message is shown in a toast.
 */
package quavovo.dielianw.com.dearloverw.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.ResultBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;
import quavovo.dielianw.com.dearloverw.utils.ViewTool;

import java.util.HashMap;

import okhttp3.Call;

public class ReplacePwdActivity extends BaseActivity implements View.OnClickListener{
    /**
     * now is the first entry of the new password; again is its confirmation.
     */
    private EditText now,again;
    private TextView next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_replace_pwd);
    }

    @Override
    protected void setBar() {
        new ViewTool(this).setToolbarTitle("重置密码");
    }

    @Override
    protected void findId() {
        now = findView(R.id.replace_new_pwd);
        again = findView(R.id.replace_again_input);
        next = findView(R.id.replace_next);
    }

    @Override
    protected void initListener() {
        next.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.replace_next:
                requestSavePwd();
                break;
        }
    }

    private void requestSavePwd() {
        Intent it = getIntent();
        String pwd = now.getText().toString();
        String newpwd = again.getText().toString();
        // Checks stop at the first failure. For example, "abc" and "abd" give the mismatch toast,
        // and no request is sent.
        if(StringUtils.isEmpty(pwd)){
            Toast.makeText(this,"密码不能为空！",Toast.LENGTH_SHORT).show();
        }else if(StringUtils.isEmpty(newpwd)){
            Toast.makeText(this,"密码不能为空！",Toast.LENGTH_SHORT).show();
        }else if(!StringUtils.isEquals(pwd,newpwd)){
            Toast.makeText(this,"两次输入的密码不一致！",Toast.LENGTH_SHORT).show();
        }else{
            HashMap map = new HashMap();
            // The extras read are "mobile" and "code"; the code is sent under the key "smscode".
            // user_pass takes the confirmation, which by now equals the first entry.
            map.put("mobile",it.getStringExtra("mobile"));
            map.put("smscode",it.getStringExtra("code"));
            map.put("user_pass",newpwd);
            requestData(map);
        }
    }

    private void requestData(HashMap map) {
        OBDHttpUtil.posData("https://www.app-host.example/app.php/User/Index/forgot_password", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // The response is parsed into a ResultBean and its message is shown. The screen
                // stays open whatever the result.
                ResultBean bean = GsonUtil.jsonToBean(response,ResultBean.class);
                Toast.makeText(ReplacePwdActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();

            }
        });
    }
}
