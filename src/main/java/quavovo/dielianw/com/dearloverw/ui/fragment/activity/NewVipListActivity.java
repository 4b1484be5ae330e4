/*
 * Shows a paged list of new VIP members in a RecyclerView, with pull-to-refresh and load-more, and
 * opens a member's profile on tap. Each request sends the current page and then raises it, so
 * between requests page names the next page to ask for; failures lower or recompute it. Rows are
 * appended to both the adapter and totallist in the same order, so a tapped position maps to a
 * member id. A refresh clears totallist and replaces the adapter data. Load-more sends a request
 * only when the last response had status 1, and a status 0 answer to load-more adds an end-of-list
 * footer.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment.activity;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.NewVipAdapter;
import quavovo.dielianw.com.dearloverw.bean.NewVipBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.PersonCenterActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class NewVipListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private static final int PAGE_SIZE = 10;
    private static int TOTAL_COUNTER = 88;
    private RecyclerView recyclerView;
    private NewVipAdapter newVipAdapter;
    private NewVipBean newVipBean;
    private List<NewVipBean.ListBean> list = new ArrayList<NewVipBean.ListBean>();
    /**
     * All rows shown, in adapter order. It is used to turn a tapped position into a member id.
     */
    private List<NewVipBean.ListBean> totallist = new ArrayList<NewVipBean.ListBean>();
    /**
     * Delay in milliseconds before refresh and load-more requests are sent.
     */
    private int delayMillis = 1000;
    private int mCurrentCounter = 0;
    /**
     * Next page to request, starting at 1.
     */
    private int page = 1;
    private ImageView iv_back;
    private UserBean userBean;
    private String user_id;
    /**
     * End-of-list footer, inflated once and reused on later status 0 answers.
     */
    private View notLoadingView;
    private ImageView loading_img;
    private RelativeLayout loading_re;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first: it finds the views and reads user_id, which initAdapter and the
        // first initResouse call use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_vip_list);
        initView();
        initAdapter();
        recyclerView.setAdapter(newVipAdapter);
        initResouse();
    }

    private void initResouse() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("page", "" + page);
        params.put("page_size", "" + PAGE_SIZE);
        // Raised after the params are built, e.g. page 1 is sent and page becomes 2, ready for the
        // next load-more.
        page++;
        OBDHttpUtil.postData("https://www.datingapp.example/app.php/Find/Index/vipnewlist", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // the page is asked for again at the next load-more
                page--;
                loading_re.setVisibility(View.GONE);
                // Turns load-more back on, so reaching the end of the list can retry.
                newVipAdapter.openLoadMore(PAGE_SIZE);
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                newVipBean = GsonUtil.jsonToBean(response, NewVipBean.class);
                Log.e("dhj", "response===" + response);
                if (1 == newVipBean.getStatus()) {
                    loading_re.setVisibility(View.GONE);
                    list = newVipBean.getList();
                    // totallist and the adapter get the same rows in the same order, which keeps
                    // tap positions matched.
                    totallist.addAll(list);
                    Log.e("dhj", "list.size===" + list.size());
                    newVipAdapter.addData(list);
                } else if (newVipBean.getStatus() == 0) {
                    // no more pages: show the end-of-list footer
                    newVipAdapter.loadComplete();
                    if (null == notLoadingView) {
                        notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) recyclerView.getParent(), false);
                    }
                    newVipAdapter.addFooterView(notLoadingView);
                }
            }

        });
    }

    private void initRefreshResouse() {
        final HashMap<String, String> params = new HashMap<>();
        // Always asks for page 1 and leaves page at 2 afterwards.
        page = 1;
        params.put("user_id", user_id);
        params.put("page", "" + page);
        params.put("page_size", "" + PAGE_SIZE);
        page++;
        OBDHttpUtil.postData("https://www.datingapp.example/app.php/Find/Index/vipnewlist", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The rows shown stay: totallist, cleared for the refresh, takes them back, and
                // the next load-more asks for the page after them.
                totallist.addAll(newVipAdapter.getData());
                // e.g. 30 rows shown gives 30 / 10 + 1 = 4.
                page = totallist.size() / PAGE_SIZE + 1;
                swipeRefreshLayout.setRefreshing(false);
                loading_re.setVisibility(View.GONE);
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                newVipBean = GsonUtil.jsonToBean(response, NewVipBean.class);
                Log.e("dhj", "response===" + response);
                if (1 == newVipBean.getStatus()) {
                    loading_re.setVisibility(View.GONE);
                    list = newVipBean.getList();
                    totallist.addAll(list);
                    Log.e("dhj", "list.size===" + list.size());
                    // Replaces the adapter rows, turns load-more back on, removes any end-of-list
                    // footer left by an earlier status 0, and sets the counter to one page.
                    newVipAdapter.setNewData(list);
                    newVipAdapter.openLoadMore(PAGE_SIZE);
                    newVipAdapter.removeAllFooterView();
                    mCurrentCounter = PAGE_SIZE;
                    swipeRefreshLayout.setRefreshing(false);
                } else if (newVipBean.getStatus() == 0) {
                    loading_re.setVisibility(View.GONE);

                }
            }

        });
    }

    private void initAdapter() {
        newVipAdapter = new NewVipAdapter(R.layout.item_newvip, list,this);
        newVipAdapter.openLoadAnimation();
        newVipAdapter.openLoadMore(PAGE_SIZE);
        recyclerView.setAdapter(newVipAdapter);
        newVipAdapter.setOnLoadMoreListener(this);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The position indexes totallist, so totallist must hold the same rows in the same
                // order as the adapter.
                String uid = totallist.get(i).getId();
                Intent intent = new Intent(NewVipListActivity.this, PersonCenterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("uid", uid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        loading_re = (RelativeLayout) findViewById(R.id.loading_re);
        loading_img = (ImageView) findViewById(R.id.loading_img);
        // The animated loading image is loaded only when the loading layout is present.
        if(loading_re!=null) {
            Glide.with(this)
                    .load(R.drawable.loading)
                    .into(loading_img);
        }
        iv_back = (ImageView) findViewById(R.id.iv_back);
        ShareUtils shareUtils = new ShareUtils(this);
        userBean = shareUtils.getUserInfo();
        // The user id is read from stored user info before any request builds its params.
        user_id = userBean.getUser_info().getUser_id();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onRefresh() {
        Log.e("dhj", "刷新数据");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                // totallist is cleared before the request, so the refreshed rows start it afresh.
                // If the refresh fails, its onError refills totallist from the adapter.
                totallist.clear();
                initRefreshResouse();
            }
        }, delayMillis);
    }

    @Override
    public void onLoadMoreRequested() {
        Log.e("dhj", "加载更多啊=o");
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // newVipBean holds the last response from either load path. After a status 0
                // answer no further page is asked for, until a refresh returns status 1.
                if (1 == newVipBean.getStatus()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initResouse();
                            Log.e("aaa", "---->dddddddddddd");
                        }
                    }, delayMillis);
                }
            }
        });
    }

}
