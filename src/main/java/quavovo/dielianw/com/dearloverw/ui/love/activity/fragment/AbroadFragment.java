/*
 * Shows a paged list of trip routes with an ad banner as the list header, both fetched by HTTP
 * POST for the stored user. onCreateView finds the views, builds the adapter, adds the banner
 * header, then sends the first page request and the banner request. The page counter is shared by
 * the first load, pull-to-refresh and load-more: each sends the current value and then advances
 * it, so the next call asks for the following page. countlist tracks the shown items and is where
 * item clicks read ids from. mCurrentCounter and TOTAL_COUNTER decide when load-more stops and a
 * "no more" footer is shown.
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
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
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
 * The swipe layout and the adapter call back into this fragment through these two listener
 * interfaces.
 */
public class AbroadFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener{

    //外游fragment页面
    private Activity TripPhotoActivity;
    private RecyclerView recycleviewfor;
    /**
     * Pull-to-refresh container; its spinner is turned off in the refresh request's callbacks.
     */
    private SwipeRefreshLayout sw;

    //没有新东西的时候的view
    private View fornotLoadingView;


    private TripPhotoAdapter tripPhotoAdapter;
    private TripPhotoBean tripPhotoBean;
    /**
     * Handed to the adapter when it is built, then reassigned to each newly fetched page, so after
     * a response it holds only that page.
     */
    private List<TripPhotoBean.ListBean> list = new ArrayList<>();
    /**
     * Collects items across pages in display order; item clicks index into it, and a refresh
     * clears it before refilling.
     */
    private List<TripPhotoBean.ListBean> countlist = new ArrayList<>();

    /**
     * Items asked for per request; a response with fewer items than this is taken as the last
     * page.
     */
    private int pagesize = 10;
    /**
     * Next page number to request; it is bumped before each request returns, so after the first
     * load it is 2.
     */
    private int page = 1;
    /**
     * Items counted by initResouse so far; compared with TOTAL_COUNTER before each load-more.
     */
    private int mCurrentCounter = 0;
    /**
     * Parsed from the server's count on each successful load. Both counters start at 0, so a
     * load-more check made before the first response finds 0 >= 0 and shows the end footer.
     */
    private int TOTAL_COUNTER = 0; //总数
    /**
     * Delay in milliseconds before refresh and load-more requests are sent.
     */
    private int delayMillis = 1000;

    //转菊花的地方
    private RelativeLayout loading_re;
    /**
     * Shows the animated loading drawable; loading_re is hidden when the first page response or an
     * error arrives.
     */
    private ImageView loading_img;

    private BannerBean bannerBean;
    private ConvenientBanner convenientBanner;
    /**
     * Replaced by the server's list; the click handler indexes it by banner position, so it must
     * be the same list given to setPages.
     */
    private List<BannerBean.ListBean> bannerlist = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view itself.
        View foreignview = inflater.inflate(R.layout.listview_foreign, container, false);
        // initView must run first: initAdapter sets the adapter on recycleviewfor, and addHeadView
        // needs the adapter.
        initView(foreignview);
        initAdapter();

        //添加头部轮播图
        addHeadView();
        // Set again after the header is added; the adapter was first set in initAdapter.
        recycleviewfor.setAdapter(tripPhotoAdapter);
        //初始化请求网络数据
        initResouse();

        //初始化轮播图
        initBanner();

        return foreignview;
    }

    //初始化轮播图
    private void initBanner() {
        // The user id sent with the request comes from the user info stored through ShareUtils.
        ShareUtils shareUtils = new ShareUtils(getActivity());
        UserBean userBean = shareUtils.getUserInfo();
        String user_id = userBean.getUser_info().getUser_id();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id",user_id);
        hashMap.put("ad_class","13");

        // onError is empty, so a failed banner request leaves the banner without pages.
        OBDHttpUtil.postData("https://www.datingservice.example/app.php/Other/Index/get_adlist", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                android.util.Log.e("dhj","banner-------->"+response);
                bannerBean = GsonUtil.jsonToBean(response,BannerBean.class);
                // Only status 1 installs pages; any other status leaves the banner as it was.
                if (1 == bannerBean.getStatus()) {
                    bannerlist = bannerBean.getList();
                    // The library asks this creator for one NetworkImageHolderView per page and
                    // fills it through UpdateUI.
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


    //添加轮播图
    private void addHeadView() {

        // Inflated with no parent, then handed to the adapter as its header view.
        View headview = View.inflate(getActivity(), R.layout.item_header_love, null);
        convenientBanner = (ConvenientBanner) headview.findViewById(R.id.convenientBanner);
        //设置监听
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            // position is the banner page index, used to look up the ad in bannerlist.
            @Override
            public void onItemClick(int position) {
                //广告类型 1、跳转 2、H5链接 3、图片链接
                if ("1".equals(bannerlist.get(position).getAd_link_type())) {
                    //跳转到对应的页面，"3"不跳转
                    switch (bannerlist.get(position).getAd_link()) {
                        // Each ad_link value maps to one screen; values without a case do nothing.
                        case "1":
                            Log.e("dhj","---------------12");
                            jumpActivity(VipCenterActivity.class);
                            break;
                        case "2":
                            jumpActivity(MatchMakerAcitivity.class);
                            break;
                        case "4":
                            jumpActivity(BuyVipActivity.class);
                            break;
                        case "5":
                            jumpActivity(MemberCenterActivity.class);
                            break;

                        default:
                            break;
                    }
                }else if ("2".equals(bannerlist.get(position).getAd_link_type())){
                    //H5链接  1：用户  2：路途
                    switch (bannerlist.get(position).getAd_link()){
                        case "1":
                            // The user page receives the ad's link id under the key "uid".
                            Intent intent = new Intent(getActivity(), CommunityActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("uid",bannerlist.get(position).getAd_link_id());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            break;
                        case "2":
                            // The route detail screen gets the link id as "wayid", fixed route and
                            // des labels, and a null picurl.
                            Intent intent1 = new Intent(getActivity(), WayDetailActivity.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("wayid",bannerlist.get(position).getAd_link_id());
                            bundle1.putString("route","爱在路途");
                            bundle1.putString("des","爱在路途");
                            bundle1.putString("picurl",null);
                            intent1.putExtras(bundle1);
                            startActivity(intent1);
                            break;

                        default:
                            break;
                    }
                }else if ("3".equals(bannerlist.get(position).getAd_link_type())){
                    // For this type ad_link holds the URL itself; an empty link is ignored.
                    if (!StringUtils.isEmpty(bannerlist.get(position).getAd_link())) {
                        Intent intent = new Intent(getActivity(), UrlActivity.class);
                        intent.putExtra("url",bannerlist.get(position).getAd_link());
                        startActivity(intent);
                    }
                }
            }
        });
        // As a header it sits ahead of the route items in the adapter.
        tripPhotoAdapter.addHeaderView(headview);
    }

    /**
     * Starts the given activity with no extras.
     */
    private void jumpActivity( Class<?> jumpAty) {
        Intent intent = new Intent(getActivity(), jumpAty);
        startActivity(intent);
    }

    /*
    下拉刷新方法
     */
    private void initrefreshResouse() {
        // Refresh path: sends page 1 and leaves page at 2, so the next load-more asks for page 2.
        android.util.Log.e("dhj", "initfrefresh");

        //需要把page设置为1
        page = 1;

        ShareUtils shareUtils = new ShareUtils(getActivity());
        UserBean userBean = shareUtils.getUserInfo();
        String user_id = userBean.getUser_info().getUser_id();
        HashMap map = new HashMap();
        map.put("user_id", user_id);
        map.put("page", "" + page);
        map.put("page_size", "" + pagesize);
        map.put("type", "2");
        map.put("divide", "2");
        // Advanced before the request is sent, so the value is 2 whether the request succeeds or
        // fails.
        page++;

        OBDHttpUtil.postData("https://www.datingservice.example/app.php?g=Trip&m=Route&a=route_list", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the spinner stops; the adapter keeps its current items.
                sw.setRefreshing(false);
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                tripPhotoBean = GsonUtil.jsonToBean(response, TripPhotoBean.class);
                if (1 == tripPhotoBean.getStatus()) {

                    list = tripPhotoBean.getList();
                    // Cleared and refilled so click indices match the new first page.
                    countlist.clear();
                    countlist.addAll(list);
                    android.util.Log.e("dhj", "list.size()" + list.size());

                    // setNewData replaces the adapter's items with the first page instead of
                    // appending.
                    tripPhotoAdapter.setNewData(list);

                    // Turns load-more back on after an earlier end-of-list state.
                    tripPhotoAdapter.openLoadMore(pagesize);
                    tripPhotoAdapter.removeAllFooterView();
                    // Restarted from zero; TOTAL_COUNTER keeps its last value.
                    mCurrentCounter = 0;
                    android.util.Log.e("dhj", "刷新完毕");
                    sw.setRefreshing(false);

                    // A short page ends paging: for example 7 items with pagesize 10 stops
                    // load-more and shows the footer.
                    if (list.size() < pagesize) {
                        tripPhotoAdapter.loadComplete();
                        if (fornotLoadingView == null) {
                            fornotLoadingView = View.inflate(getActivity(),
                                    R.layout.not_loading, null);
                        }
                        // Existing footers are removed before adding, so the "no more" view
                        // appears once.
                        tripPhotoAdapter.removeAllFooterView();
                        tripPhotoAdapter.addFooterView(fornotLoadingView);
                    }
                } else if (tripPhotoBean.getStatus() == 0) {
                    sw.setRefreshing(false);
                    tripPhotoAdapter.loadComplete();

                    if (fornotLoadingView == null) {
                        fornotLoadingView = View.inflate(getActivity(),
                                R.layout.not_loading, null);
                    }
                    tripPhotoAdapter.removeAllFooterView();
                    tripPhotoAdapter.addFooterView(fornotLoadingView);
                }
            }
        });

    }


    /*
    请求网络加载信息
     */
    private void initResouse() {
        // Used both for the first load and for every load-more.
        android.util.Log.e("dhj", "initresouse");
        ShareUtils shareUtils = new ShareUtils(getActivity());
        UserBean userBean = shareUtils.getUserInfo();
        String user_id = userBean.getUser_info().getUser_id();
        HashMap map = new HashMap();
        map.put("user_id", user_id);
        map.put("page", "" + page);
        map.put("page_size", "" + pagesize);
        map.put("type", "2");
        map.put("divide", "2");

        //因为page自己不会变
        page++;

        android.util.Log.e("dhj", "~~~~~~~~~~~~~~~~");
        // Logged after the increment, so it shows the next page, not the one just sent.
        android.util.Log.e("dhj", "user_id++++page++++pagesize+++type+++divide" + user_id + "~~" + page + "~~~" + pagesize);

        OBDHttpUtil.postData("https://www.datingservice.example/app.php?g=Trip&m=Route&a=route_list", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Rolled back so the next load-more asks for the same page again.
                page--;
                loading_re.setVisibility(View.GONE);
                tripPhotoAdapter.loadComplete();
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                android.util.Log.e("dhj", "~~");
                tripPhotoBean = GsonUtil.jsonToBean(response, TripPhotoBean.class);
                if (1 == tripPhotoBean.getStatus()) {
                    loading_re.setVisibility(View.GONE);

                    android.util.Log.e("dhj", "国外" + response);
                    list = tripPhotoBean.getList();
                    // Appended, keeping countlist in the same order as the adapter.
                    countlist.addAll(list);
                    android.util.Log.e("dhj", "国外list.size()======" + list.size());

                    // addData appends this page after the items already shown.
                    tripPhotoAdapter.addData(list);

                    // Integer.parseInt throws NumberFormatException if count is not a plain
                    // integer.
                    TOTAL_COUNTER = Integer.parseInt(tripPhotoBean.getCount());
                    // For example two pages of 10 give 20; with a count of 25 the next load-more
                    // fetches again, with 20 it stops.
                    mCurrentCounter = mCurrentCounter + list.size();
                    // The adapter is set again only if a different one is on the view.
                    if (recycleviewfor.getAdapter() != tripPhotoAdapter) {
                        recycleviewfor.setAdapter(tripPhotoAdapter);
                    }
                    if (list.size() < pagesize) {
                        tripPhotoAdapter.loadComplete();
                        if (fornotLoadingView == null) {
                            fornotLoadingView = View.inflate(getActivity(),
                                    R.layout.not_loading, null);
                        }
                        tripPhotoAdapter.removeAllFooterView();
                        tripPhotoAdapter.addFooterView(fornotLoadingView);
                    }
                } else if (tripPhotoBean.getStatus() == 0) {
                    loading_re.setVisibility(View.GONE);
                    tripPhotoAdapter.loadComplete();
                    if (fornotLoadingView == null) {
                        fornotLoadingView = View.inflate(getActivity(),
                                R.layout.not_loading, null);
                    }
                    tripPhotoAdapter.removeAllFooterView();
                    tripPhotoAdapter.addFooterView(fornotLoadingView);
                }
            }
        });
        // Logged right after the request is sent; the response arrives later in the callback.
        android.util.Log.e("dhj", "那里被跳过去了吗？");
    }

    //初始化adapter
    private void initAdapter() {
        android.util.Log.e("dhj", "initadapter");
        // Built over list, with the item layout and the host activity.
        tripPhotoAdapter = new TripPhotoAdapter(R.layout.item_triphoto, list, getActivity());

        //打开动画
        tripPhotoAdapter.openLoadAnimation();
        //开启加载更多
        tripPhotoAdapter.openLoadMore(pagesize);
        //加载更多的数据
        tripPhotoAdapter.setOnLoadMoreListener(this);
        // Attached here so item touches and load-more apply from the start.
        recycleviewfor.setAdapter(tripPhotoAdapter);

        recycleviewfor.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The adapter position i is used directly as an index into countlist.
                String id = countlist.get(i).getId();
                Intent intent = new Intent();
                intent.setClass(getActivity(), WayDetailActivity.class);
                intent.putExtra("wayid", id);
                startActivity(intent);
            }
        });
    }




    //初始化视图控件
    private void initView(View foreignview) {
        android.util.Log.e("dhj", "initview");

        loading_re = (RelativeLayout) foreignview.findViewById(R.id.loading_re);
        loading_img = (ImageView) foreignview.findViewById(R.id.loading_img);
        // The loading animation is loaded only when the loading container exists in the layout.
        if (loading_re != null) {
            Glide.with(getActivity()).load(R.drawable.loading).into(loading_img);
        }

        sw = (SwipeRefreshLayout) foreignview.findViewById(R.id.rf_foreign);
        recycleviewfor = (RecyclerView) foreignview.findViewById(R.id.rv_triphoto_foreign);
        // Items are laid out in a single vertical column.
        recycleviewfor.setLayoutManager(new LinearLayoutManager(getActivity()));
        sw.setOnRefreshListener(this);

    }

    //刷新的方法
    @Override
    public void onRefresh() {
        // The new Handler posts to the looper of the calling thread; the refresh request goes out
        // delayMillis later.
        android.util.Log.e("dhj", "onrefresh");
        Toast.makeText(getActivity(), "刷新ing", Toast.LENGTH_SHORT).show();
        //停留ms
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                android.util.Log.e("dhj", "刷新走到了这里");
                initrefreshResouse();
            }
        }, delayMillis);
    }

    //上拉加载更多的方法
    @Override
    public void onLoadMoreRequested() {
        android.util.Log.e("dhj", "onloadmore");
        Toast.makeText(getActivity(), "加载更多ing", Toast.LENGTH_SHORT).show();


        // Runs the check later from the UI thread's message queue, outside the adapter callback
        // that called this method.
        recycleviewfor.post(new Runnable() {
            @Override
            public void run() {
                android.util.Log.e("dhj", "加载走到了这里");
                android.util.Log.e("dhj", "mCurrentCounter ~~~~ TOTAL_COUNTER" +
                        mCurrentCounter + "~~" + TOTAL_COUNTER);
                // Paging stops once the loaded count reaches the server's total.
                if (mCurrentCounter >= TOTAL_COUNTER) {
                    tripPhotoAdapter.loadComplete();
                    if (fornotLoadingView == null) {
                        fornotLoadingView = View.inflate(getActivity(),
                                R.layout.not_loading, null);
                    }
                    tripPhotoAdapter.removeAllFooterView();
                    tripPhotoAdapter.addFooterView(fornotLoadingView);
                } else {
                    // Otherwise the next page is fetched after delayMillis.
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


    /**
     * Banner page holder: createView builds one ImageView per page and UpdateUI loads that ad's
     * image into it.
     */
    public class NetworkImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<BannerBean.ListBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerBean.ListBean data) {
            // Fills the ImageView that createView made for this holder instance.
            ImageLoaderUtils.displayImage(data.getAd_img_link(),imageView);
        }
    }

    @Override
    public void onResume() {
        // Restarts auto-turning every 2000 ms on each resume; convenientBanner was set in
        // addHeadView during onCreateView.
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(2000);
    }
}
