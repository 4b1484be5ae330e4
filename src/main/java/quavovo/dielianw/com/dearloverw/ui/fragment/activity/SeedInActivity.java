/*
 * Shows the list of records the server returns for the signed-in user and today's date, and lets
 * the user tick entries. onCreate computes the date, binds the views, installs the click handlers
 * and then posts user_id, date, page and page_size; the response is parsed into MyDayListBean and
 * shown through IseedInAdapter. Ticked entries are kept by uid in the static App.dayidlist, and
 * the loaded page is mirrored into App.daylist, so both outlive this screen. Ticks from an earlier
 * visit are restored when the list loads again.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment.activity;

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
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class SeedInActivity extends AppCompatActivity implements View.OnClickListener {

    private List<MyDayListBean.DataListBean> list = new ArrayList<MyDayListBean.DataListBean>();
    private MyDayListBean myDayListBean;
    private TextView tv_iseedin;
    private TextView tv_commit;
    private ImageView iv_back;
    private ListView lv_iseedin;
    private RelativeLayout loading_re;
    private ImageView loading_img;
    private IseedInAdapter iseedInAdapter;
    /**
     * Nothing in this class changes these, so only the first page of ten records for the date is
     * requested.
     */
    private int page = 1;
    private int page_size = 10;
    private MyDayListBean.DataListBean dataListBean;
    /**
     * After a successful response this is the same list object as myDayListBean.getDataList(), so
     * a check mark set through either one changes the same item.
     */
    private List<MyDayListBean.DataListBean> daylist;
    private String browse_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iseed_in);
        // Formats the current time as a four-digit year, month and day joined by hyphens, using
        // the device's default locale and time zone; the same string is shown in the title and
        // sent as browse_date.
        browse_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Log.e("dhj", "browse_date" + browse_date);
        // initView must run first because initData and the request callback use the views it
        // finds.
        initView();
        initData();
        initResouse(browse_date);
    }

    private void initResouse() {

    }

    private void initData() {
        tv_iseedin.setText(browse_date);
        tv_commit.setOnClickListener(this);
        lv_iseedin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles by uid: if the tapped uid is already in App.dayidlist it is removed and
                // the item unticked, otherwise it is added and ticked.
                if (!App.dayidlist.contains(daylist.get(position).getUid())) {
                    App.dayidlist.add(daylist.get(position).getUid());
                    myDayListBean.getDataList().get(position).setIschecked(true);
                    iseedInAdapter.notifyDataSetChanged();

                } else {
                    App.dayidlist.remove(daylist.get(position).getUid());
                    myDayListBean.getDataList().get(position).setIschecked(false);
                    iseedInAdapter.notifyDataSetChanged();
                }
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
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        iv_back.setOnClickListener(this);
    }

    private void initResouse(String browse_date) {
        // Reads user_id from the stored user info before building the request, so a signed-in user
        // with saved info is required here.
        HashMap hashMap = new HashMap<String, String>();
        ShareUtils shareUtils = new ShareUtils(this);
        UserBean userBean = shareUtils.getUserInfo();
        String user_id = userBean.getUser_info().getUser_id();
        hashMap.put("user_id", user_id);
        hashMap.put("browse_date", browse_date + "");
        hashMap.put("page", page + "");
        hashMap.put("page_size", page_size + "");
        OBDHttpUtil.postData("https://www.lovesite.example/app.php/Find/Visit/get_me_browse_by_date", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("dhj", "response---->" + response);
                // Only status 1 fills the list; status 0 just hides the loading overlay, and any
                // other status or a request error leaves the overlay shown.
                myDayListBean = GsonUtil.jsonToBean(response, MyDayListBean.class);
                if (1 == myDayListBean.getStatus()) {
                    loading_re.setVisibility(View.GONE);
                    daylist = myDayListBean.getDataList();
                    iseedInAdapter = new IseedInAdapter(daylist, SeedInActivity.this);
                    lv_iseedin.setAdapter(iseedInAdapter);
                    // Clearing first keeps App.daylist equal to this page alone, with no entries
                    // from an earlier load.
                    App.daylist.clear();
                    App.daylist.addAll(daylist);
                    // Restores ticks by uid: if App.dayidlist already holds two of the ten uids,
                    // those two rows come back ticked.
                    for (int i = 0; i < daylist.size(); i++) {
                        if (App.dayidlist.contains(daylist.get(i).getUid())) {
                            myDayListBean.getDataList().get(i).setIschecked(true);
                            iseedInAdapter.notifyDataSetChanged();

                        }
                    }

                } else if (myDayListBean.getStatus() == 0) {
                    loading_re.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired with onResume and onPause so the analytics agent records
        // the time spent on the running activity.
        MobclickAgent.onPageStart(App.getRunningActivityName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(App.getRunningActivityName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons only close the screen, because each tick is already stored in App.dayidlist
        // when the row is tapped.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit:
                finish();
                break;
        }
        Log.e("dhj", "list.size" + list.size());

    }
}
