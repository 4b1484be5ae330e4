/*
 * Lets the user change their password from three input fields. Tapping the toolbar's right text
 * runs savePwd, which checks the input locally and then posts the stored user id with the old and
 * new passwords to the server. The ShareUtils instance created with the layout supplies the user
 * id when the request is built. A status of 1 in the reply shows the server's message and closes
 * the screen.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

public class AlterPassword extends BaseActivity implements View.OnClickListener {
        private EditText old,now,again;
        private TextView right;
        private ShareUtils share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_alter_password);
        // share is created here and not in initData, and savePwd later reads the logged-in user's
        // id from it.
        share = new ShareUtils(this);
    }

    @Override
    protected void setBar() {
        ViewTool viewTool = new ViewTool(this);
        viewTool.setToolbarTitle(getString(R.string.alter_pwd));
        // The "保存" right-hand toolbar text is the save button; findId looks it up as right_tv and
        // initListener attaches the click handler.
        viewTool.showRightTextState("保存");
    }

    @Override
    protected void findId() {
        old= findView(R.id.old_pwd);
        now= findView(R.id.new_pwd);
        again= findView(R.id.again_input_pwd);
        right= findView(R.id.right_tv);
    }

    @Override
    protected void initListener() {
            right.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
            switch (v.getId()){
                case R.id.right_tv:
                        savePwd();
                        break;
            }
    }

    /**
     * The checks run in order and stop at the first failure. Any empty field shows the same toast,
     * and the two new entries must match. The old password is not checked locally; it is sent for
     * the server to verify.
     */
    private void savePwd() {
        String oldPwd = old.getText().toString();
        String newPwd = now.getText().toString();
        String againPwd = again.getText().toString();
        if(StringUtils.isEmpty(oldPwd)){
            ToastUtils.showMsg(getString(R.string.toast_changepwd_empty));
        }else if(StringUtils.isEmpty(newPwd)){
            ToastUtils.showMsg(getString(R.string.toast_changepwd_empty));
        }else if(StringUtils.isEmpty(againPwd)){
            ToastUtils.showMsg(getString(R.string.toast_changepwd_empty));
        }else if(!StringUtils.isEquals(newPwd, againPwd)){
            ToastUtils.showMsg(getString(R.string.toast_changepwd_same));
        }else {
            HashMap<String, String> map = new HashMap<>();
            // The user id comes from the stored login info, so a user must be signed in before
            // this screen is used.
            map.put("user_id",share.getUserInfo().getUser_info().getUser_id());
            map.put("old_pass",oldPwd);
            map.put("new_pass",newPwd);
            OBDHttpUtil.postData("https://www.app-server.example/app.php/User/Info/edit_password", map,
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                        @Override
                        public void onResponse(String response, int id) {
                                ResultBean bean= GsonUtil.jsonToBean(response,ResultBean.class);
                                // Only status 1 shows the message and closes the screen. Any other
                                // status leaves the screen open with no feedback.
                                if(bean.getStatus()==1){
                                    ToastUtils.showMsg(bean.getMsg());
                                    finish();
                                }
                        }
                    });
        }
    }
}
