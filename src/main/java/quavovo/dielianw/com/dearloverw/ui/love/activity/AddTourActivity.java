/*
 * Collects a shorter traveller record (name, phone, document number and document type) and posts
 * it as form fields for the stored user to the same endpoint that AddInforInforActivity uses. The
 * document type comes from a Spinner backed by the cardtype array, so its position maps straight
 * to a one-based code. Text fields are read only when the submit button is clicked, and the upload
 * runs only after all three are non-empty and the phone passes StringUtils.isMobileNO; no email is
 * collected or checked here. Unlike the longer form, this screen stays open after a submit.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.UpDataTourBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;

import java.util.HashMap;

import okhttp3.Call;

public class AddTourActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText tv_infor_phone, tv_infor_name, tv_infor_card_id;
    private TextView tv_add_infor_commit;
    private String mobile, card_id, truename;
    private UpDataTourBean upDataTourBean;
    private String user_id;
    private Spinner spinner;
    private String card_type;
    /**
     * Spinner labels; their order sets the codes sent as card_type, 1 to 4.
     */
    private static final String[] cardtype = {"身份证", "护照", "港澳通行证", "台湾通行证"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tour);
        initView();

    }

    private void initView() {
        tv_infor_phone = (EditText) findViewById(R.id.tv_infor_phone);
        tv_infor_name = (EditText) findViewById(R.id.tv_infor_name);
        tv_infor_card_id = (EditText) findViewById(R.id.tv_infor_card_id);
        tv_add_infor_commit = (TextView) findViewById(R.id.tv_add_infor_commit);
        spinner = (Spinner) findViewById(R.id.spinner);
        // Only the submit button gets a click listener, so onClick only ever sees that id.
        tv_add_infor_commit.setOnClickListener(this);
        // The adapter shows cardtype with the platform's stock spinner item and dropdown layouts.
        ArrayAdapter<String> ada = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, cardtype);
        ada.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(ada);

    }

    // 上传数据服务器
    private void initResouse() {
        // Needs user info stored through ShareUtils with a user_info entry to get the id.
        ShareUtils shareUtils = new ShareUtils(AddTourActivity.this);
        UserBean userBean = shareUtils.getUserInfo();
        user_id = userBean.getUser_info().getUser_id();
        // Position plus one, as text: 港澳通行证 at position 2 gives "3". A Spinner starts at position
        // 0, so an untouched spinner sends "1".
        card_type = spinner.getSelectedItemPosition() + 1 + "";
        HashMap<String, String> hashData = new HashMap<String, String>();
        hashData.put("user_id", user_id);
        hashData.put("truename", truename + "");
        hashData.put("mobile", mobile + "");
        hashData.put("card_type", card_type + "");
        hashData.put("card_id", card_id + "");
        Log.e("dhj", "user_id" + user_id);
        OBDHttpUtil.postData("https://api.example/app.php/Trip/Route/visitors_add", hashData, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(AddTourActivity.this, "数据请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("dhj", "response===" + response);
                upDataTourBean = GsonUtil.jsonToBean(response, UpDataTourBean.class);
                // Status 1 and status 0 get toasts; other status values show nothing.
                if (1 == upDataTourBean.getStatus()) {
                    Toast.makeText(AddTourActivity.this, "AAAA添加成功", Toast.LENGTH_SHORT).show();
                } else if (0 == upDataTourBean.getStatus()) {
                    Toast.makeText(AddTourActivity.this, "BBBBB\u6dfb\u52a0\u5931\u8d25\u4e86\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Toast.makeText(AddTourActivity.this, "您所填的信息格式争正确", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_infor_commit:
                // Fields are read here rather than at the top of onClick because this is the only
                // clickable view.
                truename = tv_infor_name.getText().toString().trim();
                mobile = tv_infor_phone.getText().toString().trim();
                card_id = tv_infor_card_id.getText().toString().trim();
                // All three inputs are required; the format check after this covers only the
                // phone.
                if (StringUtils.isEmpty(truename) || StringUtils.isEmpty(mobile) || StringUtils.isEmpty(card_id)) {
                    Toast.makeText(AddTourActivity.this, "手机号或联系人或证件号不能为空", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isMobileNO(mobile)) {
                    initResouse();
                    Toast.makeText(this, "提交整个。可以跳转了。", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AddTourActivity.this, "请输入正确的手机号和邮箱", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end use the running activity's name, the same analytics pattern as the
        // longer form.
        MobclickAgent.onPageStart(App.getRunningActivityName()); // 手动统计页面("MainScreen"为页面名称，可自定义)
        MobclickAgent.onResume(this); // 友盟
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(App.getRunningActivityName());// 保证 onPageEnd
        // 在onPause
        // 之前调用,因为
        // onPause 中会保存信息
        MobclickAgent.onPause(this);
    }
}
