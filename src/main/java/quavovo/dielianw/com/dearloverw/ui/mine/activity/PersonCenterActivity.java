/*
 * Shows another user's profile, identified by the "uid" intent extra, to the signed-in user whose
 * id comes from ShareUtils. onCreate starts several independent POST requests: one records the
 * visit, one fetches the list used for the nation lookup, one fetches the profile and one fetches
 * the album. Each callback fills its own part of the screen. The nation list and the profile can
 * arrive in either order, so both callbacks try the id-to-name match through the shared fields
 * minzulist and userInfo. Clicks on the page and on the popup menu all go through onClick, which
 * starts the greeting, gift, report or block actions; the gift action relies on a successful
 * profile response already being stored in userInfo.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jock.lib.HighLight;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.PhotoAdapter;
import quavovo.dielianw.com.dearloverw.bean.FangWenBean;
import quavovo.dielianw.com.dearloverw.bean.MinZu;
import quavovo.dielianw.com.dearloverw.bean.PhotoBean;
import quavovo.dielianw.com.dearloverw.bean.ResultBean;
import quavovo.dielianw.com.dearloverw.bean.SayHeiBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.bean.UserInfo;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;
import quavovo.dielianw.com.dearloverw.view.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/*
* 个人中心界面
*/

public class PersonCenterActivity extends AppCompatActivity implements View.OnClickListener {

    private CircleImageView iv_person_head;
    private RecyclerView rv_person_photo;
    private TextView tv_person_name;
    private TextView tv_person_age;
    private TextView tv_person_height;
    private TextView tv_person_space;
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
    private TextView tv_introduction_show;
    private ImageView iv_person_back;
    private LinearLayout ll_person_edit;
    private LinearLayout ll1;

    /**
     * Parsed response of the nation-list request; it is only read inside that request's own
     * callback.
     */
    private MinZu minZu;
    private PopupWindow popupWindow;
    private PopupWindow popupWindowMenu;
    private File mCurrentPhotoFile;
    private HighLight mHightLight;
    /**
     * Id of the profile being viewed, read from the intent. It is sent as by_user_id, uid or
     * pulled_uid, depending on which endpoint is called.
     */
    private String uid;
    /**
     * Id of the signed-in user, taken from ShareUtils in onCreate. Every request in this screen
     * sends it as user_id.
     */
    private String user_id;
    private ImageView imageViewMenu;
    /**
     * Last parsed profile response. It stays null until the profile callback runs, and both the
     * nation callback and sendGigt check it for null and status 1 before reading it.
     */
    private UserInfo userInfo;
    /**
     * Starts as an empty list, so the nation loop in the profile callback does nothing if the list
     * has not arrived yet. A successful nation response replaces the list rather than appending to
     * it.
     */
    private List<MinZu.DataListBean> minzulist = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    private ImageView iv_king;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_center);
        //获取ID
        ShareUtils shareUtils = new ShareUtils(this);
        // Reads the stored login data; getUser_info must be non-null here, or reading the id
        // throws.
        UserBean userbean = shareUtils.getUserInfo();
        user_id = userbean.getUser_info().getUser_id();
        // The launching intent must carry extras containing "uid". getExtras returns null when no
        // extras were set, and this line would then throw.
        uid = getIntent().getExtras().getString("uid");

        // Both ids must be set before these calls, because every request map reads them. initView
        // binds the views that the later callbacks write into. The requests run asynchronously, so
        // their callbacks can finish in any order relative to each other.
        initSeed();
        initView();
        initData();
        initMinzu();
        initResouse();
        //初始化相册
        initPhoto(uid);
    }

    //获取民族
    private void initMinzu() {
        // Posts with no parameters. The error callback is empty, so after a failure minzulist
        // stays empty and the nation text keeps whatever the profile callback or the layout gave
        // it.
        OBDHttpUtil.postData("https://www.api-host.example/app.php/Other/Index/get_nation", null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                minZu = GsonUtil.jsonToBean(response, MinZu.class);
                // Only status 1 replaces minzulist; any other status leaves the previous, empty,
                // list in place.
                if (1 == minZu.getStatus()) {
                    minzulist = minZu.getDataList();
                    //资料先于民族到达时，补上民族
                    if (userInfo != null && 1 == userInfo.getStatus()) {
                        // Every non-matching entry writes "未填写" and the loop stops at the first
                        // match. If ids are "1","2","3" and the nation is "2", step 0 writes "未填写"
                        // and step 1 writes entry 1's name and breaks. With no match the text ends
                        // as "未填写".
                        for (int i = 0; i < minzulist.size(); i++) {
                            if (userInfo.getUser_info().getNation().equals(minzulist.get(i).getId())) {
                                tv_choose_national.setText(minzulist.get(i).getNation_name());
                                break;
                            } else {
                                tv_choose_national.setText("未填写");
                            }
                        }
                    }
                }
            }
        });
    }

    //生成访问足迹
    private void initSeed() {
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("by_user_id", uid);
        // Records that user_id viewed uid. The result is only logged: status 1 logs success,
        // status 0 logs the server msg, and other statuses are ignored.
        OBDHttpUtil.postData("https://www.api-host.example/app.php/Find/Visit/user_browser", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                FangWenBean fangWenBean = GsonUtil.jsonToBean(response, FangWenBean.class);
                if (1 == fangWenBean.getStatus()) {
                    Log.e("person_center", "生成访问记录成功");
                } else if (fangWenBean.getStatus() == 0) {
                    Log.e("person_center", fangWenBean.getMsg());
                }

            }
        });
    }

    //初始化相册
    private void initPhoto(String uid) {
        // This uid is the parameter, which onCreate passes the same value as the field.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("by_user_id", uid);
        OBDHttpUtil.postData("https://www.api-host.example/app.php/MyCenter/Album/index", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                final PhotoBean photoBean = GsonUtil.jsonToBean(response, PhotoBean.class);
                if (1 == photoBean.getStatus()) {
                    // The layout manager is attached only inside a successful response, so the
                    // list has none until the album arrives.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PersonCenterActivity.this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rv_person_photo.setLayoutManager(linearLayoutManager);
                    final List<PhotoBean.DataListBean> list = photoBean.getDataList();
                    PhotoAdapter photoAdapter = new PhotoAdapter(R.layout.item_pensoncenter_photo, list);
                    rv_person_photo.setAdapter(photoAdapter);
                    // Each successful response adds another touch listener. A tap opens
                    // ShowBigImgActivity, passing the tapped item's img_url as "bigUrl".
                    rv_person_photo.addOnItemTouchListener(new OnItemClickListener() {
                        @Override
                        public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(PersonCenterActivity.this, ShowBigImgActivity.class);
                            // The position indexes the same list object that was handed to the
                            // adapter, so the URL belongs to the tapped cell.
                            intent.putExtra("bigUrl", photoBean.getDataList().get(position).getImg_url());
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    private void initResouse() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        // Unlike the other endpoints, this one takes the viewed id under the key "uid" rather than
        // "by_user_id".
        hashMap.put("uid", uid);
        OBDHttpUtil.postData("https://www.api-host.example/app.php/User/Info/get_user_info", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(final String response, int id) {
                // The response is stored in the field even when its status is not 1, which is why
                // later readers check the status as well as null.
                userInfo = GsonUtil.jsonToBean(response, UserInfo.class);
                if (1 == userInfo.getStatus()) {
                    final UserInfo.UserInfoBean user_info = userInfo.getUser_info();
                    // Only "1" and "0" change the visibility; any other value leaves the layout's
                    // default.
                    if ("1".equals(user_info.getIf_king())) {
                        iv_king.setVisibility(View.VISIBLE);
                    } else if ("0".equals(user_info.getIf_king())) {
                        iv_king.setVisibility(View.INVISIBLE);
                    }
                    String userNicename = user_info.getUser_nicename();
                    //设置头像
                    ImageLoaderUtils.displayImage(user_info.getAvatar(), iv_person_head);
                    //设置昵称，年龄，身高，地区
                    tv_person_height.setText(user_info.getHeight() + "cm");
                    tv_person_age.setText(user_info.getAge() + "岁");
                    tv_person_name.setText(user_info.getUser_nicename());
                    tv_person_space.setText(user_info.getArea_city_str());
                    //设置基本信息
                    //设置民族
                    for (int i = 0; i < minzulist.size(); i++) {
                        if (user_info.getNation().equals(minzulist.get(i).getId())) {
                            tv_choose_national.setText(minzulist.get(i).getNation_name());
                            break;
                        } else {
                            tv_choose_national.setText("未填写");
                        }
                    }
                    // Builds the partner age range from its two bounds; a minimum of 25 and a
                    // maximum of 30 shows as "25—30岁".
                    tv_choose_age.setText(user_info.getSpouse_age_min() + "—" + user_info.getSpouse_age_max() + "岁");
                    tv_choose_height.setText(user_info.getSpouse_height_min() + "-" + user_info.getSpouse_height_max() + "cm");
                    tv_choose_native.setText(user_info.getNation());
                    //选择学历
                    if ("1".equals(user_info.getSpouse_education())) {
                        tv_choose_education.setText("大专及以下");
                    } else if ("2".equals(user_info.getSpouse_education())) {
                        tv_choose_education.setText("本科");
                    } else if ("3".equals(user_info.getSpouse_education())) {
                        tv_choose_education.setText("硕士");
                    } else if ("4".equals(user_info.getSpouse_education())) {
                        tv_choose_education.setText("博士");
                    } else if ("99".equals(user_info.getSpouse_education())) {
                        tv_choose_education.setText("未填写");
                    }
                    tv_choose_workspace.setText(user_info.getSpouse_area_city());
                    //购房情况
                    if ("1".equals(user_info.getHouse_number())) {
                        tv_choose_house.setText("已购房(无贷款)");
                    } else if ("2".equals(user_info.getHouse_number())) {
                        tv_choose_house.setText("已购房(有贷款)");
                    } else if ("3".equals(user_info.getHouse_number())) {
                        tv_choose_house.setText("与父母同住");
                    } else if ("4".equals(user_info.getHouse_number())) {
                        tv_choose_house.setText("租房");
                    } else if ("99".equals(user_info.getHouse_number())) {
                        tv_choose_house.setText("未填写");
                    }
                    //是否有车
                    if ("1".equals(user_info.getCar_number())) {
                        tv_choose_car.setText("已购车（无贷款）");
                    } else if ("2".equals(user_info.getCar_number())) {
                        tv_choose_car.setText("已购车(有贷款)");
                    } else if ("3".equals(user_info.getCar_number())) {
                        tv_choose_car.setText("为购车");
                    } else if ("99".equals(user_info.getCar_number())) {
                        tv_choose_car.setText("未填写");
                    }
                    //月收入
                    if ("1".equals(user_info.getSpouse_monthly_income())) {
                        tv_choose_income.setText("2000以下");
                    } else if ("2".equals(user_info.getSpouse_monthly_income())) {
                        tv_choose_income.setText("2000~5000");
                    } else if ("3".equals(user_info.getSpouse_monthly_income())) {
                        tv_choose_income.setText("5000~10000");
                    } else if ("4".equals(user_info.getSpouse_monthly_income())) {
                        tv_choose_income.setText("10000~30000");
                    } else if ("5".equals(user_info.getSpouse_monthly_income())) {
                        tv_choose_income.setText("30000以上");
                    }
                    //婚姻情况
                    if ("1".equals(user_info.getGraduated())) {
                        tv_choose_marry.setText("未婚");
                    } else if ("2".equals(user_info.getGraduated())) {
                        tv_choose_marry.setText("离异");
                    } else if ("3".equals(user_info.getGraduated())) {
                        tv_choose_marry.setText("丧偶");
                    } else if ("99".equals(user_info.getGraduated())) {
                        tv_choose_marry.setText("未填写");
                    }

                    //真实姓名
                    tv_infor_name.setText(user_info.getTrue_name());
                    //性别
                    if ("1".equals(user_info.getSex())) {
                        tv_infor_sex.setText("男");
                    } else if ("2".equals(user_info.getSex())) {
                        tv_infor_sex.setText("女");
                    } else if ("0".equals(user_info.getSex())) {
                        tv_infor_sex.setText("保密");
                    }
                    //体重
                    if ("1".equals(user_info.getWeight())) {
                        tv_infor_weight.setText("35以下");
                    } else if ("2".equals(user_info.getWeight())) {
                        tv_infor_weight.setText("36-40Kg");
                    } else if ("3".equals(user_info.getWeight())) {
                        tv_infor_weight.setText("41-45Kg");
                    } else if ("4".equals(user_info.getWeight())) {
                        tv_infor_weight.setText("45-50Kg");
                    } else if ("5".equals(user_info.getWeight())) {
                        tv_infor_weight.setText("51-55Kg");
                    } else if ("6".equals(user_info.getWeight())) {
                        tv_infor_weight.setText("56-60Kg");
                    } else if ("7".equals(user_info.getWeight())) {
                        tv_infor_weight.setText("61-65Kg");
                    } else if ("8".equals(user_info.getWeight())) {
                        tv_infor_weight.setText("66-70Kg");
                    } else if ("9".equals(user_info.getWeight())) {
                        tv_infor_weight.setText("71-75Kg");
                    } else if ("10".equals(user_info.getWeight())) {
                        tv_infor_weight.setText("76-80Kg");
                    } else if ("11".equals(user_info.getWeight())) {
                        tv_infor_weight.setText("81-85Kg");
                    } else if ("12".equals(user_info.getWeight())) {
                        tv_infor_weight.setText("86-90Kg");
                    }
                    //婚姻状况
                    if ("1".equals(user_info.getMarital_status())) {
                        tv_infor_marry.setText("未婚");
                    } else if ("2".equals(user_info.getMarital_status())) {
                        tv_infor_marry.setText("离异");
                    } else if ("3".equals(user_info.getMarital_status())) {
                        tv_infor_marry.setText("丧偶");
                    } else if ("99".equals(user_info.getMarital_status())) {
                        tv_infor_marry.setText("未填写");
                    }
                    //所在地
                    tv_infor_space.setText(user_info.getArea_city());
                    //生日，
                    tv_infor_data.setText(user_info.getBirthday());
                    //身高
                    tv_infor_height.setText(user_info.getHeight() + "cm");
                    //学历
                    if ("1".equals(user_info.getEducation())) {
                        tv_infor_education.setText("大专及以下");
                    } else if ("2".equals(user_info.getEducation())) {
                        tv_infor_education.setText("本科");
                    } else if ("3".equals(user_info.getEducation())) {
                        tv_infor_education.setText("硕士");
                    } else if ("4".equals(user_info.getEducation())) {
                        tv_infor_education.setText("博士");
                    } else if ("99".equals(user_info.getEducation())) {
                        tv_infor_education.setText("未填写");
                    }
                    //月收入
                    if ("1".equals(user_info.getMonthlyincome())) {
                        tv_infor_income.setText("2000以下");
                    } else if ("2".equals(user_info.getMonthlyincome())) {
                        tv_infor_income.setText("2000~5000");
                    } else if ("3".equals(user_info.getMonthlyincome())) {
                        tv_infor_income.setText("5000~10000");
                    } else if ("4".equals(user_info.getMonthlyincome())) {
                        tv_infor_income.setText("10000~30000");
                    } else if ("5".equals(user_info.getMonthlyincome())) {
                        tv_infor_income.setText("30000以上");
                    }
                    //自我介绍
                    tv_introduction_show.setText(user_info.getSignature());
                    //选择实名认证情况
                    if ("1".equals(user_info.getVerify_card())) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_truename_approve);
                        // Passing the drawable as the second argument puts the icon above the
                        // text, sized to its intrinsic bounds.
                        tv_truename_approve.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_truename_approve_grey);
                        tv_truename_approve.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

                    }
                    if ("1".equals(user_info.getVerify_educat())) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_education_approve);
                        tv_education_approve.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_education_approve_grey);
                        tv_education_approve.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    }
                    if (!StringUtils.isEmpty(user_info.getUser_email())) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_email_approve);
                        tv_email_approve.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_email_grey);
                        tv_email_approve.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    }
                    if (!StringUtils.isEmpty(user_info.getMobile())) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_phone_approve);
                        tv_phone_approve.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_phone_approve_grey);
                        tv_phone_approve.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    }
                }
            }
        });
    }

    private void initData() {
    }

    private void initView() {
        // Binds all views used by the callbacks. This must happen before any response is handled,
        // or those callbacks would write into null fields.
        imageViewMenu = (ImageView) findViewById(R.id.image_menu);
        iv_king = (ImageView) findViewById(R.id.iv_king);
        rv_person_photo = (RecyclerView) findViewById(R.id.rv_person_photo);
        iv_person_back = (ImageView) findViewById(R.id.iv_person_back);
        ll_person_edit = (LinearLayout) findViewById(R.id.ll_person_edit);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        //头像
        iv_person_head = (CircleImageView) findViewById(R.id.iv_person_head);
        tv_person_name = (TextView) findViewById(R.id.tv_person_name);
        tv_person_age = (TextView) findViewById(R.id.tv_person_age);
        tv_person_height = (TextView) findViewById(R.id.tv_person_height);
        tv_person_space = (TextView) findViewById(R.id.tv_person_space);

        //基本信息
        //民族
        tv_choose_national = (TextView) findViewById(R.id.tv_choose_national);
        //年龄
        tv_choose_age = (TextView) findViewById(R.id.tv_choose_age);
        //身高
        tv_choose_height = (TextView) findViewById(R.id.tv_choose_height);
        //工作地点
        tv_choose_workspace = (TextView) findViewById(R.id.tv_choose_workspace);
        //学历
        tv_choose_education = (TextView) findViewById(R.id.tv_choose_education);
        //房子
        tv_choose_house = (TextView) findViewById(R.id.tv_choose_house);
        //车子
        tv_choose_car = (TextView) findViewById(R.id.tv_choose_car);
        //婚姻
        tv_choose_marry = (TextView) findViewById(R.id.tv_choose_marry);
        //月收入
        tv_choose_income = (TextView) findViewById(R.id.tv_choose_income);
        tv_choose_native = (TextView) findViewById(R.id.tv_choose_native);

        //手机认证
        tv_phone_approve = (TextView) findViewById(R.id.tv_phone_approve);
        tv_truename_approve = (TextView) findViewById(R.id.tv_truename_approve);
        tv_email_approve = (TextView) findViewById(R.id.tv_email_approve);
        tv_education_approve = (TextView) findViewById(R.id.tv_education_approve);

        //个人信息
        //真实姓名
        tv_infor_name = (TextView) findViewById(R.id.tv_infor_name);
        //性别
        tv_infor_sex = (TextView) findViewById(R.id.tv_infor_sex);
        //所在地
        tv_infor_space = (TextView) findViewById(R.id.tv_infor_space);
        //生日
        tv_infor_data = (TextView) findViewById(R.id.tv_infor_data);
        //身高
        tv_infor_height = (TextView) findViewById(R.id.tv_infor_height);
        //体重
        tv_infor_weight = (TextView) findViewById(R.id.tv_infor_weight);
        //学历
        tv_infor_education = (TextView) findViewById(R.id.tv_infor_education);
        //婚姻状况
        tv_infor_marry = (TextView) findViewById(R.id.tv_infor_marry);
        //月收入
        tv_infor_income = (TextView) findViewById(R.id.tv_infor_income);
        //自我介绍
        tv_introduction_show = (TextView) findViewById(R.id.tv_introduction_show);

        // These four views send their clicks to onClick; the two popup items are registered
        // separately, each time the popup is built.
        iv_person_back.setOnClickListener(this);
        ll_person_edit.setOnClickListener(this);
        ll1.setOnClickListener(this);
        imageViewMenu.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id. text_jubao and text_lahei live in the popup layout, so
        // they can only fire after showMenuPopupWindow has assigned popupWindowMenu, which gives
        // the dismiss calls below a window to close.
        switch (v.getId()) {
            case R.id.ll1:
                sayHei();
                break;
            case R.id.image_menu:
                showMenuPopupWindow();
                break;
            case R.id.iv_person_back:
                finish();
                break;
            case R.id.ll_person_edit://点击赠礼物
                sendGigt();
                break;
            case R.id.text_jubao://点击举报
                // Opens the report screen for the viewed user, then closes the menu.
                Intent it = new Intent(this, JuBaoActivity.class);
                it.putExtra("uid", uid);
                startActivity(it);
                popupWindowMenu.dismiss();
                break;
            case R.id.text_lahei://点击拉黑
                // The menu closes right away; the server's answer appears later as a toast.
                requestLaHei();
                popupWindowMenu.dismiss();
                break;
        }
    }


    private void requestLaHei() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        // The block endpoint takes the viewed user's id under "pulled_uid".
        map.put("pulled_uid", uid);
        OBDHttpUtil.postData("https://www.api-host.example/app.php/User/Info/pullblack", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                ResultBean bean = GsonUtil.jsonToBean(response, ResultBean.class);
                // In both branches the server's msg is shown as a toast, whatever the status.
                if (bean.getStatus() == 1) {
                    ToastUtils.showMsg(bean.getMsg());
                } else {
                    ToastUtils.showMsg(bean.getMsg());
                }
            }
        });
    }


    /**
     * Desc:  弹出菜单
     */
    public void showMenuPopupWindow() {
        // The popup content is inflated with no parent and wrapped to its own size below.
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindowlayout, null);
        TextView juBao = (TextView) view.findViewById(R.id.text_jubao);
        TextView laHei = (TextView) view.findViewById(R.id.text_lahei);
        juBao.setOnClickListener(this);
        laHei.setOnClickListener(this);
        // A new window is built on every tap, and the previous reference is overwritten.
        popupWindowMenu = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets the window take key events, such as back, and
        // close when the user taps outside it.
        popupWindowMenu.setFocusable(true);
        popupWindowMenu.setOutsideTouchable(true);
        popupWindowMenu.update();
        popupWindowMenu.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // Anchored just below the menu icon and shifted 100 pixels to the right.
        popupWindowMenu.showAsDropDown(imageViewMenu, 100, 0);
    }

    private void sendGigt() {
        //赠送礼物页面
        if (userInfo == null || 1 != userInfo.getStatus()) {
            return;
        }
        Intent intent = new Intent(this, SendGiftActivity.class);
        // Avatar and uid come from the profile response, not from the intent extra.
        intent.putExtra("url", userInfo.getUser_info().getAvatar());
        intent.putExtra("uid", userInfo.getUser_info().getUid());
        startActivity(intent);
    }

    private void sayHei() {
        //向该用户打招呼
        ShareUtils shareUtils = new ShareUtils(this);
        UserBean userBean = shareUtils.getUserInfo();
        String user_id = userBean.getUser_info().getUser_id();
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("by_user_id", uid);
        OBDHttpUtil.postData("https://www.api-host.example/app.php/Message/Message/sayhello", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                SayHeiBean sayHeiBean = GsonUtil.jsonToBean(response, SayHeiBean.class);
                // Statuses 1 and 0 both show the server msg as a toast; any other status shows
                // nothing.
                if (1 == sayHeiBean.getStatus()) {
                    ToastUtils.showMsg(sayHeiBean.getMsg());
                } else if (sayHeiBean.getStatus() == 0) {
                    ToastUtils.showMsg(sayHeiBean.getMsg());
                }
            }
        });
    }

}
