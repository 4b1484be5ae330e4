/*
 * Shows a paged, pull-to-refresh list of trip routes under a banner header of ads, for the user
 * whose info ShareUtils returns. onCreateView wires the views, builds the adapter and attaches the
 * banner header. It then sends the first route page request and the banner request. Paging state
 * is shared by initResouse, initrefreshResouse and onLoadMoreRequested: page holds the next page
 * number, mCurrentCounter and TOTAL_COUNTER decide whether more pages exist, and countlist mirrors
 * the shown rows so a tapped position maps to a route id. A refresh clears countlist and reloads
 * from page one, while load-more appends the next page after a delay.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity.fragment;

import android.app.Activity;
import android.content.Context;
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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.TripPhotoAdapter;
import quavovo.dielianw.com.dearloverw.bean.BannerBean;
import quavovo.dielianw.com.dearloverw.bean.TripPhotoBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.CommunityActivity;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.MatchMakerAcitivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.UrlActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.WayDetailActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.BuyVipActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MemberCenterActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.VipCenterActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as its own refresh listener and load-more listener, so both gestures arrive at onRefresh
 * and onLoadMoreRequested below.
 */
public class InlandFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TripPhotoAdapter tripPhotoAdapter;
    private TripPhotoBean tripPhotoBean;
    /**
     * Passed to the adapter at construction; each successful response then reassigns this field to
     * that response's page of items.
     */
    private List<TripPhotoBean.ListBean> list = new ArrayList<>();
    /**
     * Every loaded row in display order, kept so the item click listener can turn a position into
     * a route id; onRefresh clears it, and refresh failures refill it from the adapter's data.
     */
    private List<TripPhotoBean.ListBean> countlist = new ArrayList<>();
    private int pagesize = 10;
    /**
     * Number of the next page to request; each request sends the current value and increments it
     * at once, and a failed load-more decrements it so the same page is asked for again.
     */
    private int page = 1;
    /**
     * Footer shown when no more pages remain; inflated on first need and reused after that.
     */
    private View fornotLoadingView;
    private BannerBean bannerBean;
    private ConvenientBanner convenientBanner;
    private Activity TripPhotoActivity;
    //网络请求动画
    private RelativeLayout loading_re;
    private ImageView loading_img;
    /**
     * mCurrentCounter counts rows received through initResouse and TOTAL_COUNTER holds the
     * server's reported total; onLoadMoreRequested stops fetching once the first reaches the
     * second.
     */
    private int mCurrentCounter = 0;
    private int TOTAL_COUNTER = 0;
    /**
     * Delay in milliseconds before a refresh or a next-page request is sent.
     */
    private int delayMillis = 1000;
    private List<BannerBean.ListBean> bannerlist = new ArrayList<>();//轮播图List

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initAdapter needs recyclerView from initView, addHeadView needs the
        // adapter to attach the header, and the requests go last because their callbacks touch
        // loading_re, the adapter and convenientBanner.
        View view = inflater.inflate(R.layout.listview_inland, container, false);
        initView(view);
        initAdapter();
        addHeadView();
        recyclerView.setAdapter(tripPhotoAdapter);
        initResouse();
        initBanner();
        return view;
    }

    //轮播图
    private void initBanner() {
        ShareUtils shareUtils = new ShareUtils(getActivity());
        UserBean userBean = shareUtils.getUserInfo();
        String user_id = userBean.getUser_info().getUser_id();
        // Asks for the ads of class 13 for the current user; on status 1 the returned items
        // replace bannerlist, which the header's click listener reads by position, and become the
        // banner's pages.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("ad_class", "13");
        OBDHttpUtil.postData("https://www.lovetrip.example/app.php/Other/Index/get_adlist", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("dhj", "banner-------->" + response);
                bannerBean = GsonUtil.jsonToBean(response, BannerBean.class);
                if (1 == bannerBean.getStatus()) {
                    bannerlist = bannerBean.getList();
                    // Each page gets a NetworkImageHolderView from this creator; the two drawables
                    // are the normal and focused indicator dots.
                    convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, bannerlist)
                            .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                }
            }
        });
    }

    private void addHeadView() {
        // The header's click listener dispatches on the tapped ad's ad_link_type: "1" opens an
        // in-app screen chosen by ad_link, "2" opens a detail screen for ad_link_id, and "3" opens
        // ad_link as a web page.
        View headview = View.inflate(getActivity(), R.layout.item_header_love, null);
        convenientBanner = (ConvenientBanner) headview.findViewById(R.id.convenientBanner);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if ("1".equals(bannerlist.get(position).getAd_link_type())) {
                    // ad_link codes 1, 2, 4 and 5 each open one screen with no extras; code 3 and
                    // any other value do nothing.
                    switch (bannerlist.get(position).getAd_link()) {
                        case "1":
                            Log.e("dhj", "---------------12");
                            jumpActivity(VipCenterActivity.class);
                            break;
                        case "2":
                            jumpActivity(MatchMakerAcitivity.class);
                            break;
                        case "3":
                            break;
                        case "4":
                            jumpActivity(BuyVipActivity.class);
                            break;
                        case "5":
                            jumpActivity(MemberCenterActivity.class);
                            break;
                    }
                } else if ("2".equals(bannerlist.get(position).getAd_link_type())) {
                    switch (bannerlist.get(position).getAd_link()) {
                        case "1":
                            // The community page receives the ad's ad_link_id under the key uid.
                            Intent intent = new Intent(getActivity(), CommunityActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("uid", bannerlist.get(position).getAd_link_id());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            break;
                        case "2":
                            //跳转爱在路途详情页面
                            Intent intent2 = new Intent(getActivity(), WayDetailActivity.class);
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("wayid", bannerlist.get(position).getAd_link_id());
                            // The route and des extras are fixed text and picurl is null; only
                            // wayid comes from the ad.
                            bundle2.putString("route", "爱在路途");
                            bundle2.putString("des", "爱在路途");
                            bundle2.putString("picurl", null);
                            intent2.putExtras(bundle2);
                            startActivity(intent2);
                            break;
                    }
                } else if ("3".equals(bannerlist.get(position).getAd_link_type())) {
                    //跳转URl链接的网络页面
                    if (!StringUtils.isEmpty(bannerlist.get(position).getAd_link())) {
                        // Empty links are filtered out by the check above, so UrlActivity only
                        // gets a non-empty url.
                        Intent intent3 = new Intent(getActivity(), UrlActivity.class);
                        intent3.putExtra("url", bannerlist.get(position).getAd_link());
                        startActivity(intent3);
                    }
                }
            }
        });

        // Attached to the adapter, so the banner scrolls with the route rows.
        tripPhotoAdapter.addHeaderView(headview);
    }

    /**
     * Starts the given activity with no extras.
     */
    private void jumpActivity(Class<?> jumpAty) {
        Intent intent = new Intent(getActivity(), jumpAty);
        startActivity(intent);
    }


    /**
     * Requests the next page of routes (type 2, divide 1) and appends it; used for the first load
     * and for every load-more.
     */
    private void initResouse() {
        ShareUtils shareUtils = new ShareUtils(getActivity());
        UserBean userBean = shareUtils.getUserInfo();
        String user_id = userBean.getUser_info().getUser_id();
        HashMap hashMap = new HashMap();
        hashMap.put("user_id", user_id);
        hashMap.put("page", page + "");
        hashMap.put("page_size", pagesize + "");
        hashMap.put("type", "2");
        hashMap.put("divide", "1");
        // Incremented before the reply arrives so the next call asks for the following page;
        // onError undoes it so a retry repeats the same page.
        page++;
        OBDHttpUtil.postData("https://www.lovetrip.example/app.php?g=Trip&m=Route&a=route_list", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loading_re.setVisibility(View.GONE);
                page--;
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                tripPhotoBean = GsonUtil.jsonToBean(response, TripPhotoBean.class);
                if (1 == tripPhotoBean.getStatus()) {
                    loading_re.setVisibility(View.GONE);
                    // On status 1 the page is appended to both countlist and the adapter, keeping
                    // positions in the two aligned.
                    list = tripPhotoBean.getList();
                    countlist.addAll(list);
                    tripPhotoAdapter.addData(list);
                    //总数量
                    TOTAL_COUNTER = Integer.parseInt(tripPhotoBean.getCount());
                    // Example: with a count of 23 and a page size of 10, replies of 10, 10 and 3
                    // bring mCurrentCounter to 23, and the short third page also triggers the end
                    // footer below.
                    mCurrentCounter = mCurrentCounter + list.size();
                    // A page shorter than pagesize is treated as the last one, so load-more is
                    // closed and the end footer replaces any existing footer.
                    if (list.size() < pagesize) {
                        tripPhotoAdapter.loadComplete();
                        if (fornotLoadingView == null) {
                            fornotLoadingView = View.inflate(getActivity(), R.layout.not_loading, null);
                        }
                        tripPhotoAdapter.removeAllFooterView();//加载结束  不能加载更多
                        tripPhotoAdapter.addFooterView(fornotLoadingView);
                    }
                }
            }
        });
    }

    private void initAdapter() {
        // Load-more is enabled with pagesize and routed to this fragment's onLoadMoreRequested.
        tripPhotoAdapter = new TripPhotoAdapter(R.layout.item_triphoto, list, getActivity());
        tripPhotoAdapter.openLoadAnimation();
        tripPhotoAdapter.openLoadMore(pagesize);
        tripPhotoAdapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(tripPhotoAdapter);
    }

    private void initView(View view) {
        loading_re = (RelativeLayout) view.findViewById(R.id.loading_re);
        loading_img = (ImageView) view.findViewById(R.id.loading_img);
        if (loading_re != null) {
            // The animated loading image plays until initResouse hides loading_re on success or
            // error.
            Glide.with(getActivity()).load(R.drawable.loading).into(loading_img);
        }
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.rf_inland);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_triphoto_inland);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Positions are looked up in countlist, which must hold the same rows as the
                // adapter in the same order for the tap to open the right route.
                String id = countlist.get(i).getId();
                Intent intent = new Intent();
                intent.setClass(getActivity(), WayDetailActivity.class);
                intent.putExtra("wayid", id);
                startActivity(intent);
            }
        });
    }


    /**
     * Reloads page one and replaces what is shown; page ends at 2 so the next load-more continues
     * from page two.
     */
    private void initrefreshResouse() {
        page = 1;
        ShareUtils shareUtils = new ShareUtils(getActivity());
        UserBean userBean = shareUtils.getUserInfo();
        String user_id = userBean.getUser_info().getUser_id();
        HashMap hashMap = new HashMap();
        hashMap.put("user_id", user_id);
        hashMap.put("page", page + "");
        hashMap.put("page_size", pagesize + "");
        hashMap.put("type", "2");
        hashMap.put("divide", "1");
        page++;
        OBDHttpUtil.postData("https://www.lovetrip.example/app.php?g=Trip&m=Route&a=route_list", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // onRefresh cleared countlist before this request, so it is rebuilt from the rows
                // still shown to keep tap lookups working.
                countlist.addAll(tripPhotoAdapter.getData());
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                tripPhotoBean = GsonUtil.jsonToBean(response, TripPhotoBean.class);
                if (1 == tripPhotoBean.getStatus()) {
                    list = tripPhotoBean.getList();
                    countlist.addAll(list);
                    // setNewData swaps in page one and load-more is reopened, and the footers are
                    // removed so an end footer from an earlier last page does not linger.
                    tripPhotoAdapter.setNewData(list);
                    tripPhotoAdapter.openLoadMore(pagesize);
                    tripPhotoAdapter.removeAllFooterView();
                    mCurrentCounter = 0;
                    swipeRefreshLayout.setRefreshing(false);
                    if (list.size() < pagesize) {
                        tripPhotoAdapter.loadComplete();
                        if (fornotLoadingView == null) {
                            fornotLoadingView = View.inflate(getActivity(), R.layout.not_loading, null);
                        }
                        tripPhotoAdapter.removeAllFooterView();//加载结束  不能加载更多
                        tripPhotoAdapter.addFooterView(fornotLoadingView);
                    }
                } else if (tripPhotoBean.getStatus() == 0) {
                    // Status 0 keeps the current rows, restores countlist from them as onError
                    // does, and shows the end footer.
                    countlist.addAll(tripPhotoAdapter.getData());
                    swipeRefreshLayout.setRefreshing(false);
                    tripPhotoAdapter.loadComplete();
                    if (fornotLoadingView == null) {
                        fornotLoadingView = View.inflate(getActivity(), R.layout.not_loading, null);
                    }
                    tripPhotoAdapter.removeAllFooterView();//加载结束  不能加载更多
                    tripPhotoAdapter.addFooterView(fornotLoadingView);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // After delayMillis, countlist is cleared just before the reload so page one's rows are
        // the only ones added back.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                countlist.clear();
                initrefreshResouse();
            }
        }, delayMillis);
    }

    @Override
    public void onLoadMoreRequested() {
        // If every counted row is loaded the end footer is shown; otherwise the next page is
        // fetched after delayMillis. Example: 20 of 23 loaded fetches page three, 23 of 23 stops.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentCounter >= TOTAL_COUNTER) {
                    tripPhotoAdapter.loadComplete();
                    if (fornotLoadingView == null) {
                        fornotLoadingView = View.inflate(getActivity(), R.layout.not_loading, null);
                    }
                    tripPhotoAdapter.removeAllFooterView();//加载结束  不能加载更多
                    tripPhotoAdapter.addFooterView(fornotLoadingView);
                } else {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            initResouse();
                        }
                    }, delayMillis);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner pages turn every 2000 ms; convenientBanner already exists here because
        // onCreateView runs addHeadView first.
        convenientBanner.startTurning(2000);
    }

    /**
     * Banner page holder: createView makes one ImageView and keeps it in the field, and UpdateUI
     * loads the given ad's image link into that same view.
     */
    public class NetworkImageHolderView implements Holder<BannerBean.ListBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerBean.ListBean data) {
            ImageLoaderUtils.displayImage(data.getAd_img_link(), imageView);
        }
    }
}
