/*
 * Shows the user's paged list of entries from the server, with pull-to-refresh and load-more.
 * onCreateView builds the views, then the adapter, then asks for page 1. Every request posts
 * user_id, page and page_size. The shared page counter, the last parsed reply and totalist tie the
 * paths together. Load-more asks for the next page only after a reply with status 1. Refresh
 * resets to page 1 and replaces the rows. A short page or status 0 ends loading and shows the
 * "not_loading" footer.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.AboutBeforeAdapter;
import quavovo.dielianw.com.dearloverw.bean.BeforeBarBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class BeforeFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener , SwipeRefreshLayout.OnRefreshListener{
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout loading_re;
    private ImageView loading_img;
    private Activity AboutActivity;
    private RecyclerView recyclerView;
    private AboutBeforeAdapter aboutAdapter;
    /**
     * Last parsed reply; onLoadMoreRequested reads its status to decide whether another page
     * exists.
     */
    private BeforeBarBean beforebarbean;
    private List<BeforeBarBean.ListBean> list;
    private View fornotLoadingView;

    private int pagesize = 10;
    /**
     * Next page number to send, starting at 1; each request moves it one ahead.
     */
    private int page = 1;
    private int mCurrentCounter = 0;
    private int TOTAL_COUNTER = 0;
    /**
     * Wait in milliseconds before a load-more or refresh request is sent.
     */
    private int delayMillis =1000;
    /**
     * Every row shown so far, in adapter order, so a clicked position can be mapped back to its
     * entry.
     */
    private List<BeforeBarBean.ListBean> totalist =new ArrayList<>();
    
    private String user_id=null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: initAdatper needs the RecyclerView that initView finds, and the
        // first request's callbacks use the adapter.
        View view =View.inflate(getActivity(),R.layout.about_before,null);
        initView(view);
        initAdatper();
        initResouse();
        return view;
    }

    private void initResouse() {
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("user_id",""+user_id);
        hashMap.put("page",""+page);
        hashMap.put("page_size",""+pagesize);
        // Advanced before any reply arrives; a failed request moves it back, so the next load asks
        // for the same page again.
        page++;
        OBDHttpUtil.postData("https://www.dating-app.example/app.php/Find/Datebar/review_list", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("aaa","--------------->"+e.toString());
                page--;
                loading_re.setVisibility(View.GONE);
                // Turns load-more back on with the same page size, so scrolling can retry the page
                // that failed.
                aboutAdapter.openLoadMore(pagesize);
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                beforebarbean = GsonUtil.jsonToBean(response, BeforeBarBean.class);
                if(1 == beforebarbean.getStatus()) {
                    loading_re.setVisibility(View.GONE);
                    list =beforebarbean.getList();
                        totalist.addAll(list);
                    aboutAdapter.addData(list);
                    // A page shorter than pagesize is taken as the last one. For example, with
                    // pagesize 10, a reply of 7 rows ends loading and adds the footer, while 10
                    // rows leave load-more open.
                    if (list.size() < pagesize ) {
                        aboutAdapter.loadComplete();
                        // The footer is inflated once and reused; removing all footers first keeps
                        // it from being attached twice.
                        if (fornotLoadingView == null) {
                            fornotLoadingView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.not_loading, (ViewGroup) recyclerView.getParent(), false);
                        }
                        aboutAdapter.removeAllFooterView();
                        aboutAdapter.addFooterView(fornotLoadingView);
                    }
                }else if (beforebarbean.getStatus() ==0){
                    loading_re.setVisibility(View.GONE);
                    aboutAdapter.loadComplete();
                    if (fornotLoadingView == null) {
                        fornotLoadingView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.not_loading, (ViewGroup) recyclerView.getParent(), false);
                    }
                    aboutAdapter.removeAllFooterView();
                    aboutAdapter.addFooterView(fornotLoadingView);
                }
            }
        });
    }

    private void initAdatper() {
        aboutAdapter = new AboutBeforeAdapter(R.layout.item_about,list);
        aboutAdapter.openLoadAnimation();
        aboutAdapter.openLoadMore(pagesize);
        recyclerView.setAdapter(aboutAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(getActivity(),DieLiaPaActivity.class);
                Bundle bundle = new Bundle();
                // Position indexes totalist, which grows in step with the adapter's rows, and the
                // entry's id is passed on as the "uid" extra.
                String uid = totalist.get(position).getId();
                Log.e("dhj","uid--------->"+uid);
                bundle.putString("uid",uid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        aboutAdapter.setOnLoadMoreListener(this);
    }

    private void initView(View view) {
        ShareUtils shareUtils = new ShareUtils(getActivity());
        UserBean userBean = shareUtils.getUserInfo();
        // Read once from stored user info and sent with every page request.
        user_id = userBean.getUser_info().getUser_id();

        loading_re = (RelativeLayout) view.findViewById(R.id.loading_re);
        loading_img = (ImageView) view.findViewById(R.id.loading_img);
        if(loading_re !=null){
            // Animated loading image, shown until the first reply hides loading_re.
            Glide.with(getActivity()).load(R.drawable.loading).into(loading_img);
        }
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.rf_before);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_before);
        //布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        swipeRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onLoadMoreRequested() {
        // Runs after the current UI work. The request is only scheduled, one delay later, if the
        // previous reply had status 1; otherwise no request is made.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if(1 == beforebarbean.getStatus() ){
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

        // Keeps the spinner up for delayMillis before page 1 is fetched again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initrefreshResouse();
            }
        },delayMillis);
    }
    private void initrefreshResouse() {
        page =1;
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("user_id",""+user_id);
        hashMap.put("page",""+page);
        hashMap.put("page_size",""+pagesize);
        // Set to 1 and then advanced to 2, so the next load-more after a refresh asks for page 2.
        page++;
        OBDHttpUtil.postData("https://www.dating-app.example/app.php/Find/Datebar/review_list", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the spinner stops and the old rows stay shown.
                Log.e("aaa","--------------->"+e.toString());
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                beforebarbean = GsonUtil.jsonToBean(response, BeforeBarBean.class);
                if(1 == beforebarbean.getStatus()) {
                    list =beforebarbean.getList();
                    // Cleared only when page 1 replaces the adapter's rows, so that totalist holds
                    // page 1 alone, matching setNewData, and keeps the old rows while they show.
                    totalist.clear();
                    totalist.addAll(list);
                    aboutAdapter.setNewData(list);
                    // Turns load-more back on, since a previous short page may have ended it.
                    aboutAdapter.openLoadMore(pagesize);
                    aboutAdapter.removeAllFooterView();
                    // Cleared together with the rows, because the list now starts again from page
                    // 1.
                    mCurrentCounter =0;
                    swipeRefreshLayout.setRefreshing(false);
                    // Same end-of-list test as in initResouse: fewer than pagesize rows means no
                    // further page.
                    if (list.size() < pagesize ) {
                        aboutAdapter.loadComplete();
                        if (fornotLoadingView == null) {
                            fornotLoadingView = View.inflate(recyclerView.getContext(), R.layout.not_loading, null);
                        }
                        aboutAdapter.removeAllFooterView();
                        aboutAdapter.addFooterView(fornotLoadingView);
                    }
                }else if (beforebarbean.getStatus() ==0){
                    swipeRefreshLayout.setRefreshing(false);
                    aboutAdapter.loadComplete();
                    if (fornotLoadingView == null) {
                        fornotLoadingView = View.inflate(recyclerView.getContext(), R.layout.not_loading, null);
                    }
                    aboutAdapter.removeAllFooterView();
                    aboutAdapter.addFooterView(fornotLoadingView);
                }
            }
        });
    }
}
