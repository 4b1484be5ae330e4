/*
 * Collects free-text details for a report and posts them with the reporter's id, the reported
 * user's id and the reason id. jubaoId and uid are intent extras read in initData. share is
 * created in setWantShowContentView and read when submitting. On status 1 the server message shows
 * and the screen closes; other statuses show the message and keep the screen open; network errors
 * do nothing.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.ResultBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 举报
 */
public class JuBaoContentActivity extends BaseActivity {
    // 提交，取消
    private TextView right;
    private ImageView back;

    // 具体内容
    private EditText content;
    // 举报原因id
    private String jubaoId;
    // 被举报人id
    private String uid;
    // 登录信息保存工具
    private ShareUtils share;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_ju_bao_content);
        // share is created here so the submit handler can read the stored user id.
        share = new ShareUtils(JuBaoContentActivity.this);
    }

    @Override
    protected void setBar() {

    }

    @Override
    protected void findId() {
        right = findView(R.id.jubao_right_tv);
        content = (EditText) findViewById(R.id.ed_jubao);
        // 返回
        back = findView(R.id.jubao_tool_backss);
    }

    @Override
    protected void initListener() {
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text blocks submission with a toast, and no request is sent.
                String edContent = content.getText().toString();
                if (StringUtils.isEmpty(edContent)){
                    ToastUtils.showMsg("请输入具体内容");
                }else {
                    //提交数据
                    HashMap map = new HashMap<>();
                    // The map keys are the server's field names, spelled exactly as they stand.
                    // The reported id and the reason id come from the intent extras.
                    map.put("user_id",share.getUserInfo().getUser_info().getUser_id());
                    map.put("by_reprot_uid",uid);
                    map.put("report_reason",jubaoId);
                    map.put("describe",edContent);
                    requestData(map);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void requestData(HashMap map){
        OBDHttpUtil.postData("https://www.app.example/app.php/User/Info/report", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("举报...."+response);
                ResultBean bean = GsonUtil.jsonToBean(response,ResultBean.class);
                // The message is shown in both branches, and only success closes the screen.
                if (bean.getStatus() == 1){
                    ToastUtils.showMsg(bean.getMsg());
                    finish();
                }else {
                    ToastUtils.showMsg(bean.getMsg());
                }
            }
        });
    }
    @Override
    protected void initData() {
        // Both extras are set by JuBaoActivity. Either one is null if it is absent.
        jubaoId = getIntent().getStringExtra("jubaoId");
        uid = getIntent().getStringExtra("uid");
    }
}
