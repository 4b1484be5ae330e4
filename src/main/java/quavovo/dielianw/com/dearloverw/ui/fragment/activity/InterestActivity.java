/*
 * Lets the user choose interest categories and saves them to the profile. On create it parses the
 * saved interest string into ids, where each id is a CHANNELS index plus one. It adds one CheckBox
 * per channel and keeps a ChannelBean per box whose choice flag follows the box. Commit joins the
 * ticked ids with commas and posts them. Only a status-1 reply updates the saved user info and
 * closes the screen.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.ChannelBean;
import quavovo.dielianw.com.dearloverw.bean.ResultBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 兴趣选择: the community's categories, each one the user ticks becomes a tab of CommunityActivity
 * (the user info's interest, the ticked ids 1 to 13 joined by commas).
 */
public class InterestActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The order defines the ids: index 0 is id 1, index 12 is id 13. Reordering this array would
     * change the meaning of interests already saved.
     */
    private static final String[] CHANNELS = new String[]{"汽车", "星座", "电影", "电视剧", "美食", "旅游",
            "健身", "读书", "明星", "宗教", "孩子", "购物", "游戏"};
    /**
     * Parallel to CHANNELS by index. onClick relies on this to turn a position back into an id.
     */
    private List<ChannelBean> channels = new ArrayList<>();
    private ShareUtils shareUtils;
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest);
        shareUtils = new ShareUtils(this);
        userBean = shareUtils.getUserInfo();
        // String.valueOf turns a null interest into the text "null", which matches no id, so no
        // box is ticked. A value such as "1,3" splits into ["1","3"].
        List<String> chosen = Arrays.asList(String.valueOf(userBean.getUser_info().getInterest()).split(","));
        LinearLayout ll_interest = (LinearLayout) findViewById(R.id.ll_interest);
        for (int i = 0; i < CHANNELS.length; i++) {
            // With a saved value of "1,3", only channels 1 and 3 (汽车 and 电影) start ticked.
            final ChannelBean channel = new ChannelBean(CHANNELS[i], chosen.contains((i + 1) + "") ? 1 : 0);
            channels.add(channel);
            CheckBox box = new CheckBox(this);
            box.setText(channel.getName());
            box.setChecked(channel.getIsChoice() == 1);
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Keeps the bean in step with its box, so commit reads the beans and not the
                    // views.
                    channel.setChoice(isChecked ? 1 : 0);
                }
            });
            ll_interest.addView(box);
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit:
                String interest = "";
                for (int i = 0; i < channels.size(); i++) {
                    if (channels.get(i).getIsChoice() == 1) {
                        // Ticks at indices 0 and 2 give "1,3". With nothing ticked the string
                        // stays empty, and it is still sent.
                        interest = interest.isEmpty() ? (i + 1) + "" : interest + "," + (i + 1);
                    }
                }
                initResouse(interest);
                break;
        }
    }

    /**
     * interest is final so the callback can save exactly the value that was posted.
     */
    private void initResouse(final String interest) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", userBean.getUser_info().getUser_id());
        hashMap.put("interest", interest);
        OBDHttpUtil.postData("https://www.appserver.example/app.php/User/Info/edit_user_info", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                ResultBean bean = GsonUtil.jsonToBean(response, ResultBean.class);
                if (1 == bean.getStatus()) {
                    // The local copy changes only after the server accepts the value, so the saved
                    // profile matches what the server stored.
                    userBean.getUser_info().setInterest(interest);
                    shareUtils.saveUserInfo(userBean);
                    finish();
                } else {
                    // On failure the server's message is shown and the screen stays open, so the
                    // user can commit again.
                    Toast.makeText(InterestActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
