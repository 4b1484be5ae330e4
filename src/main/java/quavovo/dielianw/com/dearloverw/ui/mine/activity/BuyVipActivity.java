/*
 * A VIP purchase screen with a rotating ad banner and a list of VIP price plans, both loaded from
 * the server. Selecting a plan marks it as the only selected one, stores it in bean, and shows its
 * app price. The confirm button then passes the plan's id and price to SingUtil.getOrderNum and
 * closes the screen. The banner request starts as soon as the layout is set, and the price list
 * loads in initData only when a user id is stored. Both callbacks write to views and fields that
 * findId and initData set up.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.BuyVipAdapter;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.BannerBean;
import quavovo.dielianw.com.dearloverw.bean.BuyVipBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.SingUtil;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;
import quavovo.dielianw.com.dearloverw.view.VipListView;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class BuyVipActivity extends BaseActivity {
    private VipListView listView;
    private TextView zhifu;
    private Button yesbuy;
    private ImageView back;
    private ConvenientBanner banner;
    private BuyVipAdapter adapter;
    /**
     * list holds the same plan entries the adapter displays, so the click handler can clear and
     * set selection flags by position.
     */
    List<BuyVipBean.DataListBean> list;
    private String userId;
    /**
     * bean is the plan the user tapped last. It stays null until a list item is selected, and the
     * confirm handler checks for that.
     */
    BuyVipBean.DataListBean bean;
    /**
     * singUtil is created only in initData, and only when a user id is present.
     */
    private SingUtil singUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_buy_vip);
        // The banner callback uses the banner field, so findId must have run by the time the
        // response is handled.
        requestBaneerList();
    }

    @Override
    protected void setBar() {

    }

    @Override
    protected void findId() {
        listView= (VipListView) findViewById(R.id.list_buyvip);
        zhifu= (TextView) findViewById(R.id.num_price);
        yesbuy= (Button) findViewById(R.id.yesbuy);
        back = (ImageView) findView(R.id.vip_back);
        banner= (ConvenientBanner) findView(R.id.vip_convenientBanner);
    }

    @Override
    protected void initListener() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped plan is read through the adapter, and its selection flag is set
                // through list by the same position, which assumes the adapter shows list in
                // order.
                bean=(BuyVipBean.DataListBean)parent.getItemAtPosition(position);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(false);
                }
                list.get(position).setSelect(true);
                zhifu.setText("￥"+list.get(position).getApp_price());
                adapter.notifyDataSetChanged();
            }
        });
        yesbuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming without a selected plan, or with a blank id or price, shows a toast
                // and keeps the screen open.
                if(bean!=null&&!StringUtils.isEmpty(bean.getId())&&!StringUtils.isEmpty(bean.getApp_price())){
                    singUtil.getOrderNum(userId,"开通蝶恋vip","4",
                            bean.getId(),bean.getApp_price(),bean.getApp_price(),"3","1",BuyVipActivity.this);
                    finish();
                }else {
                    ToastUtils.showMsg("请选择价钱");
                }
            }
        });
    }

    @Override
    protected void initData() {
        ShareUtils share = new ShareUtils(this);
        userId = share.getUserInfo().getUser_info().getUser_id();
        // Without a stored user id, no price list is requested and singUtil stays null.
        if(!StringUtils.isEmpty(userId)){
            singUtil = new SingUtil();
            getData(1);
        }
    }

    private void requestBaneerList() {
        ShareUtils share=new ShareUtils(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id",share.getUserInfo().getUser_info().getUser_id());
        // ad_class selects which group of ads the server returns for this banner.
        map.put("ad_class","6");
        OBDHttpUtil.postData("https://www.app-server.example/app.php/Other/Index/get_adlist", map,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        final BannerBean bean=GsonUtil.jsonToBean(response,BannerBean.class);
                        LogUtils.e("banner.............."+response);
                        // Logs the first image link only when the list has entries, so an empty
                        // list does not throw here.
                        if (bean.getList() != null && !bean.getList().isEmpty()) {
                            LogUtils.e("mybanner....."+bean.getList().get(0).getAd_img_link());
                        }
                        // Only status 1 fills the banner; any other status leaves it empty.
                        // startTurning(2000) advances a page every 2000 milliseconds.
                        if(bean.getStatus()==1){
                            banner.setPages(new CBViewHolderCreator<VipNetworkImageHolderView>() {
                                @Override
                                public VipNetworkImageHolderView createHolder() {
                                    return new VipNetworkImageHolderView();
                                }
                            }, bean.getList())
                                    //设置指示器是否可见
                                    .setPointViewVisible(true)
                                    //设置指示器的方向
                                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                                    .startTurning(2000);
                        }
                    }
                });
    }
    /**
     * The tag is sent as vip_type, turned into text by concatenation; for example, getData(1)
     * sends "1".
     */
    private void getData(int tag) {

        HashMap map = new HashMap();
        map.put("user_id", userId);
        map.put("vip_type", "" + tag);
        OBDHttpUtil.postData("https://www.app-server.example/app.php/MyCenter/Vip/price_list", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                BuyVipBean bean = GsonUtil.jsonToBean(response, BuyVipBean.class);

                if (bean.getStatus() == 1) {
                    // The plan list is stored for the click handler before a new adapter replaces
                    // any earlier one.
                    list=bean.getDataList();
                    adapter = new BuyVipAdapter(bean.getDataList(), BuyVipActivity.this,0);
                    listView.setAdapter(adapter);
                }
            }

        });
    }

    /**
     * A banner page holder for ConvenientBanner. createView builds one ImageView stretched to fill
     * the page, and UpdateUI loads each ad's image link into it.
     */
    public class VipNetworkImageHolderView implements Holder<BannerBean.ListBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView=new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, final BannerBean.ListBean data) {
         // Runs for each page shown, so the image view from createView is reused and given a new
         // link.
         ImageLoaderUtils.displayImage(data.getAd_img_link(),imageView);
        }
    }
}
