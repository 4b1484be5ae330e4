/*
 * Shows the detail page of one travel route. It reads the route id and share text from the
 * launching intent, posts the stored user id and route id to the route detail endpoint, and on a
 * status of 1 fills the banner, text fields, tag and day lists, HTML fee sections, and the
 * related-route and travel-note lists. A fixed three-tab bar and the scroll view are kept in step:
 * scrolling moves the tab indicator by comparing the offset with the stacked heights of the top
 * block and the sections, and choosing a tab scrolls to that section's start. The favourite button
 * toggles through collect and uncollect requests that rewrite is_collect and its icon. Other
 * buttons open the discussion page, the order form, the share board or a phone dialog, and every
 * button listener is attached only once detail data has arrived.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.UmengTool;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.RouteGridAdapter;
import quavovo.dielianw.com.dearloverw.adapter.RouteListViewAdapter;
import quavovo.dielianw.com.dearloverw.adapter.RouteTagsAdapter;
import quavovo.dielianw.com.dearloverw.adapter.TripDayAdapter;
import quavovo.dielianw.com.dearloverw.adapter.WayTagsAdapter;
import quavovo.dielianw.com.dearloverw.bean.CollectionBean;
import quavovo.dielianw.com.dearloverw.bean.RouteDetailBean;
import quavovo.dielianw.com.dearloverw.bean.UnCollectionBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.DensityUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;
import quavovo.dielianw.com.dearloverw.view.MyGridView;
import quavovo.dielianw.com.dearloverw.view.MyListView;
import quavovo.dielianw.com.dearloverw.view.TopFloatScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Registers itself as the click listener for every button wired in initData, so one switch in
 * onClick handles them all.
 */
public class WayDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private UserBean userBean;
    /**
     * Taken from the locally stored user info in onCreate and sent as user_id with the detail,
     * collect and uncollect requests.
     */
    private String user_id;
    private ConvenientBanner convenientBanner;
    private ImageView iv_back, iv_share;
    /**
     * Null until a detail reply with status 1 arrives; initData, the order button and the share
     * callback all read it.
     */
    private RouteDetailBean routeDetailBean;
    /**
     * Route id from the "wayid" extra, sent as the id parameter of all three requests and handed
     * on to the discussion page.
     */
    private String wayId;
    private TextView tv_title, tv_space, tv_manyi, tv_litter, tv_price, tv_time, tv_date, tv_way, tv_address, tv_discuss, tv_number;
    private String route;
    private MyGridView myGridView;
    private MyListView myListView;
    private RecyclerView recyclerView;
    private WayTagsAdapter wayTagsAdapter;
    private RecyclerView rv_tripday;
    private TripDayAdapter tripDayAdapter;
    private WebView pay_notes, cost_noinclude, cost_include;
    /**
     * des and picurl come from the launching intent and are used only as the text and image of a
     * share.
     */
    private String des;
    private TextView commit, shoucang, kefu;
    private ImageView iv_featureapp;
    private String picurl;
    private CollectionBean collectionBean;
    private UnCollectionBean unCollectionBean;
    public boolean isCollection = false;
    private RouteTagsAdapter routeTagsAdapter;
    private List<String> tagslist = new ArrayList<>();
    /**
     * 1 means the route is in the user's favourites and 0 means it is not. It is seeded from the
     * detail reply and rewritten by each collect or uncollect reply, and onClick picks the request
     * by it, so any value other than 0 leads to an uncollect call.
     */
    private int is_collect = 0;
    /**
     * Thumbnail URLs from the detail reply, one banner page each.
     */
    private List<String> networkImages;
    private RelativeLayout loading_re;
    private ImageView loading_img;
    private TopFloatScrollView scrollView;
    private LinearLayout lineTop;
    private TabLayout tabsOrder;
    private LinearLayout linearLayout1;
    private LinearLayout linearLayout2;
    private LinearLayout linearLayout3;
    /**
     * Set to true in initView and cleared by the first scroll event, so the focus call in the
     * scroll listener is forwarded exactly once.
     */
    private boolean isFirstOnMeasure;
    private String[] routes = null;
    /**
     * Tab titles in section order; index 0, 1 and 2 must match the three sections the scroll and
     * tab listeners measure.
     */
    private ArrayList<String> mTitleList = new ArrayList<>();
    private RelativeLayout rl_discuss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_way_detail);
        ShareUtils shareUtils = new ShareUtils(this);
        userBean = shareUtils.getUserInfo();
        // The user id is read before the extras, so the stored user info must exist when this page
        // opens.
        user_id = userBean.getUser_info().getUser_id();
        // These four keys are the ones the related-route click in initData fills, so any other
        // entry point must supply the same keys.
        Bundle bundle = getIntent().getExtras();
        wayId = bundle.getString("wayid");
        route = bundle.getString("route");
        des = bundle.getString("des");
        picurl = bundle.getString("picurl");
        Log.e("AAA","ROUTE------>"+route+"des--------"+des+"picurl---------"+picurl);
        Log.e("dhj", "wayid------------->" + wayId);
        // initResouse only sends the request. The views that its reply handler fills are assigned
        // by initView, and setListener needs tabsOrder and scrollView, so initView must run before
        // setListener and before the reply is handled.
        initResouse();
        initView();
        initTabLayout();
        setListener();
    }


    /**
     * Called only after a successful detail reply. It gives the banner one page per URL in
     * networkImages, each drawn by a NetworkImageHolderView, with the two drawables as the idle
     * and focused indicator dots.
     */
    private void initConvenientBanner() {
        //网络加载例子
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, networkImages)
                //设置指示器的方向
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a banner page only shows a toast with its position.
                Toast.makeText(WayDetailActivity.this, "您点击了" + position + "条目", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void initResouse() {
        // The request body carries just the user id and route id; the reply's is_collect depends
        // on that user.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("user_id", user_id);
        hashMap.put("id", wayId);
        OBDHttpUtil.postData("https://www.travel-app.example/app.php/Trip/Route/detail", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("dhj", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {

                // The whole reply is parsed into RouteDetailBean. Only status 1 fills the page, so
                // any other status, or a failed request (which only logs), leaves the inflated
                // layout with no button listeners attached.
                routeDetailBean = GsonUtil.jsonToBean(response, RouteDetailBean.class);

                if (1 == routeDetailBean.getStatus()) {
                    // Assigned before initConvenientBanner, which hands this list to the banner.
                    networkImages = routeDetailBean.getList().getThumbnail();
                    initData();
                    initConvenientBanner();
                }
            }
        });

    }
    /**
     * Links the scroll view and the tab bar both ways, using the live heights of lineTop and the
     * three section layouts, so the offsets adjust to however tall the loaded content turns out.
     */
    private void setListener() {

        scrollView.setOnTopScrollListener(new TopFloatScrollView.OnTopScrollListener() {
            @Override
            public void onScrollY(int y) {
                // On the first scroll event only, a focus change is forwarded to the scroll view,
                // then the flag is cleared so it never repeats.
                if (isFirstOnMeasure) {
                    scrollView.onWindowFocusChanged(true);
                    isFirstOnMeasure = false;
                }
                // The thresholds are the running sum of the top block and sections plus 10, 20 and
                // 30 dp. For example, with lineTop 200 px, section one 800 px, section two 600 px
                // and 10 dp = 30 px, a y of 1000 selects tab 0 (below 1030), while 1500 selects
                // tab 1 (below 1660). Past the last threshold the indicator is left where it is.
                if (y < lineTop.getHeight() + linearLayout1.getHeight() + DensityUtil.dp2px(WayDetailActivity.this, 10)) {
                    // setScrollPosition moves the indicator rather than selecting a tab, so
                    // scrolling does not trigger onTabSelected and cause a scroll back.
                    tabsOrder.setScrollPosition(0, 0f, true);

                } else if (y < lineTop.getHeight() + linearLayout1.getHeight() + linearLayout2.getHeight() + DensityUtil.dp2px(WayDetailActivity.this, 20)) {
                    tabsOrder.setScrollPosition(1, 0f, true);
                } else if (y < lineTop.getHeight() + linearLayout1.getHeight() + linearLayout2.getHeight() + linearLayout3.getHeight() + DensityUtil.dp2px(WayDetailActivity.this, 30)) {
                    tabsOrder.setScrollPosition(2, 0f, true);

                }
            }
        });

        // Choosing a tab scrolls to the start of its section, using the same sums as the scroll
        // thresholds minus the last section's height.
        tabsOrder.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        // Tab 0 starts just below the top block, so the offset is lineTop's height
                        // alone.
                        scrollView.onScroll(0, lineTop.getHeight());
                        break;
                    case 1:
                        scrollView.onScroll(0, lineTop.getHeight() + linearLayout1.getHeight() + DensityUtil.dp2px(WayDetailActivity.this, 10));
                        break;
                    case 2:
                        scrollView.onScroll(0, lineTop.getHeight() + linearLayout1.getHeight() + linearLayout2.getHeight() + DensityUtil.dp2px(WayDetailActivity.this, 20));
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab only realigns the indicator on it and does not scroll.
                tabsOrder.setScrollPosition(tab.getPosition(), 0f, true);

            }
        });

    }

    private void initTabLayout() {
        mTitleList.add("行程介绍");
        mTitleList.add("线路特色");
        mTitleList.add("费用须知");
        // Fixed mode gives the three tabs equal width with no horizontal scrolling.
        tabsOrder.setTabMode(TabLayout.MODE_FIXED);// 设置tab模式
        tabsOrder.addTab(tabsOrder.newTab().setText(mTitleList.get(0)));
        tabsOrder.addTab(tabsOrder.newTab().setText(mTitleList.get(1)));
        tabsOrder.addTab(tabsOrder.newTab().setText(mTitleList.get(2)));

    }

    private void initView() {
        // Re-armed here so the one-time focus call happens on the first scroll of this page.
        isFirstOnMeasure = true;
        rl_discuss = (RelativeLayout) findViewById(R.id.rl_discuss);
        iv_featureapp = (ImageView) findViewById(R.id.iv_featureapp);
        kefu = (TextView) findViewById(R.id.kefu);
        shoucang = (TextView) findViewById(R.id.shoucang);
        lineTop = (LinearLayout) findViewById(R.id.line_top);
        tabsOrder = (TabLayout) findViewById(R.id.tabs_order);
        linearLayout1 = (LinearLayout) findViewById(R.id.linearlayout1);
        linearLayout2 = (LinearLayout) findViewById(R.id.linearlayout2);
        linearLayout3 = (LinearLayout) findViewById(R.id.linearlayout3);
        scrollView = (TopFloatScrollView) findViewById(R.id.scroll_view);
        convenientBanner = (ConvenientBanner) findViewById(R.id.container);
        tv_space = (TextView) findViewById(R.id.tv_space);
        tv_manyi = (TextView) findViewById(R.id.tv_manyi);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_title = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv_tags);
        tv_litter = (TextView) findViewById(R.id.tv_litter);
        tv_price = (TextView) findViewById(R.id.tv_price);
        // The route tags lay out in one horizontal row; the day-by-day list gets its own vertical
        // manager in initData.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_discuss = (TextView) findViewById(R.id.tv_discuss);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_way = (TextView) findViewById(R.id.tv_way);
        tv_address = (TextView) findViewById(R.id.tv_address);
        rv_tripday = (RecyclerView) findViewById(R.id.rv_tripday);
        pay_notes = (WebView) findViewById(R.id.pay_notes);
        cost_noinclude = (WebView) findViewById(R.id.cost_noinclude);
        cost_include = (WebView) findViewById(R.id.cost_include);
        myGridView = (MyGridView) findViewById(R.id.mygridview);
        myListView = (MyListView) findViewById(R.id.mylistview);
        commit = (TextView) findViewById(R.id.commit);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_share = (ImageView) findViewById(R.id.iv_share);
    }

    /**
     * Runs only for a status-1 reply. It wires every button listener, so before data arrives the
     * back, share, order, favourite, service and discussion controls do nothing. It then copies
     * each field of the route into its view and builds the lists.
     */
    private void initData() {
        rl_discuss.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        commit.setOnClickListener(this);
        kefu.setOnClickListener(this);
        shoucang.setOnClickListener(this);
        is_collect = routeDetailBean.getList().getIs_collect();
        // Only 1 and 0 change the favourite icon; any other value keeps the layout's default look
        // while onClick still treats it as collected.
        if (1 == is_collect) {
            Drawable top = getResources().getDrawable(R.drawable.ic_shoucang_red);
            shoucang.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            shoucang.setTextColor(getResources().getColor(R.color.red));
        } else if (is_collect == 0) {
            Drawable top = getResources().getDrawable(R.drawable.ic_collection);
            shoucang.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            shoucang.setTextColor(getResources().getColor(R.color.gray));
        }
        tv_title.setText(routeDetailBean.getList().getRoute());
        tv_space.setText(routeDetailBean.getList().getStartcity());
        tv_manyi.setText("满意度" + routeDetailBean.getList().getSatisfaction() + "%");
        tv_number.setText(routeDetailBean.getList().getProduct_sn());
        final List<String> tagslist = routeDetailBean.getList().getTags();
        routeTagsAdapter = new RouteTagsAdapter(R.layout.item_toute_tags, tagslist);
        recyclerView.setAdapter(routeTagsAdapter);
        tv_date.setText(routeDetailBean.getList().getStarttime());
        int comment_count = routeDetailBean.getList().getComment_count();
        // A count of zero or less shows the no-comment text instead of a number.
        if (comment_count >= 1) {
            tv_discuss.setText(comment_count + "");
        } else {
            tv_discuss.setText("暂无评论");
        }
        String price = routeDetailBean.getList().getPrice();
        // The price string is parsed as a float; tv_litter shows 95% of it and tv_price the whole
        // value, both rounded to whole yuan. For example, "299.5" shows 285 (284.525 rounded) and
        // 300.
        float v = Float.parseFloat(price);
        tv_litter.setText("￥" + Math.round(v * 0.95));//保留整数
        tv_price.setText("￥" + Math.round(v));
        tv_time.setText(routeDetailBean.getList().getStarttime() + "~" + routeDetailBean.getList().getEndtime());
        tv_way.setText(routeDetailBean.getList().getWay());
        tv_address.setText(routeDetailBean.getList().getAddress());
        rv_tripday.setLayoutManager(new LinearLayoutManager(this));
        List<RouteDetailBean.ListBean.TripdayListBean> tripday_list = routeDetailBean.getList().getTripday_list();
        tripDayAdapter = new TripDayAdapter(R.layout.item_tripdat, tripday_list);
        rv_tripday.setAdapter(tripDayAdapter);
        String featureapp = routeDetailBean.getList().getFeatureapp();
        // When the feature image URL is empty, a fixed fallback image URL is shown instead.
        if(StringUtils.isEmpty(featureapp)){
            ImageLoaderUtils.displayImage("http://192.168.0.195/themes/simplebootx_app/Public/img/routechanpintese2x.png",iv_featureapp);
        }else{
            ImageLoaderUtils.displayImage(routeDetailBean.getList().getFeatureapp(), iv_featureapp);
        }
        pay_notes.getSettings().setDefaultTextEncodingName("UTF -8");
        // The three fee sections arrive as HTML and are rendered by WebViews; loadData takes the
        // markup directly with no base URL.
        pay_notes.loadData(routeDetailBean.getList().getPay_notes(), "text/html; charset=UTF-8", null);
        cost_include.getSettings().setDefaultTextEncodingName("UTF -8");
        cost_include.loadData(routeDetailBean.getList().getCost_include(), "text/html; charset=UTF-8", null);
        cost_noinclude.getSettings().setDefaultTextEncodingName("UTF -8");
        cost_noinclude.loadData(routeDetailBean.getList().getCost_noinclude(), "text/html; charset=UTF-8", null);

        // final so the click handler below can index the same list the grid adapter shows.
        final List<RouteDetailBean.ListBean.RelerouteListBean> releroute_list = routeDetailBean.getList().getReleroute_list();
        RouteGridAdapter gridAdapter = new RouteGridAdapter(this, releroute_list);
        myGridView.setAdapter(gridAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A related route opens another instance of this page, filled with the four extras
                // onCreate reads. The description is a fixed text because the related-route entry
                // carries none.
                String relatedId = releroute_list.get(position).getId();

                Intent intent = new Intent(WayDetailActivity.this, WayDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("wayid", relatedId);
                bundle.putString("route", releroute_list.get(position).getRoute());
                bundle.putString("des", "爱在旅途，“爱！”在旅途");
                bundle.putString("picurl", releroute_list.get(position).getThumbnail());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        final List<RouteDetailBean.ListBean.ReletravelsListBean> reletravels_list = routeDetailBean.getList().getReletravels_list();
        RouteListViewAdapter routeListViewAdapter = new RouteListViewAdapter(this, reletravels_list);
        myListView.setAdapter(routeListViewAdapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Travel notes open LovePlayDetailActivity, which reads its id from the "id" key
                // rather than "wayid".
                String relatedId = reletravels_list.get(position).getId();

                Intent intent = new Intent(WayDetailActivity.this, LovePlayDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", relatedId);
                bundle.putString("route", reletravels_list.get(position).getTravels_title());
                bundle.putString("des", reletravels_list.get(position).getTravels_content());
                bundle.putString("picurl", reletravels_list.get(position).getPic_url());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page start to the analytics SDK, then restarts the banner's automatic paging
        // every 2000 ms.
        MobclickAgent.onPageStart(App.getRunningActivityName());
        MobclickAgent.onResume(this);//友盟统计
        //开始自动翻页
        convenientBanner.startTurning(2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page-view record opened in onResume; each onPageStart needs this matching
        // onPageEnd.
        MobclickAgent.onPageEnd(App.getRunningActivityName());
        MobclickAgent.onPause(this);//友盟统计
    }

    @Override
    public void onClick(View v) {
        // Each case here only fires once initData has attached the listeners, so routeDetailBean
        // is set in all of them.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                shareMessage();
                break;
            case R.id.rl_discuss:
                Intent discussIntent = new Intent(WayDetailActivity.this, RouteDiscussActivity.class);
                Bundle discussBundle = new Bundle();
                discussBundle.putString("id",wayId);
                discussIntent.putExtras(discussBundle);
                startActivity(discussIntent);
                break;
            case R.id.kefu:
                showDilog();

                break;
            case R.id.shoucang:
                // A value of 0 sends a collect request and any other value an uncollect request;
                // the icon changes only when the server replies.
                if (is_collect == 0) {
                    Log.e("dhj", "执行了一次收藏");
                    initCollection();
                } else {
                    Log.e("dhj", "执行了一次取消");
                    unCollection();
                }
                break;

            case R.id.commit:
                Intent intent = new Intent(WayDetailActivity.this, FillOrder2Activity.class);
                Bundle bundle = new Bundle();
                // The whole detail bean is passed to the order form as a Serializable extra.
                bundle.putSerializable("routeDetailBean", routeDetailBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    //初始化   收藏接口
    public void initCollection() {
        // Adds the route to the user's favourites. On status 1 it marks is_collect as 1 and turns
        // the button red. On status 0 it resets the button to grey. Any other status or a failed
        // request leaves state and icon unchanged.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("user_id", user_id);
        hashMap.put("id", wayId);
        OBDHttpUtil.postData("https://www.travel-app.example/app.php/Trip/Route/collect", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                collectionBean = GsonUtil.jsonToBean(response, CollectionBean.class);
                // The icon and is_collect follow the server reply rather than the tap, so they
                // stay in step with what the server accepted.
                if (1 == collectionBean.getStatus()) {
                    is_collect = 1;
                    Toast.makeText(WayDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    Drawable top = getResources().getDrawable(R.drawable.ic_shoucang_red);
                    shoucang.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                    shoucang.setTextColor(getResources().getColor(R.color.red));
                } else if (collectionBean.getStatus() == 0) {
                    is_collect = 0;
                    shoucang .setTextColor(getResources().getColor(R.color.gray));
                    Drawable top = getResources().getDrawable(R.drawable.ic_collection);
                    shoucang.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                }
            }
        });
    }

    //点击取消
    public void unCollection() {
        // Removes the route from favourites. This mirrors initCollection: status 1 sets is_collect
        // to 0 and greys the button, and status 0 restores the red collected state.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("user_id", user_id);
        hashMap.put("id", wayId);
        OBDHttpUtil.postData("https://www.travel-app.example/app.php/Trip/Route/uncollect", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {

                unCollectionBean = GsonUtil.jsonToBean(response, UnCollectionBean.class);
                if (1 == unCollectionBean.getStatus()) {
                    is_collect = 0;
                    Toast.makeText(WayDetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                    Drawable top = getResources().getDrawable(R.drawable.ic_collection);
                    shoucang.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                    shoucang.setTextColor(getResources().getColor(R.color.gray));
                } else if (unCollectionBean.getStatus() == 0) {
                    is_collect = 1;
                    Drawable top = getResources().getDrawable(R.drawable.ic_shoucang_red);
                    shoucang.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                    shoucang.setTextColor(getResources().getColor(R.color.red));
                }

            }
        });


    }

    //分享
    public void shareMessage() {
        // Opens the share board limited to the five listed platforms. Picking one calls
        // mShareBoardlistener, which builds and sends the actual share.
        UmengTool.getSignature(this);
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                {
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,


                };
        ShareAction action = new ShareAction(WayDetailActivity.this);
        action.setDisplayList(displaylist);
        action.setShareboardclickCallback(mShareBoardlistener);
        action.open();
    }

    /**
     * Builds the share for the chosen platform: the route title, the des extra as text, picurl as
     * the image, and the route's share URL as the link. Results go to umShareListener.
     */
    private ShareBoardlistener mShareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            //自定义执行具体的分享操作
            ShareAction shareAction = new ShareAction(WayDetailActivity.this);
            shareAction.setPlatform(share_media);
            shareAction.setCallback(umShareListener);
            // Reads the detail bean, which is safe only because the share button is wired after
            // the detail has loaded.
            shareAction.withTitle(routeDetailBean.getList().getRoute());
            shareAction.withText(des);
            UMImage image = new UMImage(WayDetailActivity.this, picurl);
            shareAction.withTargetUrl(routeDetailBean.getList().getShare_url());
            shareAction.withMedia(image);
            shareAction.share();
        }

    };


    /**
     * Shows a toast naming the platform on success or cancel; errors are ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(WayDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(WayDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK, which some platforms return through after a
        // share.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }







    /**
     * Banner page holder: createView builds one ImageView per page, and UpdateUI then loads that
     * page's URL into it, so createView must run first.
     */
    public class NetworkImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(final Context context) {
            // Center-crop fills the banner area whatever the image's aspect ratio.
            imageView = new ImageView(context);

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {

            // A default image is set first so the page is never blank or showing a reused image
            // while the URL loads.
            imageView.setImageResource(R.drawable.ic_default_adimage);

            ImageLoader.getInstance().displayImage(data, imageView); //UIL lib using

        }
    }

    /**
     * 电话弹出框
     */
    public void showDilog() {
        // 第一步，初始化方法参数
        AlertDialog.Builder builder = new AlertDialog.Builder(
                WayDetailActivity.this);
        // 获取alertDialog实例
        AlertDialog dialog = builder.create();
        // 通过填充器生成View
        View view = LayoutInflater.from(WayDetailActivity.this).inflate(R.layout.telephone_dialog,
                null);
        // 然后把view加入到dialog中
        dialog.setView(view);
        TextView phoneText = (TextView) view.findViewById(R.id.phone_tv);
        // 获取对应的组件，并设置其点击事件
        RelativeLayout phoneLayout = (RelativeLayout) view.findViewById(R.id.phone_re);

        // Tapping the phone row dials a fixed service number directly, but only when CALL_PHONE
        // has already been granted; otherwise the tap does nothing and no permission is requested.
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = "4000000000";
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + num);
                intent.setData(data);
                if (ActivityCompat.checkSelfPermission(WayDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        });
        // 最后显示Dialog
        dialog.setCanceledOnTouchOutside(true);
        // Tapping outside the dialog closes it, and that is the only way to close it shown here,
        // since the phone row does not dismiss it.
        dialog.show();
    }
}
