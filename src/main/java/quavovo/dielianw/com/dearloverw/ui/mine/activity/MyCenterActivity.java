/*
 * Shows the signed-in user's own profile page: their header details, partner preferences,
 * verification badges and a horizontal photo album, plus a way to add album photos. Setup runs in
 * a fixed order. setWantShowContentView inflates the layout, reads user_id from ShareUtils, binds
 * the views and wires the listeners; initData then fires the network requests that depend on them.
 * The profile response fills every text view by turning numeric codes into labels and then chains
 * the album request. When the activity is started with the "uploadtag" extra and
 * Bimp.tempSelectBitmap holds picked photos, init uploads each one and reloads the album after the
 * response for the last index.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jock.lib.HighLight;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.MyCenterAdapter;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.PhotoBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.photo.activity.AlbumActivity;
import quavovo.dielianw.com.dearloverw.photo.util.Bimp;
import quavovo.dielianw.com.dearloverw.photo.util.PublicWay;
import quavovo.dielianw.com.dearloverw.photo.util.Res;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;
import quavovo.dielianw.com.dearloverw.view.CircleImageView;
import quavovo.dielianw.com.dearloverw.view.HorizontalListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Also serves as the click listener for the back bar, the edit row and the add-photo button, all
 * routed through onClick by view id.
 */
public class MyCenterActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout back;
    //相册
    private HorizontalListView rv_person_photo;
    private List<String> list = new ArrayList<>();
    private LinearLayout ll_person_edit;
    private ImageView iv_person_back;
    private CircleImageView iv_person_head;
    private TextView tv_person_name;
    private TextView tv_person_age;
    private TextView tv_person_height;
    private TextView tv_person_space;
    private TextView tv_person_data;
    /**
     * Logged-in user's id, read once during setup; every request sends it, sometimes under two
     * keys, because the viewer and the viewed user are the same person.
     */
    private String user_id;


    private TextView tv_choose_national;
    private TextView tv_choose_age;
    private TextView tv_choose_height;
    private TextView tv_choose_workspace;
    private TextView tv_choose_education;
    private TextView tv_choose_house;
    private TextView tv_choose_car;
    private TextView tv_choose_marry;
    private TextView tv_choose_income;
    private TextView tv_choose_native;
    private TextView tv_phone_approve;
    private TextView tv_truename_approve;
    private TextView tv_email_approve;
    private TextView tv_education_approve;
    private TextView tv_infor_name;
    private TextView tv_infor_sex;
    private TextView tv_infor_space;
    private TextView tv_infor_data;
    private TextView tv_infor_height;
    private TextView tv_infor_weight;
    private TextView tv_infor_education;
    private TextView tv_infor_marry;
    private TextView tv_infor_income;
    private ImageView king;

    private TextView tv_introduction_show;
    /**
     * Guide overlay built by showTipMask; kept in a field so it stays referenced while it is
     * shown.
     */
    private HighLight mHightLight;
    /**
     * Private "mycenter" preferences file; it only stores the "noShow" flag that decides whether
     * the upload guide appears.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Last parsed album response; its list goes into listPhoto.
     */
    private PhotoBean photoBean;
    /**
     * Current album entries, replaced on every album load; the item-click handler builds its URL
     * and id lists from this same list, so click positions match the adapter's rows.
     */
    List<PhotoBean.DataListBean> listPhoto = new ArrayList<>();
    private ImageView addImg;

    /**
     * Recreated on every album load rather than updated in place.
     */
    MyCenterAdapter adapter;
    /**
     * Holds the most recently shown upload popup so MyOnListener can dismiss it.
     */
    private PopupWindow popupWindow;
    private boolean isFirst;
    /**
     * Static, so one bitmap is shared by all instances and outlives the activity; it is decoded
     * again on each setup, replacing the previous one.
     */
    public static Bitmap bimap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No extra work here; the screen is built in the BaseActivity hooks overridden below.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setWantShowContentView() {
        Res.init(MyCenterActivity.this);
        // Adds this instance to a static list shared across classes in the photo package.
        PublicWay.activityList.add(this);
        bimap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.icon_addpic_unfocused);
        setContentView(R.layout.activity_my_center);
        // user_id must be read here, before initData, because both network requests and the upload
        // send it.
        shareUtils = new ShareUtils(this);
        user_id = shareUtils.getLogiinInfor().getUser_id();
        findId();
        sharedPreferences = getSharedPreferences("mycenter", MODE_PRIVATE);
        // The key defaults to true, so a missing key counts as a first visit; true means the guide
        // has not been shown yet.
        isFirst = sharedPreferences.getBoolean("noShow", true);
        // show the upload guide only on the first visit
        if (isFirst == true) {
            // Posted to addImg so it runs after layout, when the button has real bounds for
            // HighLight to measure; the flag is written false only after the guide is shown, and
            // commit() writes it synchronously.
            addImg.post(new Runnable() {
                @Override
                public void run() {
                    showTipMask();
                    editor = sharedPreferences.edit();
                    editor.putBoolean("noShow", false);
                    editor.commit();
                }
            });
        }
        // Runs after findId because it sets listeners on the bound view fields.
        initListener();

    }

    /**
     * Both flags are recomputed on every call to init; an upload needs both of them to be true.
     */
    private boolean uploadAsked;
    private boolean photosPicked;

    // uploads the photos picked in the album when coming back with "uploadtag"
    private void init() {
        // Reads the Intent that started this instance; a missing extra counts as no upload
        // request.
        Intent intent = getIntent();
        if (intent != null) {
            uploadAsked = intent.getBooleanExtra("uploadtag", false);
        }
        // photosPicked is true only when the shared picker selection holds at least one image.
        if (Bimp.tempSelectBitmap.size() == 0) {
            photosPicked = false;
        } else {
            photosPicked = true;
        }

        // One map holding only user_id, passed unchanged to every upload in the loop below.
        HashMap mp = new HashMap();
        mp.put("user_id", user_id);
        if (uploadAsked && photosPicked) {
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                String imagePath = Bimp.tempSelectBitmap.get(i).getImagePath();
                // Each file gets its index plus the last index. For example, with three picks the
                // calls get (0, 2), (1, 2) and (2, 2), so only the callback for index 2 refreshes
                // the album.
                upImg(mp, new File(imagePath), i, Bimp.tempSelectBitmap.size() - 1);
            }
        }

    }

    /**
     * Posts one file to the album upload endpoint, with the file's own name as its upload name and
     * the map as extra parameters; i and size tell the callback whether this is the last file.
     */
    private void upImg(HashMap map, File file, final int i, final int size) {
        OBDHttpUtil.upallImg("https://www.datingapp.example/app.php/MyCenter/Album/upload", map,
                file.getName(), file, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Every response is logged, whatever its index or status.
                        LogUtils.e("mycenter_photo..." + response);
                        PhotoBean bean = GsonUtil.jsonToBean(response, PhotoBean.class);
                        // refresh the album once the last photo is uploaded
                        if (bean.getStatus() == 1 && i == size) {
                            ToastUtils.showMsg(bean.getMsg());
                            setPersonPhoto();
                        }
                    }
                });
    }

    @Override
    protected void setBar() {
    }

    private ShareUtils shareUtils;


    @Override
    protected void initData() {
        // Both calls rely on user_id and the views set in setWantShowContentView. The profile load
        // also chains the album load, and init starts any pending uploads.
        initResouse();
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
//            返回
            case R.id.mycenter_back_re:
                finish();
                break;
            // Opens the profile editor and finishes this screen, so a later visit builds a new
            // instance that fetches fresh data.
            case R.id.mycenter_ll_person_edit:
                Intent intent = new Intent(MyCenterActivity.this, MineEditorActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.mycenter_addimg:
                showPopupWindow();
                break;

        }
    }

    /**
     * Builds a fresh popup on every tap. The camera button is hidden, so the only choices are
     * picking from the album or cancelling.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(MyCenterActivity.this).inflate(R.layout.uploadphoto_pupwindow, null);

        Button buttoncamare = (Button) contentView.findViewById(R.id.newschool_camare);
        buttoncamare.setVisibility(View.GONE);
        Button buttonpick = (Button) contentView.findViewById(R.id.newschool_pick);
        Button buttonCancle = (Button) contentView.findViewById(R.id.newschool_cancle);
        MyOnListener myOnListener = new MyOnListener();
        buttonpick.setOnClickListener(myOnListener);
        buttonCancle.setOnClickListener(myOnListener);

        // Covers the whole screen, and the true argument makes it focusable so it receives touches
        // and the back key.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        // A background drawable is needed for PopupWindow to close on outside touches on older
        // Android versions; the empty BitmapDrawable supplies one without visible content.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Anchored to the decor view and aligned bottom-centre, with no offset.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Handles the two popup buttons; the popup is dismissed after either choice.
     */
    class MyOnListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.newschool_pick:

                    // Clears the shared selection before opening the album, so a later upload
                    // sends only the newly picked images and none left over from earlier.
                    Bimp.tempSelectBitmap.clear();
                    Intent intent = new Intent(MyCenterActivity.this, AlbumActivity.class);
                    intent.putExtra("activityIntentTag", 1);
                    startActivity(intent);
                    // This screen is finished, so the upload in init can only run in a new
                    // instance started with "uploadtag".
                    finish();
                    break;
                case R.id.newschool_cancle:
                    popupWindow.dismiss();
                    break;
            }
            // Runs after both cases, so the popup closes whichever button was pressed.
            popupWindow.dismiss();
        }
    }

    /**
     * Loads the profile with user_id sent as both "user_id" and "uid", fills every section from
     * the response, and only then loads the album.
     */
    private void initResouse() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("uid", user_id);
        OBDHttpUtil.postData("https://www.datingapp.example/app.php/User/Info/get_user_info", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request is only logged; the views keep their layout text, and the album
                // is never requested because that call sits in onResponse.
                Log.e("MyCenter", "---------------->" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                UserBean userbean = GsonUtil.jsonToBean(response, UserBean.class);
                UserBean.UserInfoBean user_info = userbean.getUser_info();
                String user_nicename = user_info.getUser_nicename();

                ImageLoaderUtils.displayImage(user_info.getAvatar(), iv_person_head);
                // The king icon shows only when if_king equals "1"; any other value hides it.
                if (StringUtils.isEquals(user_info.getIf_king(), "1")) {
                    king.setVisibility(View.VISIBLE);

                } else {
                    king.setVisibility(View.GONE);
                }

                // The placeholder is set first and replaced only for a real value; for example, a
                // height of "170" becomes "170cm".
                tv_person_height.setText("未填写");
                if (!user_info.getHeight().equals("未填写")) {
                    tv_person_height.setText(user_info.getHeight() + "cm");
                }
                // Same pattern as height with an age suffix; for example, "28" is shown as "28岁".
                if (!user_info.getAge().equals("未填写")) {
                    tv_person_age.setText(user_info.getAge() + "岁");
                } else {
                    tv_person_age.setText("未填写");
                }
                tv_person_name.setText(user_nicename);
                // Only the province is checked for the placeholder; when it is filled, province
                // and city are joined with no separator.
                if (StringUtils.isEquals(user_info.getArea_provice_str(), "未填写")) {
                    tv_person_space.setText("未填写");
                } else {
                    tv_person_space.setText(user_info.getArea_provice_str() + user_info.getArea_city_str());
                }
                // The growth score is shown as a raw number followed by a percent sign.
                tv_person_data.setText(user_info.getScore_grow() + "%");
                tv_choose_national.setText(user_info.getNation());

                // The range is written when either bound is filled; for example, min "25" and max
                // "30" give "25—30岁". If neither is filled, the view is not touched.
                if (!StringUtils.isEquals(user_info.getSpouse_age_min(), "未填写") || !StringUtils.isEquals(user_info.getSpouse_age_max(), "未填写")) {
                    tv_choose_age.setText(user_info.getSpouse_age_min() + "—" + user_info.getSpouse_age_max() + "岁");
                }
                // The raw maximum is set first, so when both bounds hold the placeholder the view
                // shows that placeholder; otherwise the line below replaces it with "min-max" plus
                // cm.
                tv_choose_height.setText(user_info.getSpouse_height_max());
                if (!StringUtils.isEquals(user_info.getSpouse_height_max(), "未填写") || !StringUtils.isEquals(user_info.getSpouse_height_min(), "未填写")) {
                    tv_choose_height.setText(user_info.getSpouse_height_min() + "-" + user_info.getSpouse_height_max() + "cm");
                }

                // Shows the single placeholder only when both hometown parts are unfilled;
                // otherwise the two strings are joined.
                if (StringUtils.isEquals(user_info.getSpouse_hometown_provice_str(), "未填写") && StringUtils.isEquals(user_info.getSpouse_hometown_city_str(), "未填写")) {
                    tv_choose_native.setText("未填写");
                } else {
                    tv_choose_native.setText(user_info.getSpouse_hometown_provice_str() + user_info.getSpouse_hometown_city_str());
                }

                // Education codes "1" to "4" map to four level labels, and any other value,
                // including the placeholder, shows the placeholder.
                if (user_info.getSpouse_education().equals("1")) {
                    tv_choose_education.setText("大专以下");
                } else if (user_info.getSpouse_education().equals("2")) {
                    tv_choose_education.setText("本科");
                } else if (user_info.getSpouse_education().equals("3")) {
                    tv_choose_education.setText("硕士");
                } else if (user_info.getSpouse_education().equals("4")) {
                    tv_choose_education.setText("博士及以上");
                } else {
                    tv_choose_education.setText("未填写");
                }
                // Same rule as hometown, applied to the preferred work area.
                if (StringUtils.isEquals(user_info.getSpouse_area_provice_str(), "未填写") && StringUtils.isEquals(user_info.getSpouse_area_city_str(), "未填写")) {
                    tv_choose_workspace.setText("未填写");
                } else {
                    tv_choose_workspace.setText(user_info.getSpouse_area_provice_str() + user_info.getSpouse_area_city_str());
                }
                // Housing codes "1" to "4" map to four labels; anything else shows the
                // placeholder.
                if (user_info.getSpouse_house_number().equals("1")) {
                    tv_choose_house.setText("已购房（无贷款）");
                } else if (user_info.getSpouse_house_number().equals("2")) {
                    tv_choose_house.setText("已购房（有贷款）");
                } else if (user_info.getSpouse_house_number().equals("3")) {
                    tv_choose_house.setText("与父母同住");
                } else if (user_info.getSpouse_house_number().equals("4")) {
                    tv_choose_house.setText("租房");
                } else {
                    tv_choose_house.setText("未填写");
                }

                // Car codes "1" to "3" map to three labels; anything else shows the placeholder.
                if (user_info.getSpouse_car_number().equals("1")) {
                    tv_choose_car.setText("已购车（无贷款)");
                } else if (user_info.getSpouse_car_number().equals("2")) {
                    tv_choose_car.setText("已购车（有贷款）");
                } else if (user_info.getSpouse_car_number().equals("3")) {
                    tv_choose_car.setText("未购车");
                } else {
                    tv_choose_car.setText("未填写");
                }

                // Marital codes "1" to "3" map to three labels; the same mapping is reused below
                // for the user's own status.
                if (user_info.getSpouse_marital_status().equals("1")) {
                    tv_choose_marry.setText("未婚");
                } else if (user_info.getSpouse_marital_status().equals("2")) {
                    tv_choose_marry.setText("离异");
                } else if (user_info.getSpouse_marital_status().equals("3")) {
                    tv_choose_marry.setText("丧偶");
                } else {
                    tv_choose_marry.setText("未填写");
                }


                // Income codes "1" to "5" map to five bands; anything else shows the placeholder.
                if (StringUtils.isEquals(user_info.getSpouse_monthly_income(), "1")) {
                    tv_choose_income.setText("2000以下");
                } else if (StringUtils.isEquals(user_info.getSpouse_monthly_income(), "2")) {
                    tv_choose_income.setText("2000－5000");
                } else if (StringUtils.isEquals(user_info.getSpouse_monthly_income(), "3")) {
                    tv_choose_income.setText("5000－10000");
                } else if (StringUtils.isEquals(user_info.getSpouse_monthly_income(), "4")) {
                    tv_choose_income.setText("10000－30000");
                } else if (StringUtils.isEquals(user_info.getSpouse_monthly_income(), "5")) {
                    tv_choose_income.setText("30000以上");
                } else {
                    tv_choose_income.setText("未填写");
                }


                tv_infor_name.setText(user_info.getTrue_name());
                // Only "1" gives the first label; every other value, including an empty one, gives
                // the second.
                if (user_info.getSex().equals("1")) {
                    tv_infor_sex.setText("男");
                } else {
                    tv_infor_sex.setText("女");
                }
                // Unlike the header, these fields add no placeholder check and append their units
                // whatever the value.
                tv_infor_space.setText(user_info.getArea_provice_str() + user_info.getArea_city_str());
                tv_infor_data.setText(user_info.getBirthday());
                tv_infor_height.setText(user_info.getHeight() + "cm");
                tv_infor_weight.setText(user_info.getWeight() + "kg");
                if (user_info.getEducation().equals("1")) {
                    tv_infor_education.setText("大专以下");
                } else if (user_info.getEducation().equals("2")) {
                    tv_infor_education.setText("本科");
                } else if (user_info.getEducation().equals("3")) {
                    tv_infor_education.setText("硕士");
                } else if (user_info.getEducation().equals("4")) {
                    tv_infor_education.setText("博士及以上");
                } else {
                    tv_infor_education.setText("未填写");
                }

                if (user_info.getMarital_status().equals("1")) {
                    tv_infor_marry.setText("未婚");
                } else if (user_info.getMarital_status().equals("2")) {
                    tv_infor_marry.setText("离异");
                } else if (user_info.getMarital_status().equals("3")) {
                    tv_infor_marry.setText("丧偶");
                } else {
                    tv_infor_marry.setText("未填写");
                }

                // Every branch of the chain below sets the text again, so this raw value is always
                // replaced by a band label or the placeholder.
                tv_infor_income.setText(user_info.getMonthlyincome());
                if (StringUtils.isEquals(user_info.getMonthlyincome(), "1")) {
                    tv_infor_income.setText("2000以下");
                } else if (StringUtils.isEquals(user_info.getMonthlyincome(), "2")) {
                    tv_infor_income.setText("2000－5000");
                } else if (StringUtils.isEquals(user_info.getMonthlyincome(), "3")) {
                    tv_infor_income.setText("5000－10000");
                } else if (StringUtils.isEquals(user_info.getMonthlyincome(), "4")) {
                    tv_infor_income.setText("10000－30000");
                } else if (StringUtils.isEquals(user_info.getMonthlyincome(), "5")) {
                    tv_infor_income.setText("30000以上");
                } else {
                    tv_infor_income.setText("未填写");
                }


                tv_introduction_show.setText(user_info.getSignature());
                // One Drawable variable is reused for all four badges; each badge sets it to the
                // coloured or grey icon and places it above the text.
                Drawable dr = null;
                // The real-name badge is coloured only for a value of exactly "1". Otherwise it is
                // grey and tapping it opens NameAttestionActivity; a coloured badge gets no
                // listener here.
                if ("1".equals(user_info.getVerify_card())) {
                    dr = getResources().getDrawable(R.drawable.ic_truename_approve);
                    tv_truename_approve.setCompoundDrawablesWithIntrinsicBounds(null, dr, null, null);
                } else {
                    dr = getResources().getDrawable(R.drawable.ic_truename_approve_grey);
                    tv_truename_approve.setCompoundDrawablesWithIntrinsicBounds(null, dr, null, null);
                    tv_truename_approve.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(MyCenterActivity.this, NameAttestionActivity.class));
                        }
                    });
                }
                // The education badge follows the same rule and opens SchoolAccteActivity when it
                // is grey.
                if ("1".equals(user_info.getVerify_educat())) {
                    dr = getResources().getDrawable(R.drawable.ic_education_approve);
                    tv_education_approve.setCompoundDrawablesWithIntrinsicBounds(null, dr, null, null);
                } else {
                    dr = getResources().getDrawable(R.drawable.ic_education_approve_grey);
                    tv_education_approve.setCompoundDrawablesWithIntrinsicBounds(null, dr, null, null);
                    tv_education_approve.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(MyCenterActivity.this, SchoolAccteActivity.class));

                        }
                    });
                }
                // The email badge counts as verified when an email string is present, not from a
                // verify flag; when it is empty, tapping it opens EmailSettingActivity.
                if (!StringUtils.isEmpty(user_info.getUser_email())) {
                    dr = getResources().getDrawable(R.drawable.ic_email_approve);
                    tv_email_approve.setCompoundDrawablesWithIntrinsicBounds(null, dr, null, null);
                } else {
                    dr = getResources().getDrawable(R.drawable.ic_email_grey);
                    tv_email_approve.setCompoundDrawablesWithIntrinsicBounds(null, dr, null, null);
                    tv_email_approve.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(MyCenterActivity.this, EmailSettingActivity.class));
                        }
                    });
                }
                // The phone badge only switches icons on whether a mobile number is present; no
                // listener is attached in either case.
                if (!StringUtils.isEmpty(user_info.getMobile())) {
                    dr = getResources().getDrawable(R.drawable.ic_phone_approve);
                    tv_phone_approve.setCompoundDrawablesWithIntrinsicBounds(null, dr, null, null);
                } else {
                    dr = getResources().getDrawable(R.drawable.ic_phone_approve_grey);
                    tv_phone_approve.setCompoundDrawablesWithIntrinsicBounds(null, dr, null, null);
                }
                // The album is loaded here, so it is requested only after a successful profile
                // response.
                setPersonPhoto();

            }
        });

    }

    /**
     * Fetches the user's own album, with the same id as both owner and viewer, and replaces
     * listPhoto and the adapter. It is called after the profile loads and again after the last
     * upload.
     */
    private void setPersonPhoto() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("by_user_id", user_id);
        OBDHttpUtil.postData("https://www.datingapp.example/app.php/MyCenter/Album/index", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("one....photo" + response);
                photoBean = GsonUtil.jsonToBean(response, PhotoBean.class);
                listPhoto = photoBean.getDataList();
                adapter = new MyCenterAdapter(MyCenterActivity.this, listPhoto);
                rv_person_photo.setAdapter(adapter);
            }
        });

    }

    /**
     * Returns the image URLs in list order, so an index here matches the clicked row; a null list
     * gives an empty result.
     */
    public ArrayList<String> getImges(List<PhotoBean.DataListBean> list) {
        ArrayList<String> images = new ArrayList<>();
        if (list != null) {
            for (PhotoBean.DataListBean dataListBean : list) {
                images.add(dataListBean.getImg_url());
            }
        }
        return images;
    }

    /**
     * Returns ids in the same order as getImges, so the two lists stay parallel index by index.
     */
    public ArrayList<String> getImgesId(List<PhotoBean.DataListBean> list) {
        ArrayList<String> imageIds = new ArrayList<>();
        if (list != null) {
            for (PhotoBean.DataListBean dataListBean : list) {
                imageIds.add(dataListBean.getId());
            }
        }
        return imageIds;
    }

    @Override
    protected void findId() {
        rv_person_photo = (HorizontalListView) findViewById(R.id.mycenter_rv_person_photo);
        iv_person_back = (ImageView) findViewById(R.id.mycenter_iv_person_back);
        back = findView(R.id.mycenter_back_re);
        ll_person_edit = (LinearLayout) findViewById(R.id.mycenter_ll_person_edit);
        iv_person_head = (CircleImageView) findViewById(R.id.mycenter_iv_person_head);
        tv_person_name = (TextView) findViewById(R.id.mycenter_tv_person_name);
        tv_person_age = (TextView) findViewById(R.id.mycenter_tv_person_age);
        tv_person_height = (TextView) findViewById(R.id.mycenter_tv_person_height);
        tv_person_space = (TextView) findViewById(R.id.mycenter_tv_person_space);
        tv_person_data = (TextView) findViewById(R.id.mycenter_tv_person_data);
        addImg = (ImageView) findViewById(R.id.mycenter_addimg);
        king = findView(R.id.mycenter_king);
        tv_choose_national = (TextView) findViewById(R.id.tv_choose_national);
        tv_choose_age = (TextView) findViewById(R.id.tv_choose_age);
        tv_choose_height = (TextView) findViewById(R.id.tv_choose_height);
        tv_choose_workspace = (TextView) findViewById(R.id.tv_choose_workspace);
        tv_choose_education = (TextView) findViewById(R.id.tv_choose_education);
        tv_choose_house = (TextView) findViewById(R.id.tv_choose_house);
        tv_choose_car = (TextView) findViewById(R.id.tv_choose_car);
        tv_choose_marry = (TextView) findViewById(R.id.tv_choose_marry);
        tv_choose_income = (TextView) findViewById(R.id.tv_choose_income);
        tv_choose_native = (TextView) findViewById(R.id.tv_choose_native);
        tv_phone_approve = (TextView) findViewById(R.id.tv_phone_approve);
        tv_truename_approve = (TextView) findViewById(R.id.tv_truename_approve);
        tv_email_approve = (TextView) findViewById(R.id.tv_email_approve);
        tv_education_approve = (TextView) findViewById(R.id.tv_education_approve);
        tv_infor_name = (TextView) findViewById(R.id.tv_infor_name);
        tv_infor_sex = (TextView) findViewById(R.id.tv_infor_sex);
        tv_infor_space = (TextView) findViewById(R.id.tv_infor_space);
        tv_infor_data = (TextView) findViewById(R.id.tv_infor_data);
        tv_infor_height = (TextView) findViewById(R.id.tv_infor_height);
        tv_infor_weight = (TextView) findViewById(R.id.tv_infor_weight);
        tv_infor_education = (TextView) findViewById(R.id.tv_infor_education);
        tv_infor_marry = (TextView) findViewById(R.id.tv_infor_marry);
        tv_infor_income = (TextView) findViewById(R.id.tv_infor_income);
        tv_introduction_show = (TextView) findViewById(R.id.tv_introduction_show);
    }

    // guide layer pointing at the add-photo button
    public void showTipMask() {
        // Highlights the add-photo button and places the info_up layout relative to its bounds;
        // the click callback is empty.
        mHightLight = new HighLight(this)
                .setClickCallback(new HighLight.OnClickCallback() {
                    @Override
                    public void onClick() {
                    }
                })
                .addHighLight(R.id.mycenter_addimg, R.layout.info_up, new HighLight.OnPosCallback() {
                    @Override
                    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                        // The guide starts at the button's horizontal centre, just below it. For
                        // example, bounds with left 100, right 200 and bottom 300 give a left
                        // margin of 150 and a top margin of 300.
                        marginInfo.leftMargin = rectF.right - rectF.width() / 2;
                        marginInfo.topMargin = rectF.bottom;
                    }
                });

        mHightLight.show();
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        ll_person_edit.setOnClickListener(this);
        addImg.setOnClickListener(this);
        rv_person_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the URL and id lists built from the current listPhoto with the tapped
                // position, then finishes this screen, so returning means relaunching it and
                // loading again.
                ImageBrowseActivity.startActivity(MyCenterActivity.this, getImges(listPhoto), position, getImgesId(listPhoto));
                finish();
            }
        });

    }
}
