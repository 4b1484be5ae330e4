/*
 * Lets the user type feedback and post it with their user id, closing the screen when the server
 * accepts it. findId finds the send label and the back icon, and initListener routes both to
 * onClick, which either finishes the activity or calls commitIdea. setBar and initData leave
 * nothing to set up here.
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
 * 我有想法
 */
public class YourIdearActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Text box holding the feedback; it is read only when the send label is tapped.
     */
    private EditText ed_idear;
    private TextView rightTv;
    private ShareUtils share;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_your_idear);
        // ShareUtils is created here because commitIdea reads the stored user id from it.
        share =new ShareUtils(this);
    }

    @Override
    protected void setBar() {

    }

    @Override
    protected void findId() {
        ed_idear = findView(R.id.ed_idear);
        rightTv = findView(R.id.idea_right_tv);
        back = findView(R.id.idea_tool_backss);
    }

    @Override
    protected void initListener() {
        rightTv.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.idea_tool_backss:
                this.finish();
                break;
            case R.id.idea_right_tv:
                commitIdea();
                break;
        }
    }

    /**
     * 提交建议
     */
    private void commitIdea(){
        String ideaStr =ed_idear.getText().toString();
        // Empty input never reaches the network; a toast built from string resources is shown
        // instead.
        if(StringUtils.isEmpty(ideaStr)){
            ToastUtils.showMsg(getString(R.string.toast_changepwd_empty));
        }else{
            HashMap<String,String> param =new HashMap<>();
            // The user id comes from the stored user info in ShareUtils, so that info must be
            // present when the user sends.
            param.put("user_id",share.getUserInfo().getUser_info().getUser_id());
            param.put("content",ideaStr);
            OBDHttpUtil.postData("https://www.app-host.example/app.php/User/Info/feedback", param, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.e("idear_________"+response);
                    ResultBean resultBean = GsonUtil.jsonToBean(response,ResultBean.class);
                    // Only status 1 shows the server message and closes the screen; any other
                    // status, or a network error, leaves the typed text in place so the user can
                    // send again.
                    if(resultBean.getStatus()==1){
                        ToastUtils.showMsg(resultBean.getMsg());
                        YourIdearActivity.this.finish();
                    }
                }
            });
        }

    }
}
