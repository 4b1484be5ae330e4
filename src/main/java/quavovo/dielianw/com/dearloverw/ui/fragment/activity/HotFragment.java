/*
 * Lists date-bar events in a RecyclerView that supports pull-to-refresh and paged load-more.
 * initResouse fetches the next page of pagesize items and appends it to both aboutAdapter and
 * totalist. initrefreshResouse resets to page 1 and replaces the contents of both. totalist
 * mirrors the adapter's rows, so a tapped position can be mapped to an item id, which is passed as
 * the "uid" extra to ActDetailActivity. When a page comes back shorter than pagesize, load-more is
 * ended and a not_loading footer is shown.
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
import quavovo.dielianw.com.dearloverw.adapter.AboutAdapter;
import quavovo.dielianw.com.dearloverw.bean.HotBarBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HotFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private Activity AboutActivity;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private HotBarBean hotBarBean;
    /**
     * Static, so it is shared by every instance of this fragment and reachable from other classes;
     * each onCreateView replaces it.
     */
    public static AboutAdapter aboutAdapter;
    /**
     * The number of items asked for per request; a reply shorter than this is taken as the last
     * page.
     */
    private int pagesize=5;
    /**
     * The next page to request. It is incremented before the request is sent and decremented on
     * error, so a failed page is asked for again.
     */
    private int page=1;
    private List<HotBarBean.ListBean> list;
    private int mCurrentCounter = 0;
    private  int TOTAL_COUNTER =0;
    /**
     * Delay in milliseconds before a refresh or load-more request is sent.
     */
    private int delayMillis = 1000;
    /**
     * Holds the same items in the same order as the adapter, so a row position indexes straight
     * into it.
     */
    private List<HotBarBean.ListBean> totalist = new ArrayList<>();
    private RelativeLayout loading_re;
    private ImageView loading_img;
    private String user_id=null;
    /**
     * Footer for the end of the list, inflated once and reused after each removeAllFooterView.
     */
    private View fornotLoadingView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.about_hot, null);

        // The order matters. initView assigns user_id and recyclerView, initAdatper needs
        // recyclerView, and initResouse's callback uses the aboutAdapter that initAdatper creates.
        initView(view);
        initAdatper();
        initResouse();

        return view;
    }


    private void initResouse() {

        final Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id + "");
        params.put("page", page + "");
        params.put("page_size", pagesize + "");
        // For example, the first call sends page=1 and leaves page at 2; if that request fails,
        // onError rolls page back to 1.
        page++;

        OBDHttpUtil.postData("https://www.app-host.example/app.php/Find/Datebar/datebar_list", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("aaa", "--------------->" + e.toString());
                page--;
                loading_re.setVisibility(View.GONE);
                // Load-more is reopened after a failure so that scrolling can trigger the same
                // page again.
                aboutAdapter.openLoadMore(pagesize);
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("dhj", "response--------->" + response);
                hotBarBean = GsonUtil.jsonToBean(response, HotBarBean.class);

                if (1 == hotBarBean.getStatus()) {
                    loading_re.setVisibility(View.GONE);
                    list = hotBarBean.getList();
                    totalist.addAll(list);
                    Log.e("dhj", list.size() + "--->");
                    aboutAdapter.addData(list);
                    // For example, with pagesize 5, a reply of 3 items ends loading and shows the
                    // end footer.
                    if(list.size()<pagesize){
                        aboutAdapter.loadComplete();
                        if (fornotLoadingView == null) {
                            // The parent is passed so the layout params are resolved, and
                            // attachToRoot is false because the adapter attaches the footer
                            // itself.
                            fornotLoadingView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.not_loading, (ViewGroup) recyclerView.getParent(), false);
                        }
                        aboutAdapter.removeAllFooterView();
                        aboutAdapter.addFooterView(fornotLoadingView);

                    }
                }

            }
        });

    }

    private void initAdatper() {
        // On the first creation, list is still null here, and rows arrive later through addData.
        aboutAdapter = new AboutAdapter(R.layout.item_about, list);
        aboutAdapter.openLoadAnimation();
        aboutAdapter.openLoadMore(pagesize);
        recyclerView.setAdapter(aboutAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                Intent intent = new Intent(getActivity(), ActDetailActivity.class);
                Bundle bundle = new Bundle();
                Log.i("dhj", i + "------" + totalist.size());
                // Position i comes from the adapter and is looked up in totalist, which is kept in
                // step with the adapter on both the append and refresh paths.
                String uid = totalist.get(i).getId();
                Log.e("dhj", "dhj----->" + uid);
                bundle.putString("uid", uid);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        aboutAdapter.setOnLoadMoreListener(this);
    }

    private void initView(View view) {
        ShareUtils shareUtils = new ShareUtils(getActivity());
        UserBean userBean = shareUtils.getUserInfo();
        user_id = userBean.getUser_info().getUser_id();
        loading_re = (RelativeLayout) view.findViewById(R.id.loading_re);
        loading_img = (ImageView) view.findViewById(R.id.loading_img);
        if (loading_re != null) {
            Glide.with(getActivity()).load(R.drawable.loading).into(loading_img);
        }
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.rf_hot);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_hot);
        recyclerView.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(getActivity()));
        swipeRefreshLayout.setOnRefreshListener(this);

    }


    @Override
    public void onRefresh() {
        // The refresh request runs after delayMillis on the main thread's Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initrefreshResouse();
            }
        }, delayMillis);
    }


    private void initrefreshResouse() {
        // Resetting to 1 means this request asks for page 1 and leaves page at 2, so the next
        // load-more continues from page 2.
        page=1;
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id + "");
        params.put("page", page  + "");
        params.put("page_size", pagesize + "");
        page++;

        OBDHttpUtil.postData("https://www.app-host.example/app.php/Find/Datebar/datebar_list", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("aaa", "--------------->" + e.toString());
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {

                hotBarBean = GsonUtil.jsonToBean(response, HotBarBean.class);
                if (1 == hotBarBean.getStatus()) {
                    list = hotBarBean.getList();
                    // Clearing before adding keeps totalist aligned with setNewData, which
                    // replaces the adapter's rows.
                    totalist.clear();
                    totalist.addAll(list);
                    aboutAdapter.setNewData(list);
                    // Load-more is reopened because an earlier short page may have ended it.
                    aboutAdapter.openLoadMore(pagesize);
                    aboutAdapter.removeAllFooterView();
                    mCurrentCounter = 0;
                    swipeRefreshLayout.setRefreshing(false);
                    if (list.size()<pagesize){
                        aboutAdapter.loadComplete();
                        if (fornotLoadingView == null) {
                            fornotLoadingView = View.inflate(recyclerView.getContext(), R.layout.not_loading, null);
                        }
                        aboutAdapter.removeAllFooterView();
                        aboutAdapter.addFooterView(fornotLoadingView);
                    }

                }else if(hotBarBean.getStatus()==0){
                    //没有更多数据可以显示

                    swipeRefreshLayout.setRefreshing(false);
                    // The rows shown before the refresh are kept; only the spinner, the load-more
                    // state and the footer change.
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

    @Override
    public void onLoadMoreRequested() {
        // Posting to the RecyclerView runs the check from the message queue rather than inside the
        // adapter's load-more callback.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // hotBarBean holds the most recent reply from either request path, so load-more
                // continues only if that reply had status 1.
                if (1 == hotBarBean.getStatus()) {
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
