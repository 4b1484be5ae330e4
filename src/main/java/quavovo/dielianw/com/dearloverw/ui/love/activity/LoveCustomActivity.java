/*
 * Shows a paged list of custom items from the server, with pull-to-refresh and scroll-to-load-more
 * driven by BaseQuickAdapter. The page field always holds the next page to ask for: each request
 * sends the current value and then increments it. mCurrentCounter counts the rows received so far
 * and is compared with TOTAL_COUNTER, the server's total, to decide whether another page exists or
 * a "no more" footer is shown. A refresh resets both counters and replaces the adapter's rows. The
 * rl_new button opens PersonCustomActivity when the screen was started with keytype 1, and closes
 * it otherwise.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.LoveCustomAdapter;
import quavovo.dielianw.com.dearloverw.bean.LoveCustomListBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 爱情定制
 */

public class LoveCustomActivity extends AppCompatActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Delay in milliseconds before both the load-more fetch and the refresh fetch start.
     */
    private int delayMillis = 1000;
    private int mCurrentCounter = 0;
    /**
     * This is static, so it is shared by every instance of this activity and overwritten by each
     * successful response.
     */
    private static int TOTAL_COUNTER =  0;
    private int page = 1;
    private static final int PAGE_SIZE = 10;
    private List<LoveCustomListBean.ListBean> list = new ArrayList<>();
    private UserBean userBean;
    private String user_id;
    private  LoveCustomAdapter loveCustomAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LoveCustomListBean loveCustomBean;
    private TextView tv;
    private RelativeLayout rl_new;
    /**
     * Read from the "keytype" extra, defaulting to 0. It decides what the rl_new click does.
     */
    private int type = 0;
    private View notLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_custom);

        type = getIntent().getIntExtra("keytype",0);
        // initView must run first, because it finds recyclerView and user_id, which initAdapter
        // and the request use. The adapter must exist before the callbacks call it.
        initView();
        initAdapter();
        //资源数据
        initResouse();
    }

    private void initResouse() {
        HashMap<String ,String> hashMap = new HashMap<>();
        hashMap.put("user_id",user_id);
        hashMap.put("page",""+page);
        hashMap.put("page_size","" + PAGE_SIZE);
        // The map already holds the current value, so the request sends page 1 while the field
        // moves on to 2 for the next load.
        page++;
        Log.e("dhj","user_id" +
                "--------" + user_id + "page" +
                "---------" + page + "pagesize" +
                "------->" + PAGE_SIZE);
        OBDHttpUtil.postData("https://www.app-host.example/app.php/Trip/Made/made_list", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the earlier increment so the next load-more asks for the same page again.
                page--;
                loveCustomAdapter.loadComplete();
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                loveCustomBean = GsonUtil.jsonToBean(response,LoveCustomListBean.class);
                Log.e("dhj","dhj" + response);
                if (1== loveCustomBean.getStatus()) {
                    tv.setVisibility(View.GONE);
                    list =loveCustomBean.getList();
                    loveCustomAdapter.addData(list);
                    // The server sends the total as a string, so a non-numeric value makes
                    // parseInt throw.
                    TOTAL_COUNTER = Integer.parseInt(loveCustomBean.getTotal());
                    // For example, with a total of 25 and pages of 10, the counter reaches 10, 20
                    // and then 25. The next load-more then finds 25 >= 25 and shows the footer.
                    mCurrentCounter = mCurrentCounter + list.size();
                    // The adapter is attached again only if the RecyclerView holds a different
                    // one.
                    if (recyclerView.getAdapter() != loveCustomAdapter) {
                        recyclerView.setAdapter(loveCustomAdapter);
                    }
                    Log.e("dhj","dhj-------> List.size" + list.size());
                }else if (loveCustomBean.getStatus() == 0){
                    swipeRefreshLayout.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 下拉刷新
     */
    private void initRefreshResouse() {
        // A refresh restarts at page 1, sends it, and leaves the field at 2 for the next
        // load-more.
        page=1;
        HashMap<String ,String> hashMap = new HashMap<>();
        hashMap.put("user_id",user_id);
        hashMap.put("page",""+page);
        hashMap.put("page_size","" + PAGE_SIZE);
        page++;

        Log.e("dhj","user_id" +
                "--------" + user_id + "page" +
                "---------" + page + "pagesize" +
                "------->" + PAGE_SIZE);
        OBDHttpUtil.postData("https://www.app-host.example/app.php/Trip/Made/made_list", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On error only the spinner is stopped. The current rows stay, and page keeps its
                // incremented value.
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                loveCustomBean = GsonUtil.jsonToBean(response,LoveCustomListBean.class);
                if (1== loveCustomBean.getStatus()) {
                    list =loveCustomBean.getList();
                    tv.setVisibility(View.GONE);
                    Log.e("dhj","dhj-------> List.size" + list.size());
                    TOTAL_COUNTER = Integer.parseInt(loveCustomBean.getTotal());
                    // setNewData replaces the rows, openLoadMore turns paging back on, and
                    // removing the footers drops any "no more" footer left from an earlier end of
                    // list.
                    loveCustomAdapter.setNewData(list);
                    loveCustomAdapter.openLoadMore(PAGE_SIZE);
                    loveCustomAdapter.removeAllFooterView();
                    // onRefresh zeroes mCurrentCounter before this request, so the count starts
                    // again from the fresh first page.
                    mCurrentCounter = mCurrentCounter + list.size();
                    swipeRefreshLayout.setRefreshing(false);
                }else if (loveCustomBean.getStatus() == 0){
                    swipeRefreshLayout.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initAdapter() {
        loveCustomAdapter = new LoveCustomAdapter(R.layout.item_lovecustom,list,this);
        loveCustomAdapter.openLoadAnimation();
        // Turns on load-more so that the adapter calls onLoadMoreRequested, which is registered
        // below, when the list is scrolled to its end.
        loveCustomAdapter.openLoadMore(PAGE_SIZE);
        recyclerView.setAdapter(loveCustomAdapter);
        mCurrentCounter = 0;
        loveCustomAdapter.setOnLoadMoreListener(LoveCustomActivity.this);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });
    }

    private void initView() {
        tv = (TextView) findViewById(R.id.tv);
        // The user id is read once from stored user info and reused by every request on this
        // screen.
        ShareUtils shareUtils = new ShareUtils(LoveCustomActivity.this);
        userBean = shareUtils.getUserInfo();
        user_id = userBean.getUser_info().getUser_id();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_lovecustom);
        rl_new = (RelativeLayout) findViewById(R.id.rl_new);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshListener(this);
        rl_new.setOnClickListener(this);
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
    public void onLoadMoreRequested() {
        Log.e("dhj","加载更多啊=o");
        Log.e("dhj","mCurrentCounter " + mCurrentCounter);
        Log.e("dhj","TOTAL_COUNTER" + TOTAL_COUNTER);
        // The check is posted to the RecyclerView's message queue, so it runs on the UI thread
        // after the current layout pass.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {

                if (mCurrentCounter >= TOTAL_COUNTER) {
                    loveCustomAdapter.loadComplete();
                    // The footer is inflated only once and reused on every later end of list. The
                    // parent supplies the layout params without attaching the view.
                    if (notLoadingView == null) {
                        Log.e("aaa","---->aaaaaaaaaa");
                        notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) recyclerView.getParent(), false);
                    }
                    loveCustomAdapter.addFooterView(notLoadingView);
                }else{
                    // Another page exists, so the fetch starts after delayMillis.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initResouse();
                            Log.e("aaa","---->dddddddddddd");
                        }
                    },delayMillis);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        Log.e("dhj","刷新数据");
        // The counters are reset inside the delayed task, so they change only when the refresh
        // request is actually about to be sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                mCurrentCounter = 0;
                initRefreshResouse();
            }
        }, delayMillis);
    }

    @Override
    public void onClick(View v) {
        // Only keytype 1 opens PersonCustomActivity; any other value closes this screen.
        if (type == 1){
            startActivity(new Intent(LoveCustomActivity.this,PersonCustomActivity.class));
        }else {
            finish();
        }
    }
}
