/*
 * Shows the entries recorded for one browse_date, which ISeedActivity passes in, and opens
 * PersonCenterActivity for the entry the user taps. onCreate reads the date from the Intent
 * extras, binds the views, puts the date in the header, wires the back button and then posts
 * user_id, browse_date, page 1 and page_size 5 to the by-date request. When the status is 1, the
 * callback stores the list in daylist and hands it to IseedInAdapter. The item click reads the uid
 * of the tapped entry from daylist.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.IseedInAdapter;
import quavovo.dielianw.com.dearloverw.bean.MyDayListBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.PersonCenterActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class ISeedInActivity extends AppCompatActivity{

    private ImageView iv_back;
    private ListView lv_iseedin;
    private TextView tv_iseedin;
    private IseedInAdapter iseedInAdapter;
    private String browse_date;
    /**
     * Set in the response callback and read by the item click, so it must be the same list the
     * adapter holds.
     */
    private List<MyDayListBean.DataListBean> daylist;
    private RelativeLayout loading_re;
    private ImageView loading_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iseed_in);
        // Precondition: the launching Intent must carry extras, because getExtras() returns null
        // when there are none. ISeedActivity always puts browse_date.
        browse_date = getIntent().getExtras().getString("browse_date");
        Log.e("dhj","我看鬼谁"+browse_date);
        initView();
        initData();
        // The date reaches this method both as a field (used for the header text) and as this
        // argument (used for the request).
        initResouse(browse_date);
    }

    private void initData() {
        tv_iseedin.setText(browse_date);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
        loading_re = (RelativeLayout) findViewById(R.id.loading_re);
        loading_img = (ImageView) findViewById(R.id.loading_img);
        if (loading_re != null) {
            Glide.with(this).load(R.drawable.loading).into(loading_img);
        }
        iv_back = (ImageView) findViewById(R.id.iv_back);
        lv_iseedin = (ListView) findViewById(R.id.lv_iseedin);
        tv_iseedin = (TextView) findViewById(R.id.tv_iseedin_time);
    }

    private void initResouse(String browse_date) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The user is read fresh from ShareUtils here instead of being kept in a field, so only
        // the request uses it.
        ShareUtils shareUtils = new ShareUtils(this);
        UserBean userBean = shareUtils.getUserInfo();
        String user_id = userBean.getUser_info().getUser_id();
        hashMap.put("user_id", user_id);
        hashMap.put("browse_date", browse_date);
        // The page and size are fixed, so only the first five entries for the date are requested,
        // and no later page is loaded in this class.
        hashMap.put("page", "1");
        hashMap.put("page_size", "5");
        Log.e("dhj","------->"+user_id+"------->"+browse_date);
        OBDHttpUtil.postData("https://www.datingapp.example/app.php/Find/Visit/get_me_browse_by_date", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors are only logged, and the loading overlay is left as it is.
                Log.e("dhj","------------------->"+e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("dhj","response------->"+response);
                MyDayListBean myDayListBean = GsonUtil.jsonToBean(response, MyDayListBean.class);
                // Status 1 fills the list. Status 0 only hides the overlay, which leaves the list
                // empty.
                if (1 == myDayListBean.getStatus()) {
                    loading_re.setVisibility(View.GONE);
                    daylist = myDayListBean.getDataList();
                    Log.e("dhj", "list.size()" + daylist.size());
                    iseedInAdapter = new IseedInAdapter(daylist, ISeedInActivity.this);
                    lv_iseedin.setAdapter(iseedInAdapter);
                    lv_iseedin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The position indexes daylist directly, because no header views are
                            // added to lv_iseedin.
                            String uid = daylist.get(position).getUid();
                            Intent intent = new Intent(ISeedInActivity.this, PersonCenterActivity.class);
                            // The profile screen receives the id through a Bundle under the "uid"
                            // key.
                            Bundle bundle = new Bundle();
                            bundle.putString("uid", uid);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                    });
                }else if(myDayListBean.getStatus()==0){
                    loading_re.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(App.getRunningActivityName());    //某一个用户从相关界面开始活跃。
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(App.getRunningActivityName());      //某一个用户从相关界面结束活跃。
        MobclickAgent.onPause(this);
    }
}
