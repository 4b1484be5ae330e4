/*
 * Shows a two-column list of invitation items under a header that holds a rotating ad banner,
 * fetching both from the server with the saved user's id. onCreate wires the views, builds the
 * adapter, attaches the banner header, then requests the banner ads and the first page of items.
 * Reaching the end of the list asks for the next page. Swipe-to-refresh starts again from page
 * one. The page number, the running item count, the static total and countlist are shared between
 * these paths, and item taps read ids from countlist. Banner taps pick a destination screen from
 * each ad's link type and link value.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.AngleAdapter;
import quavovo.dielianw.com.dearloverw.bean.AngleListBean;
import quavovo.dielianw.com.dearloverw.bean.BannerBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.CommunityActivity;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.MatchMakerAcitivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.BuyVipActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MemberCenterActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.VipCenterActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * The activity is its own load-more, pull-to-refresh and click listener, so the adapter, the
 * SwipeRefreshLayout and both header buttons all call back into this instance.
 */
public class AngleActivity extends AppCompatActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Wait in milliseconds before a load-more or refresh request is sent.
     */
    private int delayMillis = 1000;
    /**
     * Number of items loaded so far; load-more continues only while it is below TOTAL_COUNTER.
     */
    private int mCurrentCounter = 0;
    private AngleAdapter mQuickAdapter;
    private View notLoadingView;
    /**
     * Static, so every instance of this activity shares it; it holds the server's reported item
     * total from the latest successful page.
     */
    private static int TOTAL_COUNTER = 0;
    /**
     * Sent as page_size on every list request and also given to openLoadMore.
     */
    private static final int PAGE_SIZE = 6;
    private ImageView iv_back;
    private TextView tv_invite;
    /**
     * Next page number to request; it starts at 1 and is reset to 1 by a refresh.
     */
    private int page = 1;
    private ConvenientBanner convenientBanner;//顶部广告栏
    private RelativeLayout loading_re;
    private ImageView loading_img;
    private List<String> networkImages = new ArrayList<>();
    private List<BannerBean.ListBean> bannerlist = new ArrayList<>();

    private BannerBean bannerBean;
    private String[] images = {
            "http://img2.imgtn.bdimg.com/it/u=3093785514,1341050958&fm=21&gp=0.jpg",
            "http://img2.3lian.com/2014/f2/37/d/40.jpg",
            "http://d.3987.com/sqmy_131219/001.jpg",
            "http://img2.3lian.com/2014/f2/37/d/39.jpg",
            "http://www.8kmm.com/UploadFiles/2012/8/201208140920132659.jpg",
            "http://f.hiphotos.baidu.com/image/h%3D200/sign=1478eb74d5a20cf45990f9df460b4b0c/d058ccbf6c81800a5422e5fdb43533fa838b4779.jpg",
            "http://f.hiphotos.baidu.com/image/pic/item/09fa513d269759ee50f1971ab6fb43166c22dfba.jpg",
    };

    private AngleListBean angleBean;
    /**
     * Items from the most recent page response; its initial empty list is what the adapter is
     * built with.
     */
    private List<AngleListBean.ListBean> list=new ArrayList<>();
    /**
     * Every item loaded since the last refresh, in display order; item taps look up the tapped
     * item's id here.
     */
    private List<AngleListBean.ListBean> countlist=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_angle);
        networkImages= Arrays.asList(images);
        initView();
        // The adapter must exist before addHeadView, which adds the banner header to it.
        initAdapter();
        // Also assigns convenientBanner, which initBanner's response and onResume both use.
        addHeadView();
        initBanner();
        // Sets the adapter again, now that the header has been added.
        mRecyclerView.setAdapter(mQuickAdapter);
        initResouse();
    }

    /**
     * 初始化广告栏
     */
    private void initBanner() {
        ShareUtils shareUtils = new ShareUtils(this);
        UserBean userBean = shareUtils.getUserInfo();
        // Needs user info already saved through ShareUtils, because the id is read through
        // getUser_info() with no null check.
        String user_id = userBean.getUser_info().getUser_id();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("ad_class", "2");
        OBDHttpUtil.postData("https://www.app.example/app.php/Other/Index/get_adlist", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("dhj","banner-------->"+response);
                bannerBean = GsonUtil.jsonToBean(response, BannerBean.class);
                // Only a status of 1 replaces bannerlist and builds the pages; any other status
                // leaves the banner with its earlier list.
                if (1== bannerBean.getStatus()){
                    bannerlist= bannerBean.getList();
                    // The holder creator makes one NetworkImageHolderView per page, and the
                    // library passes it each BannerBean.ListBean.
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

    @Override
    public void onResume() {
        super.onResume();

        //友盟统计（六）
        MobclickAgent.onPageStart(App.getRunningActivityName());
        MobclickAgent.onResume(this);
        //开始自动翻页
        convenientBanner.startTurning(2000);
    }

    @Override
    public void onPause() {
        super.onPause();

        //友盟统计（七）
        MobclickAgent.onPageEnd(App.getRunningActivityName());
        MobclickAgent.onPause(this);
    }
    /* * 网络图片加载例子  */
    public class NetworkImageHolderView implements Holder<BannerBean.ListBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerBean.ListBean data) {
            ImageLoaderUtils.displayImage(data.getAd_img_link(), imageView);
        }
    }
    /**
     * 添加头部
     */
    private void addHeadView() {
        View headview=View.inflate(this, R.layout.item_header_angle,null);
        //Banner
        convenientBanner=(ConvenientBanner) headview.findViewById(R.id.convenientBanner);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //广告跳转链接
                if ("1".equals(bannerlist.get(position).getAd_link_type())) {
                    switch (bannerlist.get(position).getAd_link()) {
                        case "1":
                            Log.e("dhj", "---------------12");
                            jumpActivity(VipCenterActivity.class);
                            break;
                        case "2"://红娘专属服务
                            jumpActivity(MatchMakerAcitivity.class);
                            break;
                        case "3":
                            break;
                        case "4":
                            jumpActivity(BuyVipActivity.class);
                            break;
                        case "5"://会员中心
                            jumpActivity(MemberCenterActivity.class);
                            break;
                    }
                } else if ("2".equals(bannerlist.get(position).getAd_link_type())) {
                    switch (bannerlist.get(position).getAd_link()) {
                        case "1"://用户id
                            Intent intent1 = new Intent(AngleActivity.this, CommunityActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("uid", bannerlist.get(position).getAd_link_id());
                            intent1.putExtras(bundle);
                            startActivity(intent1);
                            break;
                        case "2"://路线id
                            Intent intent = new Intent(AngleActivity.this, WayDetailActivity.class);
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("wayid", bannerlist.get(position).getAd_link_id());
                            bundle3.putString("route", "爱在路途");
                            bundle3.putString("des", "爱在路途");
                            bundle3.putString("picurl", null);
                            intent.putExtras(bundle3);
                            startActivity(intent);
                            break;
                    }
                } else if ("3".equals(bannerlist.get(position).getAd_link_type())) {
                    //链接跳转
                    if (!StringUtils.isEmpty(bannerlist.get(position).getAd_link())) {
                        Intent intent = new Intent(AngleActivity.this, UrlActivity.class);
                        intent.putExtra("url", bannerlist.get(position).getAd_link());
                        startActivity(intent);
                    }
                }
            }
        });
        // The header sits above the grid items inside the same adapter.
        mQuickAdapter.addHeaderView(headview);
    }

    private void initView(){
        loading_re=(RelativeLayout)findViewById(R.id.loading_re);
        loading_img=(ImageView)findViewById(R.id.loading_img);
        // The animated loading image is loaded only when the layout contains the loading
        // container; it is hidden after the first successful page.
        if (loading_re!=null){
            Glide.with(this).load(R.drawable.loading).into(loading_img);
        }
        iv_back = (ImageView) findViewById(R.id.iv_back);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_angle);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.rf_angle);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Two columns, so each page of 6 items fills three rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
        tv_invite=(TextView)findViewById(R.id.tv_invite);

        tv_invite.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    /**
     * Starts the given screen with no extras.
     */
    private void jumpActivity(Class<?> jumpAty){
        Intent intent = new Intent(AngleActivity.this, jumpAty);
        startActivity(intent);
    }
    private void initResouse(){
        ShareUtils shareUtils = new ShareUtils(this);
        UserBean userBean = shareUtils.getUserInfo();
        String user_id = userBean.getUser_info().getUser_id();
        HashMap hashMap=new HashMap<>();
        Log.e("dhj","page"+page);
        hashMap.put("user_id",user_id);
        hashMap.put("page_size", PAGE_SIZE + "");
        hashMap.put("page",page+"");
        // The page number advances when the request is sent, not when a reply arrives. The first
        // call sends page=1 and leaves page at 2.
        page++;
        OBDHttpUtil.postData("https://www.app.example/app.php/Trip/Invita/invita_list", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
               angleBean= GsonUtil.jsonToBean(response,AngleListBean.class);
                Log.e("dhj","Response-------------->"+response);
                if (1==angleBean.getStatus()){
                    loading_re.setVisibility(View.GONE);
                    list=angleBean.getList();
                    countlist.addAll(list);
                    // The total comes as a string; a non-numeric value makes parseInt throw a
                    // NumberFormatException.
                    TOTAL_COUNTER=Integer.parseInt(angleBean.getTotal());
                    // With a total of 14, the counter goes 6, 12, 14 over three pages, and the
                    // third load-more check then stops loading.
                    mCurrentCounter=mCurrentCounter+list.size();
                    // Appends this page after the rows already shown.
                    mQuickAdapter.addData(list);
                }
            }
        });
    }

    private void initrefreshResouse(){
        ShareUtils shareUtils = new ShareUtils(this);
        UserBean userBean = shareUtils.getUserInfo();
        String user_id = userBean.getUser_info().getUser_id();
        HashMap hashMap=new HashMap<>();
        // A refresh always asks for page 1, then leaves page at 2 so the next load-more continues
        // from there.
        page=1;
        hashMap.put("user_id",user_id);
        hashMap.put("page", page+"");
        hashMap.put("page_size",PAGE_SIZE+"");
        // the next load-more request continues after the first page
        page++;
        OBDHttpUtil.postData("https://www.app.example/app.php/Trip/Invita/invita_list", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                angleBean= GsonUtil.jsonToBean(response,AngleListBean.class);
                if (1==angleBean.getStatus()){
                    list=angleBean.getList();
                    // countlist was cleared in onRefresh, so after this it holds only the first
                    // page again.
                    countlist.addAll(list);
                    // Replaces everything shown with page one.
                    mQuickAdapter.setNewData(list);
                    // Re-enables load-more and drops the "no more" footer that may have been added
                    // when the earlier list ran out.
                    mQuickAdapter.openLoadMore(PAGE_SIZE);
                    mQuickAdapter.removeAllFooterView();
                    mSwipeRefreshLayout.setRefreshing(false);
                    // The running count restarts at the first page's size; TOTAL_COUNTER keeps the
                    // value from the last initResouse response.
                    mCurrentCounter=list.size();
                }
            }
        });
    }

    private void initAdapter() {
        mQuickAdapter = new AngleAdapter(R.layout.item_angle, list);
        mQuickAdapter.openLoadAnimation();
        mQuickAdapter.openLoadMore(PAGE_SIZE);
        mRecyclerView.setAdapter(mQuickAdapter);
        mQuickAdapter.setOnLoadMoreListener(this);
        // Item taps open AngleDetailActivity with the id of the item at the tapped position in
        // countlist, and also show that id in a toast.
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(AngleActivity.this,AngleDetailActivity.class);
                Bundle bundle=new Bundle();
                String id=countlist.get(position).getId();
                Log.e("dhj","id----------->"+id);
                bundle.putString("id",id);
                intent.putExtras(bundle);
                Toast.makeText(AngleActivity.this,"id"+id,Toast.LENGTH_SHORT).show();
                startActivity(intent);

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        Log.e("dhj", "加载更多啊=o");

        // Posting to the RecyclerView puts the check on the UI thread, after work already queued
        // there.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // More pages remain only while fewer items are loaded than the server total. The
                // next page is fetched after delayMillis.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initResouse();
                            Log.e("aaa", "---->dddddddddddd");
                        }
                    },delayMillis);

                } else {
                        // No more data: loading is marked complete and a "no more" footer is
                        // shown.
                        mQuickAdapter.loadComplete();
                        // The footer view is inflated once and reused on later calls.
                        if (null == notLoadingView) {
                            notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
                        }
                        mQuickAdapter.addFooterView(notLoadingView);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The refresh request is sent only after delayMillis. The spinner is cleared in the
        // response handler, so it keeps spinning until a reply with status 1 arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared first because the refresh response adds page one back into countlist.
                countlist.clear();
                initrefreshResouse();
            }
        }, delayMillis);

    }

    @Override
    public void onClick(View v) {
        // The back arrow closes this screen, and the invite text opens InviteActivity.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_invite:
                Intent i=new Intent(AngleActivity.this,InviteActivity.class);
                startActivity(i);
                break;
        }
    }
}
