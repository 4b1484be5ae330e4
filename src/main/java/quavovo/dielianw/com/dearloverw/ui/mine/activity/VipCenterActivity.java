/*
 * Member-centre screen that shows an auto-turning advertisement banner and sends four buttons to
 * purchase and member screens. setWantShowContentView sets the layout and at once requests the
 * banner list for ad_class 8; the response fills the banner field that findId binds. Each banner
 * page is drawn by an inner holder that creates an ImageView and loads the page's image link into
 * it. The back button closes the screen.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.BannerBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.HashMap;

import okhttp3.Call;

public class VipCenterActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Each button opens one screen in onClick: zuanshi_btn opens BuyZuanShiActivity, vip_btn opens
     * BuyVipActivity, dielianflower_btn opens BuyDieLianActivity and lingqu_btn opens
     * MemberCenterActivity.
     */
    private TextView zuanshi_btn,vip,flower,nopay;
    private ImageView back;
    /**
     * Bound in findId and given pages only when the banner request answers with status 1; with any
     * other status it is left without pages.
     */
    private ConvenientBanner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_vip_center);
        requestBaneerList();
    }

    /**
     * Posts the stored login's user id and ad class "8". The first image link is logged only when
     * the list is non-null and non-empty, which keeps the get(0) call from failing on an empty
     * list.
     */
    private void requestBaneerList(){
        ShareUtils share=new ShareUtils(this);
        HashMap<String, String> map=new HashMap<>();
        map.put("user_id",share.getLogiinInfor().getUser_id() );
        map.put("ad_class",
                "8");
        OBDHttpUtil.postData("https://www.lovetrip.example/app.php/Other/Index/get_adlist", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                final BannerBean bean = GsonUtil.jsonToBean(response, BannerBean.class);
                LogUtils.e("banner"+"...................."+response);
                if (bean.getList() != null && !bean.getList().isEmpty()) {
                    LogUtils.e("mybanner....."+bean.getList().get(0).getAd_img_link());
                }
                if (bean.getStatus()==1){
                    // Each entry of bean.getList() becomes one page. The dot and dot_selected
                    // layouts mark the other pages and the current page, the dots sit at the
                    // right, and pages turn every 2000 ms.
                    banner.setPages(
                            new CBViewHolderCreator<VipNetworkImageHolderView>() {
                                @Override
                                public VipNetworkImageHolderView createHolder() {
                                    return new VipNetworkImageHolderView();
                                }
                            }, bean.getList())
                            //设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
                            .setPointViewVisible(true)
                            .setPageIndicator(new int[]{R.layout.dot,R.layout.dot_selected})
                            //设置指示器的方向水平居右
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                            //自动翻页，间隔两秒
                            .startTurning(2000);
                }
            }
        });
    }
    /**
     * Holds the single ImageView that a banner page draws with; createView must run before
     * UpdateUI, because UpdateUI writes into the view that createView stored.
     */
    public class VipNetworkImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<BannerBean.ListBean> {
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            // FIT_XY stretches each picture to fill the page, whatever its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerBean.ListBean data) {
            ImageLoaderUtils.displayImage(data.getAd_img_link(),imageView);
        }
    }
    /**
     * Leaves the toolbar unset; the layout's center_back image provides the back action through
     * onClick.
     */
    @Override
    protected void setBar() {

    }

    @Override
    protected void findId() {
        zuanshi_btn=findView(R.id.zuanshi_btn);
        vip=findView(R.id.vip_btn);
        flower=findView(R.id.dielianflower_btn);
        nopay=findView(R.id.lingqu_btn);
        banner=findView(R.id.center_convenientBanner);
        back=findView(R.id.center_back);
    }

    @Override
    protected void initListener() {
        zuanshi_btn.setOnClickListener(this);
        vip.setOnClickListener(this);
        flower.setOnClickListener(this);
        nopay.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    private void jumpActivity(Class<?> jumpAty) {
        Intent intent = new Intent(this, jumpAty);
        startActivity(intent);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.center_back:
                finish();
                break;
            case R.id.zuanshi_btn:
                jumpActivity(BuyZuanShiActivity.class);
                break;
            case R.id.vip_btn:
                jumpActivity(BuyVipActivity.class);
                break;
            case R.id.dielianflower_btn:
                jumpActivity(BuyDieLianActivity.class);
                break;
            case R.id.lingqu_btn:
                jumpActivity(MemberCenterActivity.class);
                break;
        }

    }
}
