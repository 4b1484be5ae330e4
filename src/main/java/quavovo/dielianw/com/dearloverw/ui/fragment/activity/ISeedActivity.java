/*
 * Shows a list of entries, each with a time, returned by the server's get_me_browse request for
 * the stored user, and opens ISeedInActivity for the row the user taps. onCreate reads the user id
 * from ShareUtils, binds the views, wires the back button and then posts one request. Its callback
 * hides the loading overlay and either fills the ListView through IseedAdapter or shows the tv
 * placeholder. The tapped row's getTime() value goes to ISeedInActivity as the browse_date extra,
 * which that screen uses as its date filter.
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
import quavovo.dielianw.com.dearloverw.adapter.IseedAdapter;
import quavovo.dielianw.com.dearloverw.bean.MyDataListBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class ISeedActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView lv_iseed;
    private ImageView iv_back;
    private IseedAdapter iseedAdapter;
    /**
     * Raw map of request parameters, built in initResouse with only the user_id key.
     */
    private HashMap hashMap;
    private RelativeLayout loading_re;
    private ImageView loading_img;
    private TextView tv;
    private UserBean userBean;
    /**
     * Read once in onCreate and sent as the only request parameter.
     */
    private String user_id;
    private int page;
    private int page_size;
    private List datalist;
    /**
     * Holds the list that the adapter shows, and the item click reads it by position, so both must
     * refer to the same list.
     */
    private List<MyDataListBean.DataListBean> mDataList;
    private ShareUtils shareUtils;
    private MyDataListBean myDataListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iseed);
        shareUtils = new ShareUtils(this);
        // Order matters here: user_id must be set before initResouse, which puts it into the
        // request.
        userBean = shareUtils.getUserInfo();
        user_id = userBean.getUser_info().getUser_id();
        // Views must be bound first, because initDate and the response callback use iv_back,
        // loading_re, tv and lv_iseed.
        initView();
        initDate();
        initResouse();
    }

    private void initView() {
        tv = (TextView) findViewById(R.id.tv);
        loading_re = (RelativeLayout) findViewById(R.id.loading_re);
        loading_img = (ImageView) findViewById(R.id.loading_img);
        // Plays the loading drawable through Glide while the overlay is visible; the callback
        // later hides the overlay with GONE.
        if (loading_re != null) {
            Glide.with(this).load(R.drawable.loading).into(loading_img);
        }
        iv_back = (ImageView) findViewById(R.id.iv_back);
        lv_iseed = (ListView) findViewById(R.id.lv_iseed);
    }

    private void initDate() {
        iv_back.setOnClickListener(this);
    }

    private void initResouse() {
        hashMap = new HashMap();
        hashMap.put("user_id", user_id);
        OBDHttpUtil.postData("https://www.datingapp.example/app.php/Find/Visit/get_me_browse", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a failed request the overlay is hidden and a failure toast is shown, so the
                // list stays empty.
                Log.e("dhj","------------->"+e.toString());
                loading_re.setVisibility(View.GONE);
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("dhj","response---------->"+response);
                    myDataListBean = GsonUtil.jsonToBean(response, MyDataListBean.class);
                    // Only status 1 (data) and status 0 (show the placeholder) are handled here.
                    if (1 == myDataListBean.getStatus()) {
                        loading_re.setVisibility(View.GONE);
                        mDataList = new ArrayList<>();
                        mDataList = myDataListBean.getDataList();
                        // For example, 3 entries hide the placeholder and give the adapter 3 rows,
                        // while 0 entries take the else branch, which shows tv and hides the list.
                        if (mDataList.size() >= 1) {
                            // INVISIBLE rather than GONE, so the placeholder keeps its place in
                            // the layout.
                            tv.setVisibility(View.INVISIBLE);
                            Log.e("dhj", "mDataLiat.size---------------->" + mDataList.size());
                            iseedAdapter = new IseedAdapter(ISeedActivity.this, mDataList);
                            lv_iseed.setAdapter(iseedAdapter);
                            // The click listener is set only when there are rows to tap.
                            lv_iseed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(ISeedActivity.this, ISeedInActivity.class);
                                    // No header views are added here, so the click position maps
                                    // straight to an index in mDataList.
                                    intent.putExtra("browse_date", mDataList.get(position).getTime());
                                    startActivity(intent);
                                }
                            });


                        } else {
                            tv.setVisibility(View.VISIBLE);
                            lv_iseed.setVisibility(View.INVISIBLE);
                        }

                    } else if (myDataListBean.getStatus() == 0) {
                        loading_re.setVisibility(View.GONE);
                        tv.setVisibility(View.VISIBLE);
                        lv_iseed.setVisibility(View.INVISIBLE);
                    }
                }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page time covers only the span while
        // this screen is in the foreground.
        MobclickAgent.onPageStart(App.getRunningActivityName());    //某一个用户从相关界面开始活跃。
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(App.getRunningActivityName());      //某一个用户从相关界面结束活跃。
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
