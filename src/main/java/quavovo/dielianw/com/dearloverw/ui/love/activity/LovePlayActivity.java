/*
 * Shows a paged list of travel entries fetched by POST from a remote endpoint, with
 * pull-to-refresh and scroll-to-load-more. onCreate reads the stored user id, wires the views,
 * builds the adapter and then requests the first page. initResouse appends the next page, while
 * initrefreshResouse reloads from page one and replaces the rows. The callbacks share the page
 * counter, the mCurrentCounter/TOTAL_COUNTER pair that decides whether loading continues, and
 * countlist, which maps a tapped position back to its entry. onResume and onPause report page and
 * session events to MobclickAgent.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.LovePlayAdapter;
import quavovo.dielianw.com.dearloverw.bean.LoverPlayBean;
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
 * The adapter calls onLoadMoreRequested when the list scrolls near its end, and the swipe layout
 * calls onRefresh on a pull-down gesture.
 */
public class LovePlayActivity extends AppCompatActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private LovePlayAdapter lovePlayAdapter;
    /**
     * A response holding fewer rows than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 10;
    private List<LoverPlayBean.ListBean> list = new ArrayList<>();
    /**
     * Holds every loaded row in display order so that a tapped position can be looked up; each
     * response updates it together with the adapter.
     */
    private List<LoverPlayBean.ListBean> countlist = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View notLoadingView;

    private RecyclerView recyclerView;
    private int delayMillis = 1000;
    /**
     * Sent as the page_size parameter and equal to PAGE_SIZE, so a full page holds exactly
     * PAGE_SIZE rows.
     */
    private String pagesize = "10";
    private int mCurrentCounter = 0;
    /**
     * Static, so it is shared by all instances; it is set from the server's total on each append.
     */
    private static int TOTAL_COUNTER = 0;
    private LoverPlayBean loverPlayBean;
    /**
     * Next page number to request; each request sends this value and then increments it.
     */
    private int page = 1;
    private RelativeLayout loading_re;
    private ImageView loading_img;
    private String user_id;
    /**
     * Order matters: init must run before initAdapter, which needs recyclerView, and initResouse
     * runs last because its callbacks use the adapter and loading_re.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_play);
        ShareUtils shareUtils=new ShareUtils(this);
        UserBean userBean=shareUtils.getUserInfo();
        user_id=userBean.getUser_info().getUser_id();
        init();
        initAdapter();
        recyclerView.setAdapter(lovePlayAdapter);
        initResouse();
    }

    private void init(){
        loading_re= (RelativeLayout)findViewById(R.id.loading_re);
        loading_img= (ImageView)findViewById(R.id.loading_img);
        if(loading_re!=null){
            // The animated loading image stays until the first successful or failed response hides
            // loading_re.
            Glide.with(this).load(R.drawable.loading).into(loading_img);
        }
        recyclerView=(RecyclerView)findViewById(R.id.rv_loveplay);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }
    /**
     * Example: with page at 1 it sends "1" and leaves page at 2; onError decrements page, so the
     * next attempt asks for the same page again.
     */
    private void initResouse() {

        HashMap<String,String> map=new HashMap<>();
        map.put("user_id",user_id);
        map.put("page",""+page++);
        map.put("page_size",pagesize);
        OBDHttpUtil.postData("https://api.couples.example/app.php/Trip/Travels/travels_list", map,new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoing the post-increment keeps failed pages from being skipped.
                page--;
                loading_re.setVisibility(View.GONE);
                lovePlayAdapter.loadComplete();
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                loverPlayBean=GsonUtil.jsonToBean(response,LoverPlayBean.class);
                if (1 ==loverPlayBean.getStatus()){
                    list = loverPlayBean.getList();
                    loading_re.setVisibility(View.GONE);
                    // Both the adapter and countlist receive the page, so adapter positions and
                    // countlist indices stay aligned.
                    countlist.addAll(list);
                    lovePlayAdapter.addData(list);
                    mCurrentCounter = mCurrentCounter + list.size();
                    // Integer.parseInt throws NumberFormatException if the total is not a plain
                    // integer string.
                    TOTAL_COUNTER = Integer.parseInt(loverPlayBean.getTotal());
                    if (recyclerView.getAdapter() != lovePlayAdapter) {
                        recyclerView.setAdapter(lovePlayAdapter);
                    }
                    // Example: a page of 7 rows is less than 10, so load-more stops and the
                    // end-of-list footer is shown.
                    if (list.size()<PAGE_SIZE){
                        lovePlayAdapter.loadComplete();
                        // The footer is inflated once and reused by every path that marks the end
                        // of the list.
                        if(notLoadingView==null){
                            notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) recyclerView.getParent(), false);
                        }
                        lovePlayAdapter.addFooterView(notLoadingView);
                    }

                }
            }
        });
    }

    /**
     * onRefresh resets page to 1 first, so this request sends "1" and leaves page at 2 for the
     * next load-more.
     */
    private void initrefreshResouse() {
        HashMap<String,String> map=new HashMap<>();
        map.put("user_id",user_id);
        map.put("page",""+page++);
        map.put("page_size",pagesize);
        OBDHttpUtil.postData("https://api.couples.example/app.php/Trip/Travels/travels_list", map,new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mSwipeRefreshLayout.setRefreshing(false);
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                loverPlayBean=GsonUtil.jsonToBean(response,LoverPlayBean.class);
                if (1 ==loverPlayBean.getStatus()){
                    list = loverPlayBean.getList();
                    // countlist is cleared before refilling so that its indices match the replaced
                    // adapter data.
                    countlist.clear();
                    countlist.addAll(list);
                    lovePlayAdapter.setNewData(list);
                    // Re-enables loading that an earlier loadComplete may have stopped, and
                    // removes any end footer that a previous load added.
                    lovePlayAdapter.openLoadMore(PAGE_SIZE);
                    lovePlayAdapter.removeAllFooterView();
                    // The counter restarts at the size of the first page; TOTAL_COUNTER keeps the
                    // value from the last append.
                    mCurrentCounter = list.size();
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (list.size()<PAGE_SIZE){
                        lovePlayAdapter.loadComplete();
                        if(notLoadingView==null){
                            notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) recyclerView.getParent(), false);
                        }
                        lovePlayAdapter.addFooterView(notLoadingView);
                    }

                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * The adapter is built on the list field; later pages are added through addData or setNewData.
     */
    private void initAdapter() {
        lovePlayAdapter = new LovePlayAdapter(R.layout.item_loveplay,list,this);
        lovePlayAdapter.openLoadAnimation();
        lovePlayAdapter.openLoadMore(PAGE_SIZE);
        recyclerView.setAdapter(lovePlayAdapter);
        // The list is still empty here, so the counter starts at 0.
        mCurrentCounter = lovePlayAdapter.getData().size();
        lovePlayAdapter.setOnLoadMoreListener(this);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Toast.makeText(LovePlayActivity.this,"======="+i,Toast.LENGTH_SHORT).show();
                // Position i indexes countlist directly, which relies on countlist matching the
                // adapter rows one to one.
                String id=countlist.get(i).getId();
                Intent it=new Intent(LovePlayActivity.this,LovePlayDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("id",id);
                bundle.putString("route",countlist.get(i).getTravels_title());
                // Both route and des are filled from the travel title.
                bundle.putString("des",countlist.get(i).getTravels_title());
                bundle.putString("picurl",countlist.get(i).getPic_url());
                it.putExtras(bundle);
                startActivity(it);

            }
        });
    }
    @Override
    public void onLoadMoreRequested() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {

                        if (  mCurrentCounter >= TOTAL_COUNTER) {
                            lovePlayAdapter.loadComplete();
                            if(notLoadingView==null){
                                notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) recyclerView.getParent(), false);
                            }
                            lovePlayAdapter.addFooterView(notLoadingView);
                        } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initResouse();
                                Log.e("aaa","---->dddddddddddd");
                            }
                        }, delayMillis);
                    }

            }
        });
    }

    @Override
    public void onRefresh() {
        // After the delay, page is reset to 1 and then initrefreshResouse runs; the order matters
        // because that method reads page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page=1;
                initrefreshResouse();
            }
        },delayMillis);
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
}
