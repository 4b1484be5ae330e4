/*
 * Shows a diamond purchase screen with a rotating ad banner, a list of price options and a buy
 * button. Two POST requests run on their own: requestBaneerList fills banner through
 * NetworkImageHolderView, and getData fills list and adapter. The item click handler stores the
 * chosen option in vipbean and marks one entry as selected. The buy handler reads vipbean and
 * passes it to SingUtil to create an order. The response handlers use views assigned in findId,
 * and the click handlers rely on list, adapter and singUtil, which are set by initData and
 * getData.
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
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.SingUtil;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;
import quavovo.dielianw.com.dearloverw.view.VipListView;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 购买钻石
 */
public class BuyZuanShiActivity extends BaseActivity {
    private ImageView back;
    private ConvenientBanner banner;
    private VipListView listView;
    /**
     * Price options from the last successful price_list response. The item click handler flips the
     * select flags on these entries and then refreshes the adapter.
     */
    List<BuyVipBean.DataListBean> list;
    private BuyVipAdapter adapter;
    /**
     * Shows the selected option's price with a yuan sign in front.
     */
    private TextView zhifu;
    private Button yesbuy;
    // 选择的bean
    BuyVipBean.DataListBean vipbean;
    // userid
    private String userId;
    /**
     * Created in initData only when a stored user id exists. The buy button uses it to request an
     * order.
     */
    private SingUtil singUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_buy_zuan_shi);
        // The banner request starts as soon as the layout is set. Its callback writes to banner,
        // which findId assigns.
        requestBaneerList();
    }

    @Override
    protected void setBar() {

    }

    // 获取广告图
    private void requestBaneerList() {
        ShareUtils share = new ShareUtils(BuyZuanShiActivity.this);
        HashMap<String,String> map = new HashMap<>();
        map.put("user_id",share.getLogiinInfor().getUser_id());
        // The user id from the stored login info and a fixed ad_class value are sent as-is.
        map.put("ad_class","7");
        OBDHttpUtil.postData("https://www.app.example/app.php/Other/Index/get_adlist", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // Only status 1 fills the banner. Any other status, or a network error, leaves it
                // empty and shows no message.
                BannerBean bean = GsonUtil.jsonToBean(response,BannerBean.class);
                if (bean.getStatus() == 1){
                    // setPages makes one NetworkImageHolderView per page from bean.getList().
                    // startTurning(2000) moves to the next page every 2000 ms.
                    banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, bean.getList())
                            //设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
                            .setPointViewVisible(true)
                            .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                            //设置指示器的方向
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                            .startTurning(2000);
                }
            }
        });
    }
    /**
     * Banner page holder. createView builds a stretched ImageView, and UpdateUI later loads the
     * entry's ad image link into that same view, so createView must run first.
     */
    public class NetworkImageHolderView implements Holder<BannerBean.ListBean> {
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }
        @Override
        public void UpdateUI(Context context, int position, BannerBean.ListBean data) {
            ImageLoaderUtils.displayImage(data.getAd_img_link(),imageView);
        }
    }


    @Override
    protected void findId() {
        listView = (VipListView) findViewById(R.id.zuanshi_list_buyvip);
        zhifu = (TextView) findViewById(R.id.zuanshi_num_price);
        yesbuy = (Button) findViewById(R.id.zuanshi_yesbuy);
        back = (ImageView) findView(R.id.xuanshi_back);
        // 广告位
        banner = (ConvenientBanner) findView(R.id.zuanshi_convenientBanner);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Saves the tapped bean, clears every select flag, then sets only the tapped one.
                // For example, tapping position 2 of 4 leaves only index 2 selected and the label
                // shows "￥" plus its app_price.
                vipbean = (BuyVipBean.DataListBean) adapterView.getItemAtPosition(i);
                for (int j = 0; j < list.size(); j++){
                    list.get(j).setSelect(false);
                }
                list.get(i).setSelect(true);
                zhifu.setText("￥" + list.get(i).getApp_price());
                adapter.notifyDataSetChanged();
            }
        });
        yesbuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing tapped yet, or an option with an empty id or price, gives the "choose a
                // price" toast and no order.
                if (vipbean == null || StringUtils.isEmpty(vipbean.getId()) || StringUtils.isEmpty(vipbean.getApp_price())){
                    ToastUtils.showMsg("请选择价钱");
                }else {
                    // app_price is passed twice, together with fixed literal codes. The screen
                    // finishes right after the call returns.
                    singUtil.getOrderNum(userId,"购买蝶恋钻石","4",vipbean.getId(),
                            vipbean.getApp_price(),vipbean.getApp_price(),"3","1",BuyZuanShiActivity.this);
                    finish();
                }
            }
        });

    }

    @Override
    protected void initData() {
        ShareUtils share = new ShareUtils(BuyZuanShiActivity.this);
        // The user id comes from the stored login info. Only a non-empty id creates singUtil and
        // loads the price list.
        userId = share.getLogiinInfor().getUser_id();
        if (!StringUtils.isEmpty(userId)){
            singUtil = new SingUtil();
            getData();
        }
    }
    private void getData(){
        HashMap<String,String> map = new HashMap<>();
        map.put("user_id",userId);
        // A fixed vip_type value is sent with the user id.
        map.put("vip_type","2");

        OBDHttpUtil.postData("https://www.app.example/app.php/MyCenter/Vip/price_list", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                BuyVipBean bean = GsonUtil.jsonToBean(response,BuyVipBean.class);
                    // Only status 1 stores the list and builds the adapter, which is passed a mode
                    // argument of 1. Other statuses leave the list empty.
                    if (bean.getStatus() == 1){
                        list = bean.getDataList();
                        adapter = new BuyVipAdapter(bean.getDataList(),BuyZuanShiActivity.this,1);
                        listView.setAdapter(adapter);
                    }
            }
        });
    }
}
