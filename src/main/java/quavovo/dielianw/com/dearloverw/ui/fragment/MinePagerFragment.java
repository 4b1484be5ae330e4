/*
 * Builds the "mine" tab page: it inflates the layout, fills the nickname, avatar and badge icons
 * from the user record that ShareUtils caches, and sends taps on each row to another screen.
 * Changing the avatar runs through several methods in turn. A tap on the avatar opens a popup, the
 * camera or gallery choice starts an activity with request code 4 or 2, and onActivityResult shows
 * the picked image in the circle view and uploads it. The gift row first posts to the server and
 * opens the gift screen only when the answer comes back. Request code 9 from the new-person gift
 * screen shows a highlight mask over the avatar.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jock.lib.HighLight;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.GiftCountBean;
import quavovo.dielianw.com.dearloverw.bean.UpPersonPhotoBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.BuyZuanShiActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.GirlLimtPrigeActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.LimtPrigeActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MemberCenterActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MyAcountActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MyCenterActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MyGiftActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MyJounerActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.NewPersonGiftActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.OrdersActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.SettingActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.VipCenterActivity;
import quavovo.dielianw.com.dearloverw.utils.DensityUtil;
import quavovo.dielianw.com.dearloverw.utils.FileUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ImageUtils;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;
import quavovo.dielianw.com.dearloverw.view.CircleImageView;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

/**
 * One onClick serves every row that initView registers, switching on the view id.
 */
public class MinePagerFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    /**
     * initData toggles only king, school, name and jibie; backImg, email and phone are looked up
     * but not changed afterwards.
     */
    private ImageView backImg, email, name, school, phone, jibie, king;//背景图片
    private CircleImageView circleImageView;
    private PopupWindow popupWindow;
    /**
     * Set by selectPicFromCamera before the camera starts and read back in onActivityResult for
     * code 4, because the camera writes into this path instead of returning the image.
     */
    private File mCurrentPhotoFile;
    /**
     * Request code sent with the crop intent in cropImage.
     */
    public static final int CROP_IMAGE = 8;
    /**
     * Output location handed to the crop activity, so the cropped image is written here rather
     * than returned in the result intent.
     */
    private Uri imgUri = null;
    private ShareUtils share;
    private TextView nicheng;
    private HighLight mHightLight;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout attributes are not applied against the container.
        view = inflater.inflate(R.layout.fragment_mycenter, null);
        // initView must run first, since initData writes into the views it looks up.
        initView();
        initData();
        return view;
    }

    private void initData() {
        share = new ShareUtils(getActivity());
        // When no user record comes back, the page keeps the texts and icon states from the
        // layout.
        UserBean bean = share.getUserInfo();
        if (bean != null) {

            // An empty nickname clears the text instead of leaving the layout's placeholder.
            if (StringUtils.isEmpty(bean.getUser_info().getUser_nicename())) {
                nicheng.setText("");
            } else {
                nicheng.setText(bean.getUser_info().getUser_nicename());
            }


            if (!StringUtils.isEmpty(bean.getUser_info().getAvatar())) {
                ImageLoaderUtils.displayImage(share.getUserInfo().getUser_info().getAvatar(), circleImageView);
            }

            //皇冠
            if (StringUtils.isEquals(share.getUserInfo().getUser_info().getIf_king(), "1")) {
                king.setVisibility(View.VISIBLE);
            } else {
                king.setVisibility(View.GONE);
            }

            // These three badges are only ever made visible here, never hidden, so any other flag
            // value leaves the layout default.
            if ("1".equals(share.getUserInfo().getUser_info().getVerify_educat())) {
                school.setVisibility(View.VISIBLE);
            }
            if ("1".equals(share.getUserInfo().getUser_info().getVerify_card())) {
                name.setVisibility(View.VISIBLE);
            }
            // Level "3" is the one value that shows the jibie icon.
            if ("3".equals(share.getUserInfo().getUser_info().getLevel())) {
                jibie.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rows are kept as locals because only their click registration matters after this.
     */
    private void initView() {
        LinearLayout lin_vip = (LinearLayout) view.findViewById(R.id.lin_vip);
        LinearLayout ly_vipcenter = (LinearLayout) view.findViewById(R.id.ly_vipcenter);
        LinearLayout ly_qiangjing_privilege = (LinearLayout) view.findViewById(R.id.ly_qiangjing_privilege);
        ImageView setting = (ImageView) view.findViewById(R.id.my_setting);
        ImageView searching = (ImageView) view.findViewById(R.id.search_img);
        RelativeLayout newperson_gift = (RelativeLayout) view.findViewById(R.id.newperson_gift);
        RelativeLayout re_myaccount = (RelativeLayout) view.findViewById(R.id.re_myaccount);
        RelativeLayout re_myorder = (RelativeLayout) view.findViewById(R.id.re_myorder);
        RelativeLayout re_mygift = (RelativeLayout) view.findViewById(R.id.re_mygift);
        RelativeLayout re_myjourney = (RelativeLayout) view.findViewById(R.id.re_myjourney);
        RelativeLayout re_renzheng = (RelativeLayout) view.findViewById(R.id.re_renzheng);
        TextView ziliao = (TextView) view.findViewById(R.id.ziliao_tv);
        backImg = (ImageView) view.findViewById(R.id.mybackgroung_img);
        circleImageView = (CircleImageView) view.findViewById(R.id.mycenter_mycirclephoto);
        phone = (ImageView) view.findViewById(R.id.img_phone);
        name = (ImageView) view.findViewById(R.id.img_name);
        email = (ImageView) view.findViewById(R.id.img_email);
        school = (ImageView) view.findViewById(R.id.img_school);
        jibie = (ImageView) view.findViewById(R.id.img_jibie);
        nicheng = (TextView) view.findViewById(R.id.mine_nicheng);
        king = (ImageView) view.findViewById(R.id.king_img);
        lin_vip.setOnClickListener(this);
        ly_vipcenter.setOnClickListener(this);
        ly_qiangjing_privilege.setOnClickListener(this);
        setting.setOnClickListener(this);
        searching.setOnClickListener(this);
        newperson_gift.setOnClickListener(this);
        re_myaccount.setOnClickListener(this);
        re_myorder.setOnClickListener(this);
        re_mygift.setOnClickListener(this);
        re_myjourney.setOnClickListener(this);
        ziliao.setOnClickListener(this);
        re_renzheng.setOnClickListener(this);
        circleImageView.setOnClickListener(this);
    }

    /**
     * Used for screens that need no extras.
     */
    private void jumpActivity(Class<?> jumpAty) {
        startActivity(new Intent(getActivity(), jumpAty));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_setting://设置

                jumpActivity(SettingActivity.class);
                break;
            case R.id.search_img://查找
                // The search screen is started directly, without extras.
                startActivity(new Intent(getActivity(), SearchPeopleActivity.class));
                break;
            case R.id.ziliao_tv://个人资料

                // The user's own id goes in as "uid", so the profile screen shows the current
                // user.
                Intent itent = new Intent(getActivity(), MyCenterActivity.class);
                itent.putExtra("uid",share.getUserInfo().getUser_info().getUser_id());
                startActivity(itent);
                break;
            case R.id.lin_vip://开通钻石(小钻石)
                jumpActivity(BuyZuanShiActivity.class);
                break;
            case R.id.ly_vipcenter://VIP中心
                jumpActivity(VipCenterActivity.class);
                break;
            case R.id.ly_qiangjing_privilege://抢镜特权

                // Sex "1" opens LimtPrigeActivity and "2" opens GirlLimtPrigeActivity; any other
                // value does nothing.
                if (share.getUserInfo().getUser_info().getSex().equals("1")) {//男

                    jumpActivity(LimtPrigeActivity.class);
                } else if (share.getUserInfo().getUser_info().getSex().equals("2")) {//女

                    jumpActivity(GirlLimtPrigeActivity.class);
                }
                break;
            case R.id.newperson_gift://新人有礼
                // Request code 9 lets onActivityResult show the tip mask once this screen returns
                // with RESULT_OK.
                startActivityForResult(new Intent(getActivity(), NewPersonGiftActivity.class), 9);
                break;
            case R.id.re_renzheng://认证信息
                jumpActivity(MemberCenterActivity.class);
                break;
            case R.id.re_myaccount://我的账户
                jumpActivity(MyAcountActivity.class);
                break;
            case R.id.re_myorder://我的订单
                jumpActivity(OrdersActivity.class);
                break;
            case R.id.re_mygift://我的礼物
                // Opening the gift screen waits for requestGiftCount, because it needs the counts
                // fetched from the server.
                requestGiftCount();
                break;
            case R.id.re_myjourney://我的行程

                jumpActivity(MyJounerActivity.class);
                break;
            case R.id.mycenter_mycirclephoto://点击头像 上传
                showPopupWindow();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The same page name is passed to onPageStart and onPageEnd, so the analytics agent can
        // pair them and count time spent on this page.
        MobclickAgent.onPageStart("mineScreen"); //统计页面
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("mineScreen");
    }
    //我的礼物接口
    private void requestGiftCount() {
        // The request body holds only the current user's id.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", share.getUserInfo().getUser_info().getUser_id());
        OBDHttpUtil.postData("https://api.app.example/app.php/MyCenter/MyGift/gift_count", map, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {

                // appcet_tota is passed on as "mygiftconut" and give_total as "give_total".
                GiftCountBean bean = GsonUtil.jsonToBean(response, GiftCountBean.class);
                LogUtils.e("=========-------" + bean.getAppcet_tota());
                // the user may have left the screen before the answer came
                if (bean.getStatus() == 1 && getActivity() != null) {

                    Intent it = new Intent(getActivity(), MyGiftActivity.class);
                    it.putExtra("mygiftconut", bean.getAppcet_tota());
                    it.putExtra("give_total", bean.getGive_total());
                    startActivity(it);

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity act = getActivity();

        // Every result other than RESULT_OK, such as a cancelled pick, is ignored for all request
        // codes.
        if (resultCode == act.RESULT_OK) {
            switch (requestCode) {
                case 4: // 拍照
                    // The camera's data intent is not read; the image is taken from the file
                    // passed as EXTRA_OUTPUT, and the check skips the case where nothing was
                    // written.
                    if (mCurrentPhotoFile != null && mCurrentPhotoFile.exists()) {
                        setImagePhoto(mCurrentPhotoFile.getAbsolutePath()); // 展示图片
                        uploadHead(mCurrentPhotoFile);
                    }

                    break;

                case 2: // 本地相册

                    // The gallery returns the chosen image as a URI in the result intent.
                    if (data != null) {

                        Uri selectedImage = data.getData();

                        if (selectedImage != null) {
                            getPicByUri(selectedImage);
                        }
                    }
                    break;
                // Result from NewPersonGiftActivity, started with code 9 in onClick.
                case 9:
                    showTipMask();
                    break;
            }

        }

    }

    /**
     * Decodes the file to the avatar view's current size; when decoding gives no bitmap, the old
     * image stays.
     */
    private void setImagePhoto(String path) {
        if (circleImageView != null) {
            Bitmap bitmap = ImageUtils.getBitmapFromSD(
                    path, circleImageView.getWidth(),
                    circleImageView.getHeight());
            if (bitmap != null) {
                circleImageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Turns a picked URI into a file path. It first reads the DATA column through the content
     * resolver; when the query gives no cursor, the URI's own path is treated as a file path.
     */
    public void getPicByUri(Uri selectedImage) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        // A null projection returns all columns; filePathColumn serves only to find the index of
        // the DATA column.
        Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                null, null, null, null);

        if (cursor != null) {
            // 是图库
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // an empty answer, or one without the path column, gives no path
            String picturePath = cursor.getCount() > 0 && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();

            // 返回选择的照片地址，设置到头像
            if (picturePath != null && !picturePath.equals("null")) {
                setImagePhoto(picturePath);
                try {
                    // Upload errors thrown here are printed and do not stop the page; the image
                    // already shown stays.
                    uploadHead(new File(picturePath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        } else {// 无查询结果时按文件路径处理
            File file = new File(selectedImage.getPath());
            if (file.exists()) {
                setImagePhoto(file.getAbsolutePath());
                uploadHead(file);
            }
        }

    }
    //上传头像
    private void uploadHead(final File file) {
        // This local instance shadows the field, but it reads the same cached user record.
        ShareUtils share = new ShareUtils(getActivity());
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", share.getUserInfo().getUser_info().getUser_id());
        // Sends the image as a multipart upload along with the user id, using the file's own name.
        OBDHttpUtil.upImg("https://api.app.example/app.php/User/Info/edit_avatar", map, file.getName(), file, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("shangchuan..." + response);

                UpPersonPhotoBean bean = GsonUtil.jsonToBean(response, UpPersonPhotoBean.class);
                // Status 1 shows the success toast; any other status shows the failure toast.
                if (bean.getStatus()==1) {
                    ToastUtils.showMsg("上传成功");
                } else {
                    ToastUtils.showMsg("失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });

    }

    @SuppressLint("NewApi")
    private void showPopupWindow() {

        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.uploadphoto_pupwindow, null);
        // 设置按钮的点击事件

        Button buttonCamare = (Button) contentView
                .findViewById(R.id.newschool_camare);

        Button buttonpick = (Button) contentView
                .findViewById(R.id.newschool_pick);
        Button buttonCancle = (Button) contentView
                .findViewById(R.id.newschool_cancle);
        MyOnListener myOnListener = new MyOnListener();
        buttonCamare.setOnClickListener(myOnListener);
        buttonpick.setOnClickListener(myOnListener);
        buttonCancle.setOnClickListener(myOnListener);

        // Full screen in both dimensions and focusable, so it takes key events such as back.
        popupWindow = new PopupWindow(contentView,

                ActionBar.LayoutParams.MATCH_PARENT,

                ActionBar.LayoutParams.MATCH_PARENT, true);

        popupWindow.setTouchable(true);

        // A background drawable is needed for outside touches and the back key to dismiss the
        // popup on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOutsideTouchable(true);

        // Anchored to the activity's decor view at the bottom centre, with no offset.
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(),

                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Handles the three popup buttons: camera, gallery and cancel.
     */
    class MyOnListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.newschool_camare:
                    selectPicFromCamera();
                    break;
                case R.id.newschool_pick:
                    selectPicFromLocal();
                    break;
                case R.id.newschool_cancle:
                    popupWindow.dismiss();
                default:
                    break;

            }

            // The popup is dismissed after any button, so it is gone by the time the camera or
            // gallery opens.
            popupWindow.dismiss();

        }

    }

    /**
     * Does nothing when FileUtils reports the SD card unavailable, so no file is prepared and no
     * camera starts.
     */
    public void selectPicFromCamera() {
        if (!FileUtils.isSDCardAvailable()) {
            return;
        }

        String picPath = Environment.getExternalStorageDirectory().getPath()
                + "/professor/mypic/";
        // The name is whatever FileUtils.getFileName returns with "jpg" appended; mkdirs creates
        // the folders so the camera can write there.
        String fileName = FileUtils.getFileName() + "jpg";
        mCurrentPhotoFile = new File(picPath + fileName);
        mCurrentPhotoFile.getParentFile().mkdirs();

        // Request code 4 routes the result to the camera branch of onActivityResult.
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(mCurrentPhotoFile)), 4);

    }

    @SuppressLint("NewApi")
    public void selectPicFromLocal() {
        Intent intent;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 2);

    }

    /**
     * Asks the system crop activity for a square (aspect 1:1) crop, with output width and height
     * of 90 dp each, converted to pixels by DensityUtil.
     */
    private void cropImage(Uri srcUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(srcUri, "image/*");

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", DensityUtil.dip2px(getActivity(), 90));// 输出图片大小
        intent.putExtra("outputY", DensityUtil.dip2px(getActivity(), 90));
        imgUri = ImageUtils.createImagePathUri(getActivity());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        // With return-data false the result goes to imgUri, not into the result intent.
        intent.putExtra("return-data", false);
        startActivityForResult(intent, CROP_IMAGE);
    }

    /**
     * Puts a highlight mask over the avatar with the info_up tip below it, and the click callback
     * does nothing. getPos sets the tip's left margin to the avatar's horizontal centre and its
     * top margin to the avatar's bottom. For example, a rect from left 100 to right 300 gives
     * leftMargin 300 - 200/2 = 200.
     */
    public void showTipMask(){
        mHightLight = new HighLight(getActivity());
        mHightLight
                .setClickCallback(new HighLight.OnClickCallback() {
                    @Override
                    public void onClick() {

                    }
                })
                .addHighLight(R.id.mycenter_mycirclephoto, R.layout.info_up,
                        new HighLight.OnPosCallback() {
                            @Override
                            public void getPos(float rightMargin, float bottomMargin,
                                               RectF rectF, HighLight.MarginInfo marginInfo) {
                                marginInfo.leftMargin = rectF.right - rectF.width()/2f;
                                marginInfo.topMargin = (rectF.bottom);
                            }
                        });
        // The mask is built fresh on each call and shown at once.
        mHightLight.show();
    }
}
