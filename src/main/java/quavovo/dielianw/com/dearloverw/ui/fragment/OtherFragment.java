/*
 * Shows one community category as a two-column grid that fills page by page from a category_news
 * POST request, with pull-to-refresh and load-more. onCreateView reads the logged-in user id from
 * ShareUtils and the category title from the fragment arguments, then builds the views and the
 * adapter and requests the first page. The title labels the header and also picks the subtype code
 * and the header image. Load-more raises the shared page counter and reuses initResouse to append
 * the next page. Refresh resets page to 1 and replaces the adapter's data, and otherCommunityBean
 * keeps the last parsed response, whose status decides whether load-more keeps going.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.CategoryAdapter;
import quavovo.dielianw.com.dearloverw.bean.OtherCommunityBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.CommunityinActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 其他页面
 */
public class OtherFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Category label from the arguments, compared literally against a fixed set of strings in both
     * request methods; any other label leaves subtype null in the request.
     */
    private String title;
    private String user_id;
    /**
     * Handed to the adapter at construction and later reassigned to the list of each fetched page.
     */
    private List<OtherCommunityBean.ListBean> list = new ArrayList<>();
    private RecyclerView rv_other_community;
    private CategoryAdapter mAdapter;
    /**
     * Raw request parameter map, rebuilt from scratch for every request.
     */
    private HashMap hashmap;
    /**
     * Last response parsed by either request method; onLoadMoreRequested reads its status before
     * fetching another page.
     */
    private OtherCommunityBean otherCommunityBean;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 1-based page number sent to the server: load-more adds 1 before requesting, refresh sets it
     * back to 1, and a failed load-more request subtracts 1.
     */
    private int page = 1;
    /**
     * Sent as page_size and also passed to openLoadMore each time load-more is opened.
     */
    private int PAGE_SIZE = 10;
    /**
     * Footer added when the server answers with status 0; it is inflated once and reused
     * afterwards.
     */
    private View notLoadingView;
    private TextView tv_category_title;
    private ImageView iv_category_head;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order of the calls below matters: title must be read before initView writes it into
        // the header and initResouse maps it to a subtype, and initAdapter must run before
        // initResouse because the response callback adds rows into mAdapter.
        View view = View.inflate(getActivity(), R.layout.fragment_other, null);
        ShareUtils shareUtils = new ShareUtils(getActivity());
        final UserBean userBean = shareUtils.getUserInfo();
        user_id = userBean.getUser_info().getUser_id();
        // The argument key is spelled "titile", so whoever creates this fragment must use that
        // exact key.
        title = getArguments().getString("titile");
        //布局
        initView(view);
        //适配器
        initAdapter();
        //资源
        initResouse();
        return view;
    }

    private void initView(View view) {
        iv_category_head = (ImageView) view.findViewById(R.id.iv_category_head);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        tv_category_title = (TextView) view.findViewById(R.id.tv_category_title);
        rv_other_community = (RecyclerView) view.findViewById(R.id.rv_other_community);
        swipeRefreshLayout.setOnRefreshListener(this);
        rv_other_community.setHasFixedSize(true);
        // Two equal columns, so each row shows two items.
        rv_other_community.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        tv_category_title.setText(title);
    }

    private void initAdapter() {
        mAdapter = new CategoryAdapter(R.layout.item_other_community, list, getActivity());
        mAdapter.openLoadAnimation();
        // Load-more is enabled here, and the fragment itself is registered below as the listener
        // that fetches the next page.
        mAdapter.openLoadMore(PAGE_SIZE);
        rv_other_community.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        // Tapping an item opens CommunityinActivity and passes that item's id under the key "uid".
        rv_other_community.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(getActivity(), CommunityinActivity.class);
                // the adapter holds all loaded pages, the bean only the last one
                String uid = mAdapter.getItem(i).getId();
                Bundle bundle = new Bundle();
                bundle.putString("uid",uid);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });

    }

    /**
     * Maps the title to a subtype and a header image, then posts user_id, subtype, page and
     * page_size. For example, the title "电影" gives subtype "3" and the movie icon, so with page 2
     * the body is subtype=3, page=2, page_size=10; rows from a successful response are appended to
     * the rows already shown.
     */
    private void initResouse() {
        String subtype = null;
        Log.e("dhj", "title------------->" + title);
        if ("星座".equals(title)) {
            subtype = "2";
            iv_category_head.setImageResource(R.drawable.ic_chunv);
        } else if ("电影".equals(title)) {
            subtype = "3";
            iv_category_head.setImageResource(R.drawable.ic_movie);
        } else if ("电视剧".equals(title)) {
            subtype = "4";
            iv_category_head.setImageResource(R.drawable.ic_dianshi);
        } else if ("美食".equals(title)) {
            subtype = "5";
            iv_category_head.setImageResource(R.drawable.ic_meishi);
        } else if ("旅游".equals(title)) {
            subtype = "6";
            iv_category_head.setImageResource(R.drawable.ic_lvyou);
        } else if ("健身".equals(title)) {
            subtype = "7";
            iv_category_head.setImageResource(R.drawable.ic_jianshen);
        } else if ("读书".equals(title)) {
            subtype = "8";
            iv_category_head.setImageResource(R.drawable.ic_shu);
        } else if ("明星".equals(title)) {
            subtype = "9";
            iv_category_head.setImageResource(R.drawable.ic_mingxing);
        } else if ("宗教".equals(title)) {
            subtype = "10";
            iv_category_head.setImageResource(R.drawable.ic_zongjiao);
        } else if ("孩子".equals(title)) {
            subtype = "11";
            iv_category_head.setImageResource(R.drawable.ic_yinger);
        } else if ("购物".equals(title)) {
            subtype = "12";
            iv_category_head.setImageResource(R.drawable.ic_gouwu);
        } else if ("游戏".equals(title)) {
            subtype = "13";
            iv_category_head.setImageResource(R.drawable.ic_youxi);
        } else if ("汽车".equals(title)) {
            subtype = "1";
            iv_category_head.setImageResource(R.drawable.ic_qiche);
        }
        hashmap = new HashMap();
        hashmap.put("user_id", "" + user_id);
        hashmap.put("subtype", subtype);
        hashmap.put("page", "" + page);
        hashmap.put("page_size", "" + PAGE_SIZE);
        Log.e("dhj", "-------->" + user_id + "---------->" + subtype + "--------->" + page + "---------->" + PAGE_SIZE);
        OBDHttpUtil.postData("https://www.matchsite.example/app.php/Find/Community/category_news", hashmap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Steps the counter back so the next load-more asks for the same page again, for
                // example 3 back to 2, then 3 once more on the retry; openLoadMore is called again
                // so loading can resume.
                page = page - 1;
                mAdapter.openLoadMore(PAGE_SIZE);
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                otherCommunityBean = GsonUtil.jsonToBean(response, OtherCommunityBean.class);
                // Status 1 appends the page, and status 0 ends loading and shows the end footer;
                // any other status changes nothing.
                if (1 == otherCommunityBean.getStatus()) {
                    list = otherCommunityBean.getList();
                    Log.e("djk", "list.sizeaaaaaaaaaaa" + list.size());
                    mAdapter.addData(list);
                } else if (otherCommunityBean.getStatus() == 0) {
                    mAdapter.loadComplete();
                    // Created only on the first status-0 response, so later ones reuse the same
                    // view.
                    if (notLoadingView == null) {
                        notLoadingView = View.inflate(getActivity(), R.layout.not_loading, null);
                    }
                    mAdapter.addFooterView(notLoadingView);
                }
            }
        });
    }

    //刷新数据
    private void initRsfreshResouse() {
        // Uses the same title-to-subtype mapping as initResouse but leaves the header image alone,
        // and it always requests page 1.
        String subtype = null;
        page = 1;
        Log.e("dhj", "title------------->" + title);
        if ("星座".equals(title)) {
            subtype = "2";
        } else if ("电影".equals(title)) {
            subtype = "3";
        } else if ("电视剧".equals(title)) {
            subtype = "4";
        } else if ("美食".equals(title)) {
            subtype = "5";
        } else if ("旅游".equals(title)) {
            subtype = "6";
        } else if ("健身".equals(title)) {
            subtype = "7";
        } else if ("读书".equals(title)) {
            subtype = "8";
        } else if ("明星".equals(title)) {
            subtype = "9";
        } else if ("宗教".equals(title)) {
            subtype = "10";
        } else if ("孩子".equals(title)) {
            subtype = "11";
        } else if ("购物".equals(title)) {
            subtype = "12";
        } else if ("游戏".equals(title)) {
            subtype = "13";
        } else if ("汽车".equals(title)) {
            subtype = "1";
        }
        hashmap = new HashMap();
        hashmap.put("user_id", "" + user_id);
        hashmap.put("subtype", subtype);
        hashmap.put("page", "" + page);
        hashmap.put("page_size", "" + PAGE_SIZE);
        Log.e("dhj", "-------->" + user_id + "---------->" + subtype + "--------->" + page + "---------->" + PAGE_SIZE);
        OBDHttpUtil.postData("https://www.matchsite.example/app.php/Find/Community/category_news", hashmap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                otherCommunityBean = GsonUtil.jsonToBean(response, OtherCommunityBean.class);
                // A successful refresh replaces the data instead of appending, reopens load-more,
                // removes the end footer and reattaches the adapter; the spinner is stopped on
                // every outcome, including errors.
                if (1 == otherCommunityBean.getStatus()) {
                    list = otherCommunityBean.getList();
                    Log.e("dhj", "list.size()~~~~~~" + list.size());
                    mAdapter.setNewData(list);
                    mAdapter.openLoadMore(PAGE_SIZE);
                    mAdapter.removeAllFooterView();
                    rv_other_community.setAdapter(mAdapter);
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        //刷新资源
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initRsfreshResouse();
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // The check is deferred through the RecyclerView's message queue. The next page is fetched
        // only if the last response had status 1, and then only after a one-second delay that
        // raises page before the request.
        rv_other_community.post(new Runnable() {
            @Override
            public void run() {
                if (1 == otherCommunityBean.getStatus()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = page + 1;
                            //加载更多的资源
                            initResouse();
                        }

                    }, 1000);
                }
            }
        });
    }
}
