/*
 * Shows the paginated replies for one travel entry, chosen by the "id" intent extra, and lets the
 * signed-in user post replies. Pages come from the reply_list endpoint. onCreate loads the first
 * page, reaching the list end fetches the next while page does not exceed totalPage, and a swipe
 * or a successful post reloads from page one. The shared counter page holds the next page to
 * request, and countlist mirrors the loaded items so a tapped row's position can be looked up.
 * Posting goes to the reply endpoint through onClick or, after a row is tapped, through
 * commentResouse.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import android.content.Context;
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
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.DiscussAdapter;
import quavovo.dielianw.com.dearloverw.bean.DiscussBean;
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
 * 评论
 */
public class DiscussActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    /**
     * Next page number to request. Each fetch sends it and then increments it, so after the first
     * load it is 2.
     */
    private int page = 1;
    /**
     * Sent to the server as page_size and also passed to openLoadMore as the page threshold.
     */
    private int pagesize = 8;
    private ImageView iv_back;
    private RecyclerView rv_discuss;
    private EditText et_discuss;
    private Button bt;
    private int mColumnCount = 1;
    /**
     * Holds only the most recent page received, because each response reassigns it instead of
     * adding to it.
     */
    private List<DiscussBean.ListBean> list = new ArrayList<>();
    /**
     * Every item currently shown, in adapter order, so a click position maps to the same entry. A
     * refresh clears it.
     */
    private List<DiscussBean.ListBean> countlist = new ArrayList<>();
    /**
     * Delay in milliseconds before refresh and load-more requests, so the progress animation is
     * visible.
     */
    private int delayMillis = 1000;
    private DiscussBean discussBean;
    private DiscussAdapter discussAdapter;
    private SwipeRefreshLayout refresh_layout;
    /**
     * Footer meaning no more pages. It is inflated on first need and then reused.
     */
    private View notLoadingView;
    /**
     * Page count from the last initResouse response. It stays 0 until the first page arrives, so a
     * load-more before that shows the end footer at once.
     */
    private int totalPage = 0;
    private SendDiscussBean sendDiscussBean;
    private String content;
    private String id;
    private String user_id;
    private UserBean userBean;
    private InputMethodManager imm;//软键盘管理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss);
        // initView must run first because initAdapter uses rv_discuss and imm. initResouse comes
        // last because its callback appends to discussAdapter.
        initView();
        initAdapter();
        rv_discuss.setAdapter(discussAdapter);
        initResouse();
    }

    private void initAdapter() {
        discussAdapter = new DiscussAdapter(R.layout.item_discuss, list);
        discussAdapter.openLoadAnimation();
        // Enables load-more, so onLoadMoreRequested fires when the end of the list is reached.
        discussAdapter.openLoadMore(pagesize);
        rv_discuss.setAdapter(discussAdapter);
        discussAdapter.setOnLoadMoreListener(this);
        // Tapping a row prepares a reply. It focuses the field, opens the keyboard, prefills "回复:"
        // plus that row's user name, and swaps the send button's listener.
        rv_discuss.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, final int position) {
                et_discuss.setFocusable(true);//软键盘有关
                et_discuss.setFocusableInTouchMode(true);//软键盘有关
                et_discuss.requestFocus();
                imm.showSoftInput(et_discuss, 0);
                // position indexes countlist, which mirrors the adapter data, so the name belongs
                // to the tapped row.
                final String s = countlist.get(position).getUname();
                countlist.get(position).getId();
                et_discuss.setText("回复:" + s);
                // Replaces the listener set in initView, so from now on the button calls
                // commentResouse with the activity's travel id.
                bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentResouse(s, DiscussActivity.this.id);
                    }
                });


            }
        });
    }

    /**
     * Only user_id, travels_id and the trimmed field text are sent, so the name reaches the server
     * only inside that text. On status 1 it reloads page one, hides the keyboard and clears the
     * field. Any other status toasts the raw response.
     */
    private void commentResouse(String s, String id) {
        content = et_discuss.getText().toString().trim();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("travels_id", id);
        hashMap.put("reply_content", content);
        OBDHttpUtil.postData("https://www.travelapp.example/app.php/Trip/Travels/reply", hashMap, new StringCallback() {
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
                } else {
                    Toast.makeText(DiscussActivity.this, response, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initView() {
        // Fetched here because the row click and both post callbacks use the keyboard manager.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ShareUtils shareUtils = new ShareUtils(this);
        userBean = shareUtils.getUserInfo();
        // The stored user's id identifies the poster in every request.
        user_id = userBean.getUser_info().getUser_id();//我的id
        // The activity must be started with extras holding "id". Without extras, getExtras()
        // returns null and this line throws.
        id = getIntent().getExtras().getString("id");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_discuss = (EditText) findViewById(R.id.et_discuss);
        bt = (Button) findViewById(R.id.bt);
        refresh_layout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        rv_discuss = (RecyclerView) findViewById(R.id.rv_discuss);
        rv_discuss.setLayoutManager(new LinearLayoutManager(this));
        refresh_layout.setOnRefreshListener(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Default send action, replaced after the first row tap.
        bt.setOnClickListener(this);
    }

    /**
     * Fetches the next page and appends it. page is incremented before the request goes out, and
     * onError decrements it and ends the load-more spinner so the same page can be retried.
     */
    private void initResouse() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("travels_id", id);
        hashMap.put("page", "" + page);
        hashMap.put("page_size", "" + pagesize);
        page++;
        OBDHttpUtil.postData("https://www.travelapp.example/app.php/Trip/Travels/reply_list", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                page--;
                discussAdapter.loadComplete();
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("dhj", "response====" + response);
                discussBean = GsonUtil.jsonToBean(response, DiscussBean.class);
                // On success the page goes to both countlist and the adapter, which keeps
                // positions aligned. totalPage is updated only here.
                if (1 == discussBean.getStatus()) {
                    list = discussBean.getList();
                    countlist.addAll(list);
                    discussAdapter.addData(list);
                    totalPage = discussBean.getTotalPage();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        //使用延时加载展示刷新效果
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initRefreshResouse();
            }
        }, delayMillis);
    }

    /**
     * Reloads page one, replacing both the adapter data and countlist. page ends at 2, so the next
     * load-more asks for page two. totalPage is not read from this response and keeps the value
     * from the last initResouse.
     */
    private void initRefreshResouse() {
        page = 1;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("travels_id", id);
        hashMap.put("page", "" + page);
        hashMap.put("page_size", "" + pagesize);
        page++;
        OBDHttpUtil.postData("https://www.travelapp.example/app.php/Trip/Travels/reply_list", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                refresh_layout.setRefreshing(false);
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                discussBean = GsonUtil.jsonToBean(response, DiscussBean.class);
                if (1 == discussBean.getStatus()) {
                    list = discussBean.getList();
                    countlist.clear();
                    countlist.addAll(list);
                    discussAdapter.setNewData(list);
                    // Re-arming load-more and removing footers undoes the end-of-list state that
                    // onLoadMoreRequested sets.
                    discussAdapter.openLoadMore(pagesize);
                    discussAdapter.removeAllFooterView();
                    refresh_layout.setRefreshing(false);
                } else {
                    // The spinner is stopped on a non-success status as well.
                    refresh_layout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        rv_discuss.post(new Runnable() {
            @Override
            public void run() {
                // Example with totalPage 3: pages 1 to 3 are fetched, page becomes 4, and the else
                // branch ends loading and shows the footer.
                if (page <= totalPage) {
                    //使用延时加载展示刷新效果
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            initResouse();
                        }
                    }, delayMillis);
                } else if (page > totalPage) {
                    discussAdapter.loadComplete();
                    if (notLoadingView == null) {
                        // The parent is passed only for layout params. attachToRoot is false, and
                        // addFooterView attaches the view.
                        notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) rv_discuss.getParent(), false);
                    }
                    discussAdapter.addFooterView(notLoadingView);
                }


            }
        });
    }

    @Override
    public void onClick(View v) {
        // Default send handler. It posts the trimmed text as a reply to the travel, and on status
        // 1 it reloads page one, hides the keyboard and clears the field. Other statuses and the
        // error callback leave the field as typed, with no message.
        content = et_discuss.getText().toString().trim();
        Log.e("dhj", "content" + content);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("travels_id", id);
        hashMap.put("reply_content", content);
        OBDHttpUtil.postData("https://www.travelapp.example/app.php/Trip/Travels/reply", hashMap, new StringCallback() {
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

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause under the same running-activity name.
        // The onResume and onPause calls bracket the session time Umeng records.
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
