/*
 * Requests a password-reset SMS code for a mobile number, then hands the number and the typed code
 * to ReplacePwdActivity. requestGetCode checks the number for emptiness and format with
 * StringUtils before sendSms posts it with send_type "2". The response status picks either the
 * server's message or a generic failure toast. The next button forwards both fields without
 * checking them here.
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
import quavovo.dielianw.com.dearloverw.bean.SendSmsBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;
import quavovo.dielianw.com.dearloverw.utils.ViewTool;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 忘记密码。根据手机号发送短信
 */
public class ForgerPwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText mobile,code;
    private TextView next,getCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_forger_pwd);
    }

    @Override
    protected void setBar() {
        new ViewTool(this).setToolbarTitle("找回密码");
    }

    @Override
    protected void findId() {
        mobile = findView(R.id.forget_moible);
        code = findView(R.id.forget_code);
        next = findView(R.id.forget_next);
        getCode = findView( R.id.forget_getcode);
    }

    @Override
    protected void initListener() {
        next.setOnClickListener(this);
        getCode.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_getcode:
                requestGetCode();
                break;
            case R.id.forget_next:
                Intent it = new Intent(ForgerPwdActivity.this, ReplacePwdActivity.class);
                // Nothing is validated on this path: empty fields are forwarded as empty strings.
                it.putExtra("mobile",mobile.getText().toString());
                it.putExtra("code",code.getText().toString());
                startActivity(it);
                break;
        }
    }

    /**
     * 发送短信接口
     */
    private void requestGetCode() {
        String phone = mobile.getText().toString();
        // Emptiness is checked first, so isMobileNO only ever sees a non-empty string and each
        // case gets its own message.
        if (StringUtils.isEmpty(phone)) {
            Toast.makeText(ForgerPwdActivity.this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.isMobileNO(phone)) {
            Toast.makeText(ForgerPwdActivity.this, "手机号的格式不对请重新输入！", Toast.LENGTH_SHORT).show();
        } else {
            HashMap hashMap = new HashMap();
            hashMap.put("mobile",phone);
            // The type is sent as the string "2", since all form values here are strings.
            hashMap.put("send_type",2+"");

            sendSms(hashMap);
        }
    }

    public void sendSms(HashMap map) {
        OBDHttpUtil.posData("https://www.api-host.example/app.php/User/Index/get_sms_code", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure is only logged; the user sees no toast.
                LogUtils.e("获取短信失败");
            }
            @Override
            public void onResponse(String response, int id) {
                SendSmsBean bean = GsonUtil.jsonToBean(response, SendSmsBean.class);
                // Status 1 shows the server's own message; any other status shows the generic
                // failure text.
                if (1 == bean.getStatus()) {
                    Toast.makeText(ForgerPwdActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ForgerPwdActivity.this, "获取短信失败", Toast.LENGTH_SHORT).show();

                    }
                }
        });
    }
}
