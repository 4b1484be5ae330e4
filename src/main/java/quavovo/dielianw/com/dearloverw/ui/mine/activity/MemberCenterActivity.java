/*
 * Shows whether the user's phone, real name, email and school are verified, above a rotating ad
 * banner. initData checks each field against the stored user info and either marks it as verified
 * or makes it clickable through onClick, which opens the matching verification screen via
 * jumpActivity. The banner list is requested as soon as the layout is set. Its callback fills the
 * ConvenientBanner with NetworkImageHolderView pages, and each page loads its ad image from a
 * link. The callback reads the banner field, so findId must have assigned it before the response
 * arrives.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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
import quavovo.dielianw.com.dearloverw.utils.StringUtils;
import quavovo.dielianw.com.dearloverw.utils.ViewTool;

import java.util.HashMap;

import okhttp3.Call;

public class MemberCenterActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Each of these four TextViews is both a status label and a button: a verified field shows
     * fixed text, and an unverified one gets this activity as its click listener.
     */
    private TextView phoneTv;
    private TextView emailTv;
    private TextView nameTv;
    private TextView schoolTv;

    private ConvenientBanner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_member_center);

        // The request is asynchronous, so the banner field is read only later, inside the
        // callback, not at this point.
        requestBaneerList();

    }


    private void requestBaneerList() {
        ShareUtils share = new ShareUtils(this);
        HashMap<String,String> map = new HashMap<>();
        // user_id is sent together with a fixed ad_class string form field.
        map.put("user_id", share.getUserInfo().getUser_info().getUser_id());
        map.put("ad_class", "8");
        OBDHttpUtil.postData("https://www.app.example/app.php/Other/Index/get_adlist", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                final BannerBean bean = GsonUtil.jsonToBean(response, BannerBean.class);
                LogUtils.e("banner.............." + response);
                // Logs the first image link only when the list has at least one entry, so get(0)
                // is never called on an empty list.
                if (bean.getList() != null && !bean.getList().isEmpty()) {
                    LogUtils.e("mybanner....." + bean.getList().get(0).getAd_img_link());
                }
                if (bean.getStatus() == 1) {
                    // On status 1 the banner gets a holder factory and the ad list. It shows page
                    // dots using the two indicator drawables, aligned to the right, and flips to
                    // the next page automatically every 2000 ms.
                    banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, bean.getList())

                            .setPointViewVisible(true)
                            .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                            .startTurning(2000);
                }
            }
        });
    }

    /**
     * ConvenientBanner uses this holder for its pages. createView builds one ImageView stretched
     * with FIT_XY, and UpdateUI loads the page's ad image into that same view, so createView must
     * run before UpdateUI on the same holder.
     */
    public class NetworkImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<BannerBean.ListBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, BannerBean.ListBean data) {
            ImageLoaderUtils.displayImage(data.getAd_img_link(), imageView);
        }
    }


    @Override
    protected void setBar() {
        ViewTool tool = new ViewTool(this);
        // The toolbar title comes from a string resource.
        tool.setToolbarTitle(getString(R.string.title_nopay));
        tool.showLine(false);
    }

    @Override
    protected void findId() {
        phoneTv = (TextView) findView(R.id.member_phone_tv);
        nameTv = (TextView) findView(R.id.member_name_tv);
        emailTv = (TextView) findView(R.id.member_email_tv);
        schoolTv = (TextView) findView(R.id.member_school_tv);
        banner = (ConvenientBanner) findView(R.id.convenientBanner);
    }

    @Override
    protected void initListener() {
        // Phone is the only field that always gets a listener; the other three get one in initData
        // only when they are unverified, so a verified phone still opens PhoneAttestionActivity.
        phoneTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        ShareUtils share = new ShareUtils(this);
        share.getUserInfo();
        // Verification flags are compared with the string "1", so null or any other value counts
        // as unverified. For example, a verify_educat of "1" clears the school background and
        // shows the verified text without adding a listener.
        if ("1".equals(share.getUserInfo().getUser_info().getVerify_educat())) {
            schoolTv.setBackground(null);
            schoolTv.setText("已认证");
        } else {
            schoolTv.setOnClickListener(this);
        }
        if ("1".equals(share.getUserInfo().getUser_info().getVerify_card())) {
            nameTv.setBackground(null);
            nameTv.setText("已认证");
        } else {
            nameTv.setOnClickListener(this);
        }

        // Email is judged by whether an address is present, not by a flag. When an address is
        // present the view is also disabled, which stops it from firing clicks.
        if (!StringUtils.isEmpty(share.getUserInfo().getUser_info().getUser_email())) {
            emailTv.setEnabled(false);
            emailTv.setText("已认证");
        } else {
            emailTv.setEnabled(true);
            emailTv.setOnClickListener(this);
        }

        // A present mobile number changes only the text; the listener set in initListener stays,
        // so the view remains clickable.
        if (!StringUtils.isEmpty(share.getUserInfo().getUser_info().getMobile())) {
            phoneTv.setText("已认证");
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, and ids without a case do nothing.
        switch (v.getId()) {
            case R.id.member_phone_tv:
                jumpActivity(PhoneAttestionActivity.class);
                break;
            case R.id.member_name_tv:
                jumpActivity(NameAttestionActivity.class);
                break;
            case R.id.member_email_tv:
                jumpActivity(EmailSettingActivity.class);
                break;
            case R.id.member_school_tv:
                jumpActivity(SchoolAccteActivity.class);
                break;

        }

    }


    /**
     * Starts the target screen with a bare intent that carries no extras.
     */
    private void jumpActivity(Class<?> jumpAty) {
        Intent intent = new Intent(this, jumpAty);
        startActivity(intent);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
