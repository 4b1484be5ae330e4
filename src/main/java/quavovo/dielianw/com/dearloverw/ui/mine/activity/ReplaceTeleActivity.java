/*
 * Lets the user replace their phone number in two steps: request an SMS code for the new number,
 * then submit the number with that code. getCodeFromSer and commitData both check the number first
 * for emptiness and then with isMobileNO, and toast on failure before building any POST map.
 * commitData also requires a code and takes user_id from the user info cached by initData. Each
 * reply is parsed into TelePhoneBean and its message is toasted; network errors show a generic
 * retry toast.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.TelePhoneBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;
import quavovo.dielianw.com.dearloverw.utils.ViewTool;

import java.util.HashMap;

import okhttp3.Call;

/*
* 更换手机号
* */
public class ReplaceTeleActivity extends BaseActivity implements View.OnClickListener {

    private EditText telepone;
    private ImageView cleaar_img;
    private Button getCode;
    private EditText code_ed;
    private Button wancheng;
    /**
     * Loaded in initData; commitData reads the user id from it, so submitting relies on initData
     * having run first.
     */
    private UserBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_replace_tele);
    }

    @Override
    protected void setBar() {
        ViewTool viewTool = new ViewTool(this);
        viewTool.setToolbarTitle(getString(R.string.title_replace_tele));
    }

    @Override
    protected void findId() {
        telepone = findView(R.id.ed_tel);
        code_ed = findView(R.id.ed_code);
        wancheng = findView(R.id.commit_btn);
        getCode = findView(R.id.getcode_btn);
        cleaar_img = findView(R.id.cleaar_img);

    }

    @Override
    protected void initListener() {

        cleaar_img.setOnClickListener(this);
        wancheng.setOnClickListener(this);
        getCode.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        bean = new ShareUtils(this).getUserInfo();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cleaar_img:
                // Clears only the phone field; the code field is left as it is.
                telepone.setText("");
                break;
            case R.id.getcode_btn:
                getCodeFromSer();
                break;
            case R.id.commit_btn:
                commitData();
                break;

        }

    }

    private void commitData() {
        String phone = telepone.getText().toString();
        String codeNum = code_ed.getText().toString();
        // Checks run in order: empty phone, bad format, then empty code. The first failure shows a
        // toast and nothing is sent. An empty phone and an empty code share the same string
        // resource.
        if (StringUtils.isEmpty(phone)) {

            ToastUtils.showMsg(getString(R.string.toast_changepwd_empty));
        } else if (!StringUtils.isMobileNO(phone)) {
            ToastUtils.showMsg("手机号输入有误");
        } else if (StringUtils.isEmpty(codeNum)) {
            ToastUtils.showMsg(getString(R.string.toast_changepwd_empty));
        } else {
            HashMap map = new HashMap();
            // The user id is concatenated with "" to send it in string form; the code goes under
            // "mobile_code" and the number under "mobile".
            map.put("user_id", bean.getUser_info().getUser_id() + "");
            map.put("mobile_code", codeNum);
            map.put("mobile", phone);
           requestCommitData(map);
        }


    }

    private void requestCommitData(HashMap map) {
        OBDHttpUtil.postData("https://www.app-host.example/app.php/app.php?g=User&m=Info&a=change_mobile", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                TelePhoneBean bean = GsonUtil.jsonToBean(response, TelePhoneBean.class);
                // Whatever the status, the user sees the server's msg from list; nothing cached
                // locally is changed by this reply.
                if (bean.getList().getStatus() == 0) {
                    ToastUtils.showMsg(bean.getList().getMsg());
                } else {
                    ToastUtils.showMsg(bean.getList().getMsg());
                }
            }
        });
    }

    private void getCodeFromSer() {
        String tel = telepone.getText().toString();
        if (StringUtils.isEmpty(tel)) {

            ToastUtils.showMsg(getString(R.string.toast_changepwd_empty));
        } else if (!StringUtils.isMobileNO(tel)) {
            ToastUtils.showMsg("手机号输入有误");
        } else {

            // The code request sends only the new number and a fixed send_type of "3"; no user id
            // is included.
            HashMap map = new HashMap();
            map.put("mobile", tel);
            map.put("send_type", "3");
            requestData(map);
        }


    }

    private void requestData(HashMap map) {
        OBDHttpUtil.postData("https://www.app-host.example/app.php/app.php?g=User&m=Info&a=mobilecode", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                // Handled the same way as the submit reply: list's msg is toasted for a status of
                // 0 and for any other status alike.
                TelePhoneBean bean = GsonUtil.jsonToBean(response, TelePhoneBean.class);
                if (bean.getList().getStatus() == 0) {
                    ToastUtils.showMsg(bean.getList().getMsg());
                } else {
                    ToastUtils.showMsg(bean.getList().getMsg());

                }
            }
        });

    }
}
