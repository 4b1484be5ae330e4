/*
 * Shows the comments of one route, whose id comes from the "id" intent extra, as a paged list, and
 * posts new comments for it. Pages are fetched from get_comment_list with user_id, route_id, page
 * and page_size. initResouse appends the next page, while a swipe or a successful post calls
 * initRefreshResouse to reload from page 1. The field page holds the next page to request, and
 * totalPage, taken from appended pages, tells onLoadMoreRequested whether to fetch more or show
 * the end footer. countlist mirrors the adapter rows so that a tapped row can be looked up by
 * position to prefill a reply.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import android.app.Service;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.RouteDiscussAdapter;
import quavovo.dielianw.com.dearloverw.bean.RouteDiscussBean;
import quavovo.dielianw.com.dearloverw.bean.SendDiscussBean;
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
 * 路线评论页
 */
public class RouteDiscussActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private RelativeLayout loading_re;
    private ImageView loading_img;
    private SwipeRefreshLayout refresh_layout;
    private RecyclerView rv_discuss;//评论列表
    private RouteDiscussAdapter discussAdapter;
    private UserBean userBean;
    private RouteDiscussBean discussBean;
    private String user_id;
    /**
     * Next page number to request. Each fetch sends the current value and then increments it, so
     * after the first load it is 2.
     */
    private int page = 1;
    /**
     * Rows per page, used both as page_size in requests and as the load-more threshold given to
     * the adapter.
     */
    private int pagesize = 8;
    private int mColumnCount = 1;
    /**
     * Holds only the most recently received page. It is reassigned on every successful response,
     * and it was first given to the adapter as its initial data.
     */
    private List<RouteDiscussBean.ListBean> list = new ArrayList<>();
    /**
     * Every row shown, in adapter order, so a tapped position indexes the same comment. It is
     * appended to on load-more and rebuilt on refresh.
     */
    private List<RouteDiscussBean.ListBean> countlist = new ArrayList<>();
    /**
     * Delay in milliseconds before a swipe refresh or a load-more request is sent.
     */
    private int delayMillis = 1000;
    /**
     * Page count reported by the last appended page. It stays 0 until the first initResouse
     * response, and refresh responses do not change it.
     */
    private int totalPage = 0;
    private String id; //路线id
    private Button bt;
    private EditText et_discuss;
    private String content;
    private SendDiscussBean sendDiscussBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss_route);

        // The launching intent must carry extras with the route id under "id". Without extras,
        // getExtras returns null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");

        Log.e("dhj", "id----------->" + id);

        // initView must run first, because initAdapter uses rv_discuss, et_discuss and imm, and
        // the first request needs user_id and the adapter.
        initView();
        initAdapter();

        rv_discuss.setAdapter(discussAdapter);
        initResouse();
    }

    private void initAdapter() {
        // Load-more is turned on here, and a row tap starts a reply to that row's author.
        discussAdapter = new RouteDiscussAdapter(R.layout.item_discuss, list);
        discussAdapter.openLoadAnimation();
        discussAdapter.openLoadMore(pagesize);
        rv_discuss.setAdapter(discussAdapter);
        discussAdapter.setOnLoadMoreListener(this);

        rv_discuss.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                //bt : 发送按钮
                //et_discuss  :被评论数据数据  点击评论出弹出输入法界面  获取用户名称
                et_discuss.setFocusable(true);
                et_discuss.setFocusableInTouchMode(true);
                et_discuss.requestFocus();
                imm.showSoftInput(et_discuss, 0);

                final String s = countlist.get(i).getUname();
                String id = countlist.get(i).getUid();
                // The prefill stays in the field, so it becomes part of the posted comment text
                // unless the user deletes it.
                et_discuss.setText("回复:" + s);

                bt.setOnClickListener(new View.OnClickListener() {    //评论数据需回调
                    @Override
                    public void onClick(View v) {
                        commentResouse(s, RouteDiscussActivity.this.id);
                    }
                });
            }

        });

    }

    /**
     * Posts the trimmed input as a comment on the route whose id is passed in, with the same
     * fields as onClick. On status 1 it reloads from page 1, hides the keyboard and empties the
     * input. Failures are ignored.
     */
    private void commentResouse(String s, String id) {
        content = et_discuss.getText().toString().trim();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("route_id", id);
        hashMap.put("comment", content);
        OBDHttpUtil.postData("https://www.app-server.example/app.php/Trip/Route/comment", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                sendDiscussBean = GsonUtil.jsonToBean(response, SendDiscussBean.class);
                if (1 == sendDiscussBean.getStatus()) {
                    initRefreshResouse();
                    imm.hideSoftInputFromWindow(et_discuss.getWindowToken(), 0);
                    et_discuss.setText("");
                }
            }
        });
    }

    /**
     * Set in initView and used to show the keyboard on a row tap and to hide it after a successful
     * post.
     */
    private InputMethodManager imm;


    private void initView() {
        loading_re = (RelativeLayout) findViewById(R.id.loading_re);
        loading_img = (ImageView) findViewById(R.id.loading_img);
        // The null check only guards the loading image; later callbacks still call loading_re
        // directly.
        if (loading_re != null) {
            Glide.with(this).load(R.drawable.loading).into(loading_img);
        }

        imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        ShareUtils shareUtils = new ShareUtils(this);

        userBean = shareUtils.getUserInfo();
        // Stored user info must be present, since user_id is sent with every request from this
        // screen.
        user_id = userBean.getUser_info().getUser_id();
        et_discuss = (EditText) findViewById(R.id.et_discuss);
        bt = (Button) findViewById(R.id.bt);
        refresh_layout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        rv_discuss = (RecyclerView) findViewById(R.id.rv_discuss);
        rv_discuss.setLayoutManager(new LinearLayoutManager(this));
        refresh_layout.setOnRefreshListener(this);

        // Default send path; a row tap later swaps this listener for one that calls
        // commentResouse.
        bt.setOnClickListener(this);
    }

    /**
     * Appends the next page. Example: with page 2 and totalPage 3, page 2 is requested, page
     * becomes 3, and the response rows are added to both countlist and the adapter.
     */
    private void initResouse() {
        HashMap hashMap = new HashMap();
        hashMap.put("user_id", user_id);
        hashMap.put("route_id", id);
        hashMap.put("page", page + "");
        hashMap.put("page_size", pagesize + "");
        // Incremented before the response arrives; onError undoes it.
        page++;
        OBDHttpUtil.postData("https://www.app-server.example/app.php/Trip/Route/get_comment_list", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The page failed: it is asked again next time, and load-more ends until a refresh.
                page--;
                loading_re.setVisibility(View.GONE);
                discussAdapter.loadComplete();
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                discussBean = GsonUtil.jsonToBean(response, RouteDiscussBean.class);
                // Status 0 only hides the overlay. Any status other than 0 or 1 leaves it visible
                // and adds nothing.
                if (1 == discussBean.getStatus()) {
                    loading_re.setVisibility(View.GONE);
                    list = discussBean.getList();
                    countlist.addAll(list);
                    discussAdapter.addData(list);
                    totalPage = discussBean.getTotalPage();
                } else if (discussBean.getStatus() == 0) {
                    loading_re.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // The Handler is created on the main thread, so the reload runs there after delayMillis.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // countlist is emptied only when the refresh response brings page 1 again.
                initRefreshResouse();
            }
        }, delayMillis);
    }

    /**
     * Reloads from page 1 and leaves page at 2, replacing the adapter rows and countlist rather
     * than appending. Load-more is reopened and the end footer removed, so paging starts again;
     * the spinner is stopped on every outcome.
     */
    private void initRefreshResouse() {
        page = 1;
        HashMap hashMap = new HashMap();
        hashMap.put("user_id", user_id);
        hashMap.put("route_id", id);
        hashMap.put("page", page + "");
        hashMap.put("page_size", pagesize + "");
        page++;
        OBDHttpUtil.postData("https://www.app-server.example/app.php/Trip/Route/get_comment_list", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                refresh_layout.setRefreshing(false);
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                discussBean = GsonUtil.jsonToBean(response, RouteDiscussBean.class);
                if (1 == discussBean.getStatus()) {
                    list = discussBean.getList();
                    countlist.clear();
                    countlist.addAll(list);
                    discussAdapter.setNewData(list);
                    discussAdapter.openLoadMore(pagesize);
                    discussAdapter.removeAllFooterView();
                    refresh_layout.setRefreshing(false);
                } else {
                    refresh_layout.setRefreshing(false);
                }
            }
        });


    }

    @Override
    public void onLoadMoreRequested() {
        // Posts to the view's queue, so the check and any footer change run after the current
        // adapter callback has returned.
        rv_discuss.post(new Runnable() {
            @Override
            public void run() {
                // Example: with totalPage 3 and page 2, pages 2 and 3 are fetched in turn; when
                // page reaches 4 the list ends.
                if (page <= totalPage) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initResouse();
                        }
                    }, delayMillis);
                } else if (page > totalPage) {  //数据全部加载完毕
                    discussAdapter.loadComplete();  //数据是否已经全部加载完毕

                    // The footer view is inflated once and reused each time the end is reached.
                    if (notLoadingView == null) {
                        Log.e("dhj", "list.size22222222222222" + list.size());
                        notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) rv_discuss.getParent(), false);
                    }
                    discussAdapter.addFooterView(notLoadingView);
                }
            }
        });

    }

    private View notLoadingView;

    /**
     * Sends the trimmed input as a comment on this route. On status 1 it reloads page 1 so the new
     * comment shows, hides the keyboard and clears the field. Failures are ignored.
     */
    @Override
    public void onClick(View v) {
        content = et_discuss.getText().toString().trim();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("route_id", id);
        hashMap.put("comment", content);
        OBDHttpUtil.postData("https://www.app-server.example/app.php/Trip/Route/comment", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                sendDiscussBean = GsonUtil.jsonToBean(response, SendDiscussBean.class);
                if (1 == sendDiscussBean.getStatus()) {
                    initRefreshResouse();
                    imm.hideSoftInputFromWindow(et_discuss.getWindowToken(), 0);
                    et_discuss.setText("");

                }
            }
        });
    }
    /**
     * Umeng page tracking starts here and ends in onPause, keyed by the running activity name.
     */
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
}
