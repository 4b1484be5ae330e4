/*
 * Shows a paged list of routes from the server, with swipe-to-refresh and load-more; tapping a row
 * opens WayDetailActivity with that route's id. initResouse fetches the next page and appends it
 * to both the adapter and totallist, which item clicks index into. initRefreshResouse goes back to
 * page 1 and replaces both. onLoadMoreRequested compares mCurrentCounter with the server count in
 * TOTAL_COUNTER: if all rows are loaded it shows the end footer, otherwise it fetches after
 * delayMillis. A page shorter than PAGE_SIZE also ends loading with the not_loading footer.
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.TripAdapter;
import quavovo.dielianw.com.dearloverw.adapter.TripBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class HotListActivity extends AppCompatActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Used both as the page_size request field and as the load-more threshold; a reply with fewer
     * rows than this counts as the last page.
     */
    private static final int PAGE_SIZE=10;
    private ImageView iv_back;
    private TripBean tripBean;
    private RecyclerView recyclerView;
    private TripAdapter tripAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Inflated on first use and reused, so the end footer is never inflated twice.
     */
    private View notLoadingView;
    private int delayMillis = 1000;
    private List<TripBean.ListBean> list;
    private int mCurrentCounter = 0;
    /**
     * A static field shared by all instances; it keeps 88 until a successful reply replaces it
     * with the server count.
     */
    private static int  TOTAL_COUNTER=88;
    /**
     * The next page number to request: the fetch methods send it, then increment it.
     */
    private int page =1;
    /**
     * Holds the same rows in the same order as the adapter, so a click position maps straight to a
     * route.
     */
    private List<TripBean.ListBean> totallist = new ArrayList<>();
    private RelativeLayout loading_re;
    private ImageView loading_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_list2);
        initView();
        initAdapter();
        recyclerView.setAdapter(tripAdapter);
        initResouse();

    }

    private void initAdapter() {
        // list is not yet fetched when the adapter is built; rows arrive later through addData or
        // setNewData.
        tripAdapter = new TripAdapter(R.layout.item_triphoto, list, this);
        tripAdapter.openLoadAnimation();
        tripAdapter.openLoadMore(PAGE_SIZE);
        tripAdapter.setOnLoadMoreListener(this);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes totallist, which stays aligned with the adapter because both
                // are appended or replaced together.
                String id = totallist.get(position).getId();
                Intent intent=new Intent();
                intent.setClass(HotListActivity.this,WayDetailActivity.class);
                intent.putExtra("wayid",id);
                startActivity(intent);
            }
        });
    }

    private void initResouse() {
       ShareUtils shareUtils=new ShareUtils(this);
        UserBean userBean = shareUtils.getUserInfo();
        String user_id = userBean.getUser_info().getUser_id();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("page",page+"");
        map.put("page_size",PAGE_SIZE+"");
        // page is advanced before the request and onError steps it back. For example, the first
        // call sends page=1 and leaves page=2, and a failure restores page=1 so a retry asks for
        // the same page.
        page++;
        OBDHttpUtil.postData("https://www.tripapp.example/app.php?g=Trip&m=Route&a=route_list", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                page--;
                loading_re.setVisibility(View.GONE);
                tripAdapter.loadComplete();
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }
            @Override
            public void onResponse(String response, int id) {
                Log.e("dhj","与他同游路线"+response);
                tripBean = GsonUtil.jsonToBean(response, TripBean.class);
                if (1==tripBean.getStatus()){
                    loading_re.setVisibility(View.GONE);
                    list = tripBean.getList();
                    totallist.addAll(list);
                    Log.e("dhj","list.size()++++++++"+list.size());
                    tripAdapter.addData(list);
                    // The server's count becomes the load-more limit; a non-numeric count throws
                    // NumberFormatException.
                    TOTAL_COUNTER=Integer.parseInt(tripBean.getCount());
                    mCurrentCounter=mCurrentCounter+list.size();
                    // For example, 7 rows against a PAGE_SIZE of 10 marks the last page: loading
                    // ends and the end footer replaces any other footer.
                    if (list.size() < PAGE_SIZE) {
                        tripAdapter.loadComplete();
                        if (notLoadingView == null) {
                            notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) recyclerView.getParent(), false);
                        }
                        tripAdapter.removeAllFooterView();
                        tripAdapter.addFooterView(notLoadingView);
                    }
                }else if (tripBean.getStatus()==0){
                    loading_re.setVisibility(View.GONE);
                }

            }
        });

    }
    private void initRefreshResouse() {
        ShareUtils shareUtils=new ShareUtils(this);
        UserBean userBean = shareUtils.getUserInfo();
        String user_id = userBean.getUser_info().getUser_id();
        HashMap<String, String> map = new HashMap<>();
        // Resets to page 1 and then advances to 2, so the next load-more asks for the second page.
        page=1;
        map.put("user_id",user_id);
        map.put("page",page+"");
        map.put("page_size",PAGE_SIZE+"");
        page++;
        OBDHttpUtil.postData("https://www.tripapp.example/app.php?g=Trip&m=Route&a=route_list", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }
            @Override
            public void onResponse(String response, int id) {
                tripBean = GsonUtil.jsonToBean(response, TripBean.class);
                if (1==tripBean.getStatus()){
                    loading_re.setVisibility(View.GONE);
                    list = tripBean.getList();
                    // totallist is cleared before adding the new rows so click positions match the
                    // replaced adapter data.
                    totallist.clear();
                    totallist.addAll(list);
                    tripAdapter.setNewData(list);
                    // Load-more is reopened and old footers are removed, because an earlier last
                    // page may have closed loading and added the end footer.
                    tripAdapter.openLoadMore(PAGE_SIZE);
                    tripAdapter.removeAllFooterView();
                    mCurrentCounter = PAGE_SIZE;
                    swipeRefreshLayout.setRefreshing(false);
                    if (list.size() < PAGE_SIZE) {
                        tripAdapter.loadComplete();
                        if (notLoadingView == null) {
                            notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) recyclerView.getParent(), false);
                        }
                        tripAdapter.removeAllFooterView();
                        tripAdapter.addFooterView(notLoadingView);
                    }
                }else if (tripBean.getStatus()==0){
                    loading_re.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    tripAdapter.loadComplete();
                    if (notLoadingView == null) {
                        notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) recyclerView.getParent(), false);
                    }
                    tripAdapter.removeAllFooterView();
                    tripAdapter.addFooterView(notLoadingView);
                }

            }
        });

    }

    private void initView() {
        loading_re = (RelativeLayout) findViewById(R.id.loading_re);
        loading_img = (ImageView) findViewById(R.id.loading_img);
        // The Glide animation is loaded only when the layout has the loading overlay.
        if (loading_re != null) {
            Glide.with(this).load(R.drawable.loading).into(loading_img);
        }
        iv_back = (ImageView) findViewById(R.id.iv_back);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Posted to the RecyclerView so the check and any footer change run later on the UI thread
        // rather than inside the adapter's callback.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                Log.e("dhj","mCurrentCounter------>"+mCurrentCounter+"-------->"+TOTAL_COUNTER);
                // For example, 20 rows loaded against a count of 20 ends loading and adds the end
                // footer without another request.
                if (mCurrentCounter>=TOTAL_COUNTER){
                    tripAdapter.loadComplete();
                    if (notLoadingView==null){
                           notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) recyclerView.getParent(), false);
                        }
                        tripAdapter.addFooterView(notLoadingView);
                        return;
                }else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                         initResouse();
                        // Resets the counter to the adapter's current row count; onResponse then
                        // adds the size of each page it receives.
                        mCurrentCounter = tripAdapter.getData().size();
                        Log.e("aaa","---->dddddddddddd");
                        }
                    }, delayMillis);

            }
        }
    });

}

    @Override
    public void onRefresh(){
        Log.e("dhj","刷新数据");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initRefreshResouse();
            }
        }, delayMillis);
    }
}
