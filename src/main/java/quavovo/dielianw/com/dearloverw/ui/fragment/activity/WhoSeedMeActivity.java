/*
 * Shows a paged list of visitor records from the server under a header that displays the signed-in
 * user's own profile and badges. The first page loads in onCreate, and later pages load through
 * the adapter's load-more callback. Swipe-to-refresh reloads from page one. page, mCurrentCounter
 * and TOTAL_COUNTER are shared by the three request paths and decide the next page and when
 * loading stops. The toolbar fades from clear to opaque white as the list scrolls, tapping a row
 * opens that user's profile, and tapping the level label opens the VIP screen for levels 1 and 2.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.WsmAdapter;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.bean.WsmDataListBean;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.PersonCenterActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.VipCenterActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class WhoSeedMeActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    /**
     * Static, so the total from the latest first-load or load-more response is held at class level
     * and compared with mCurrentCounter to end paging.
     */
    private static int TOTAL_COUNTER = 0;
    private TextView tv_title;
    private RecyclerView rv_wsm;
    private ImageView iv_back;
    private ImageView loading_img;
    private RelativeLayout loading_re;
    private View headview;
    private TextView tv_wsm_name;
    private TextView tv_wsm_count;
    private ImageView iv_wsm_head;
    private ImageView iv_wsm_back;
    private TextView tv_level;
    private Toolbar mToolbar;
    private SwipeRefreshLayout swipeLayout;
    private WsmAdapter wsmAdapter;
    private View notLoadingView;
    private List<WsmDataListBean.DataListBean> wsmlist = new ArrayList<WsmDataListBean.DataListBean>();
    private WsmDataListBean wsmDataListBean;
    /**
     * Running sum of scroll deltas; it sets how opaque the toolbar background is.
     */
    private int mDistanceY;
    private String user_id;
    private HashMap hashMap;
    /**
     * Number of records asked for per page; a reply with fewer than this is taken as the last
     * page.
     */
    private int pagesize = 7;
    private int delayMillis = 1000;
    /**
     * Rows added to the adapter so far; load-more stops once it reaches TOTAL_COUNTER.
     */
    private int mCurrentCounter = 0;
    /**
     * Next page number to request; each request sends the current value and then increments it.
     */
    private int page = 1;
    private ImageView iv_attestation;
    private ImageView iv_mailbox;
    private ImageView iv_phone;
    private UserBean userBean;
    private TextView tv;
    private ImageView iv_degree;
    private ImageView iv_diamond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whoseedme);
        // The user info is read before initView because the header fills its name, avatar and
        // badges from it.
        ShareUtils shareUtils = new ShareUtils(this);
        userBean = shareUtils.getUserInfo();
        user_id = userBean.getUser_info().getUser_id();
        initView();
        initTotalBar();
        // initView has to come first, since the header view it inflates is attached here.
        initAdapter();
        rv_wsm.setAdapter(wsmAdapter);
        initResouse();
    }

    private void initTotalBar() {
        rv_wsm.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Summing dy gives the distance from the top of the list, which the fade below
                // uses.
                mDistanceY += dy;
                Log.e("dhj", "mDistanceT-------------->" + mDistanceY);
                int toolbarHeight = mToolbar.getBottom();

                if (mDistanceY <= toolbarHeight) {
                    tv_title.setTextColor(getResources().getColor(R.color.white));
                    iv_back.setImageResource(R.drawable.ic_back);
                    // Alpha grows with scroll distance; for example, a toolbar bottom of 200 and a
                    // distance of 50 give a scale of 0.25, alpha 63.75 and 63 after the cast.
                    float scale = (float) mDistanceY / toolbarHeight;
                    float alpha = (255 * scale);
                    mToolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {
                    tv_title.setTextColor(getResources().getColor(R.color.black));
                    iv_back.setImageResource(R.drawable.back);
                    mToolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }
            }
        });
    }


    private void initResouse() {
        HashMap hashMap = new HashMap<String, String>();
        hashMap.put("user_id", user_id);
        hashMap.put("page", page + "");
        hashMap.put("page_size", pagesize + "");
        // The page just sent is advanced here, so the next load-more asks for the page after it;
        // the first call sends 1 and leaves 2.
        page++;
        OBDHttpUtil.postData("https://www.lovesite.example/app.php/Find/Visit/get_browser_me", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                wsmDataListBean = GsonUtil.jsonToBean(response, WsmDataListBean.class);
                Log.e("dhj", "wse------->" + response);
                if (1 == wsmDataListBean.getStatus()) {
                    loading_re.setVisibility(View.GONE);
                    rv_wsm.setVisibility(View.VISIBLE);
                    swipeLayout.setVisibility(View.VISIBLE);
                    // wsmlist now holds only this response's page; the adapter collects the pages
                    // through addData.
                    wsmlist = wsmDataListBean.getDataList();
                    // An empty page hides the list and shows the placeholder text instead.
                    if (wsmlist.size() >= 1) {
                        Log.e("dhj", "wsmlist.size()" + wsmlist.size());
                        wsmAdapter.addData(wsmlist);
                        mCurrentCounter = mCurrentCounter + wsmlist.size();
                        // The server sends the total as a string, so it is parsed; this value is
                        // what onLoadMoreRequested compares against.
                        TOTAL_COUNTER = Integer.parseInt(wsmDataListBean.getTotal());
                        rv_wsm.setVisibility(View.VISIBLE);
                        tv.setVisibility(View.INVISIBLE);
                    } else {
                        tv.setVisibility(View.VISIBLE);
                        rv_wsm.setVisibility(View.INVISIBLE);
                    }
                    // A short page ends paging. The footer view is inflated once and reused, and
                    // an empty page also takes this path.
                    if (wsmlist.size() < pagesize) {
                        wsmAdapter.loadComplete();
                        if (notLoadingView == null) {
                            Log.e("dhj", "list.size22222222222222" + wsmlist.size());
                            notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) rv_wsm.getParent(), false);
                        }
                        wsmAdapter.addFooterView(notLoadingView);
                    }
                }
            }
        });
    }

    private void initAdapter() {
        wsmAdapter = new WsmAdapter(R.layout.item_iseed_in, wsmlist);
        wsmAdapter.openLoadAnimation();
        // Load-more is tied to the page size of 7 and calls back to onLoadMoreRequested as the
        // list nears its end.
        wsmAdapter.openLoadMore(pagesize);
        // headview was inflated in initView, which therefore has to run before this method.
        wsmAdapter.addHeaderView(headview);
        rv_wsm.setAdapter(wsmAdapter);
        wsmAdapter.setOnLoadMoreListener(this);
        rv_wsm.addOnItemTouchListener(new OnItemClickListener() {//对Item设置监听事件
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The uid comes from the adapter's current data at the tapped position and is
                // passed to the profile screen under the key "uid".
                String uid = wsmAdapter.getData().get(i).getUid();
                Intent intent = new Intent(WhoSeedMeActivity.this, PersonCenterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("uid", uid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        tv = (TextView) findViewById(R.id.tv);
        loading_re = (RelativeLayout) findViewById(R.id.loading_re);
        loading_img = (ImageView) findViewById(R.id.loading_img);
        if (loading_re != null) {
            Glide.with(this).load(R.drawable.loading).into(loading_img);
        }
        rv_wsm = (RecyclerView) findViewById(R.id.lv_wsm);
        rv_wsm.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        headview = View.inflate(this, R.layout.item_header_wsm, null);
        // The list and refresh layout stay hidden behind the loading overlay until the first
        // successful response shows them.
        rv_wsm.setVisibility(View.INVISIBLE);
        swipeLayout.setVisibility(View.INVISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        iv_wsm_head = (ImageView) headview.findViewById(R.id.iv_wsm_head);
        tv_wsm_name = (TextView) headview.findViewById(R.id.tv_wsm_name);
        tv_wsm_count = (TextView) headview.findViewById(R.id.tv_wsm_count);
        tv_level = (TextView) headview.findViewById(R.id.tv_level);
        iv_phone = (ImageView) headview.findViewById(R.id.iv_phone);
        iv_attestation = (ImageView) headview.findViewById(R.id.iv_attestation);
        iv_mailbox = (ImageView) headview.findViewById(R.id.iv_mailbox);
        iv_degree = (ImageView) headview.findViewById(R.id.iv_degree);
        iv_diamond = (ImageView) headview.findViewById(R.id.iv_diamond);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only level "3" changes the label text; any other level keeps the text from the layout.
        if ("3".equals(userBean.getUser_info().getLevel())) {
            tv_level.setText("已购买");
        }
        tv_level.setOnClickListener(this);
        Log.e("dhj", "userBean==========>" + userBean.toString());

        Log.e("dhj", "~~~~~~~~~~~~" + userBean.getUser_info().getAvatar());
        ImageLoaderUtils.displayImage(userBean.getUser_info().getAvatar(), iv_wsm_head);
        Log.e("dhj", "aaaaaaaaaaaaaaaaa" + userBean.getUser_info().getUser_nicename());
        tv_wsm_name.setText(userBean.getUser_info().getUser_nicename());
        // Each badge shows only when its profile field is non-empty: phone for mobile, attestation
        // for the nickname, mailbox for email, and both degree and diamond for education.
        if (!StringUtils.isEmpty(userBean.getUser_info().getMobile())) {
            iv_phone.setVisibility(View.VISIBLE);
        } else {
            iv_phone.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(userBean.getUser_info().getUser_nicename())) {
            iv_attestation.setVisibility(View.VISIBLE);
        } else {
            iv_attestation.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(userBean.getUser_info().getUser_email())) {
            iv_mailbox.setVisibility(View.VISIBLE);
        } else {
            iv_mailbox.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(userBean.getUser_info().getEducation())) {
            iv_degree.setVisibility(View.VISIBLE);
        } else {
            iv_degree.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(userBean.getUser_info().getEducation())) {
            iv_diamond.setVisibility(View.VISIBLE);
        } else {
            iv_diamond.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRefresh() {
        // The reload starts after delayMillis, one second, while the refresh spinner keeps
        // turning.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initrefreshResouse();
            }
        }, delayMillis);

    }

    @Override
    public void onLoadMoreRequested() {
        Log.e("dhj", "玩命加载中");
        // Posting to the RecyclerView and then waiting one second defers the check until after the
        // adapter's current callback.
        rv_wsm.post(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, with a total of 10 and pages of 7, the first load leaves
                        // the counter at 7, so page 2 is fetched; its 3 rows bring the counter to
                        // 10, and because 3 is under 7 that response also closes paging.
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            wsmAdapter.loadComplete();
                            if (notLoadingView == null) {
                                Log.e("dhj", "list.size22222222222222" + wsmlist.size());
                                notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) rv_wsm.getParent(), false);
                            }
                            wsmAdapter.addFooterView(notLoadingView);
                        } else {
                            initResouse();

                        }
                    }

                }, delayMillis);

            }
        });
    }

    private void initrefreshResouse() {
        hashMap = new HashMap<String, String>();
        // Refresh always starts again from page one, whatever load-more had reached.
        page = 1;
        String user_id = userBean.getUser_info().getUser_id();
        hashMap.put("user_id", user_id);
        hashMap.put("page", page + "");
        hashMap.put("page_size", pagesize + "");
        // the next load-more request continues with the following page
        page++;
        OBDHttpUtil.postData("https://www.lovesite.example/app.php/Find/Visit/get_browser_me", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("dhj", "------------>" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("dhj", "Response-------------->" + response);
                WsmDataListBean wsmDataListBean = GsonUtil.jsonToBean(response, WsmDataListBean.class);
                if (1 == wsmDataListBean.getStatus()) {
                    wsmlist = wsmDataListBean.getDataList();
                    Log.e("dhj", "newLIST================" + wsmlist.size());
                    // setNewData replaces all rows, and openLoadMore re-enables paging that a
                    // previous last page may have turned off.
                    wsmAdapter.setNewData(wsmlist);
                    wsmAdapter.openLoadMore(pagesize);
                    // Removing the footers first keeps the end-of-list footer from being added
                    // twice when this page is short again.
                    wsmAdapter.removeAllFooterView();
                    swipeLayout.setRefreshing(false);
                    // The counter restarts from this page alone. TOTAL_COUNTER is left as the last
                    // value from initResouse.
                    mCurrentCounter = wsmlist.size();

                    if (wsmlist.size() < pagesize) {
                        wsmAdapter.loadComplete();
                        if (notLoadingView == null) {
                            Log.e("dhj", "list.size22222222222222" + wsmlist.size());
                            notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) rv_wsm.getParent(), false);
                        }
                        wsmAdapter.addFooterView(notLoadingView);
                    }
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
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
        // Only the level label uses this listener. Level "1" or "2" opens the VIP screen with that
        // number under "zuanshi", and any other level does nothing.
        String level = userBean.getUser_info().getLevel();
        if ("1".equals(level)) {
            Intent it = new Intent(this, VipCenterActivity.class);
            it.putExtra("zuanshi", 1);
            startActivity(it);

        } else if ("2".equals(level)) {
            Intent it = new Intent(this, VipCenterActivity.class);
            it.putExtra("zuanshi", 2);
            startActivity(it);
        }
    }
}
