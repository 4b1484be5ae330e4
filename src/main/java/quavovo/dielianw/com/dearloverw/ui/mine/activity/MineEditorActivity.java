/*
 * Edits the signed-in user's profile in three sections: basic facts, detailed facts, and
 * requirements for a partner. On load it fetches the user's record, shows each coded value as a
 * label by taking the 1-based code as an index into a ContantsData array, and keeps the codes in
 * String fields. The single-wheel, two-wheel, city and date popups write new text and codes back
 * into those fields, and every completed pick recounts the filled items per section. Saving posts
 * all fields as one form map built from the code fields and the visible text. The views must be
 * bound in initView before onResume or any picker reads them.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.CityBean;
import quavovo.dielianw.com.dearloverw.bean.MinZu;
import quavovo.dielianw.com.dearloverw.bean.ResultBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.constants.ContantsData;
import quavovo.dielianw.com.dearloverw.pop.CityPopWindow;
import quavovo.dielianw.com.dearloverw.pop.DataPickerPopWindow;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import wheelview.MyWheelView;

public class MineEditorActivity extends BaseActivity implements View.OnClickListener
        , CityPopWindow.PopCityWindow, DataPickerPopWindow.PopDataPickerWindow {
    /**
     * Root layout used as the anchor for every popup, each shown at the bottom of the screen and
     * centred horizontally.
     */
    private LinearLayout mLinearLayout;
    private RelativeLayout re_nicheng;
    private RelativeLayout re_birthday;
    private RelativeLayout re_address;
    private RelativeLayout re_hight;
    private RelativeLayout re_weight;
    private RelativeLayout re_shouru;
    private RelativeLayout re_hunyin;
    private RelativeLayout re_xueli;
    private TextView tv_nicheng;
    private TextView tv_mine_address;
    private TextView tv_high;
    private TextView tv_weight;
    private TextView tv_shouru;
    private TextView tv_hunyin;
    private TextView tv_xueli;
    private TextView tv_xiangxi_count;
    private TextView tv_sex;
    private TextView tv_birthday;
    private TextView save;
    private TextView quxiao;

    // 详细资料
    private RelativeLayout rel_name_xq;
    private RelativeLayout rel_xingzuo_xq;
    private RelativeLayout rel_xuexing_xq;
    private RelativeLayout rel_minzu_xq;
    private RelativeLayout rel_xinyang_xq;
    private RelativeLayout rel_zhufang_xq;
    private RelativeLayout rel_work_xq;
    private RelativeLayout rel_dusheng_xq;
    private TextView tv_Count_xq;
    private int count_xq = 0;
    private int currentCount_xq = 0;
    private TextView tv_xingzuo_xq;
    private TextView tv_xuexing_xq;
    private TextView tv_minzu_xq;
    private TextView tv_xinyang_xq;
    private TextView tv_zhufang_xq;
    private TextView tv_work_xq;
    private TextView tv_dusheng_xq;
    private EditText ed_name_xq;

    // 要求的
    private RelativeLayout rel_minzu_yq;
    private RelativeLayout rel_age_yq;
    private RelativeLayout rel_height_yq;
    private RelativeLayout rel_jiguan_yq;
    private RelativeLayout rel_workaddress_yq;
    private RelativeLayout rel_xueli_yq;
    private RelativeLayout rel_zhufang_yq;
    private RelativeLayout rel_cars_yq;
    private RelativeLayout rel_hunyin_yq;
    private RelativeLayout rel_shouru_yq;
    private TextView tv_count_yq;
    private TextView tv_minzu_yq;
    private TextView tv_age_yq;
    private TextView tv_height_yq;
    private TextView tv_jiguan_yq;
    private TextView tv_workaddress_yq;
    private TextView tv_xueli_yq;
    private TextView tv_zhufang_yq;
    private TextView tv_cars_yq;
    private TextView tv_hunyin_yq;
    private TextView tv_shouru_yq;
    private int count_yq = 0;
    private int currentCount_yq = 0;
    /**
     * Gives access to the cached user record, city data and nation data that the load, pickers and
     * lookups read.
     */
    private ShareUtils share = new ShareUtils(this);
    /**
     * Filled from the cached user in initView and sent as user_id by saveMsg; stays null when
     * there is no cached user or user info.
     */
    private String user_Id;
    private UserBean userBean;
    private UserBean.UserInfoBean userInfo;
    private boolean isFirst;
    /**
     * Built once, from the first city JSON it is given, and reused for every later address pick.
     */
    CityPopWindow cityPopWindow;
    private DataPickerPopWindow dataPickerPopWindow;
    /**
     * Item list offered for the name row.
     */
    String[] datas = {"1", "2", "3", "4", "5"};
    /**
     * Shared by showDialog and showDialog2, each of which replaces it with a new window, so the OK
     * and cancel buttons always dismiss the most recently opened one.
     */
    private PopupWindow popupWindow;
    /**
     * Last item and 1-based code read from a single wheel; dataId is the selected index plus one,
     * so index 0 becomes code "1".
     */
    private String data = "";
    private String dataId = "99";
    /**
     * Own-profile codes start at "99" and are replaced by the server's value on load or by a wheel
     * pick; each is sent as is by saveMsg.
     */
    private String xzIdSelf = "99";
    private String xlIdSelf = "99";
    private String shouRuIdSelf = "99";
    private String hunYinIdSelf = "99";
    private String xueXingIdSelf = "99";
    private String minZuIdSelf = "99";
    private String duShengIdSelf = "99";
    private String workStateIdSelf = "99";
    private String house_numbeIdSelf = "99";
    private String religionIdSelf = "99";
    private String minZuIdSpouse = "99";
    private String xlIdSpouse = "99";
    /**
     * Null until a home address is picked in this session; saveMsg leaves the area_provice and
     * area_city keys out while these are null.
     */
    private String area_proviceIdSelf;
    private String area_cityIdSelf;
    private String house_numbeISpouse = "99";
    private String car_numbeISpouse = "99";
    private String hunYinIdSpouse = "99";
    private String shouRuIdSpouse = "99";
    /**
     * Partner range and area values hold raw server strings or wheel items and stay null until the
     * load step or a picker sets them.
     */
    private String spouse_age_min;
    private String spouse_age_max;
    private String spouse_hometown_provice;
    private String spouse_height_min;
    private String spouse_height_max;
    private String spouse_area_provice;
    private String spouse_area_city;
    /**
     * Chooses which field a city or date result is written to; onClick sets it before opening the
     * popup, and SaveData and saveCityData read it. It stays 0 until one of those rows is tapped.
     */
    private int textViewTag = 0;
    /**
     * Values of textViewTag, one per target of the city and date popups.
     */
    private final int JIGUAN = 1;
    private final int WORDADDRESS = 2;
    private final int HOMEADDRESS = 3;
    private final int BIRTHDAY = 4;

    public MineEditorActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout whose ids initView looks up.
     */
    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_mine_editor);

    }

    @Override
    protected void setBar() {

    }

    /**
     * Delegates view binding to initView.
     */
    @Override
    protected void findId() {
        initView();
    }

    /**
     * Binds every row and value view, makes this activity the click handler for the rows, and
     * reads the user id from the cache.
     */
    private void initView() {
        mLinearLayout = (LinearLayout) findViewById(R.id.mine_linearLayout);
        re_nicheng = (RelativeLayout) findViewById(R.id.re_nicheng);
        re_birthday = (RelativeLayout) findViewById(R.id.re_birthday);
        re_address = (RelativeLayout) findViewById(R.id.re_address);
        re_hight = (RelativeLayout) findViewById(R.id.re_high_jb);
        re_weight = (RelativeLayout) findViewById(R.id.re_weight_jb);
        re_shouru = (RelativeLayout) findViewById(R.id.re_shouru_jb);
        re_hunyin = (RelativeLayout) findViewById(R.id.re_hunyin_jb);
        re_xueli = (RelativeLayout) findViewById(R.id.re_xueli_jb);
        re_address.setOnClickListener(this);
        re_hight.setOnClickListener(this);
        re_weight.setOnClickListener(this);
        re_shouru.setOnClickListener(this);
        re_hunyin.setOnClickListener(this);
        re_xueli.setOnClickListener(this);
        // The birthday row is registered only here; initListener repeats the other basic rows but
        // not this one.
        re_birthday.setOnClickListener(this);

        tv_nicheng = findView(R.id.tv_nicheng_jb);
        tv_mine_address = findView(R.id.tv_mine_address);
        tv_high = findView(R.id.tv_high_jb);
        tv_weight = findView(R.id.tv_weight_jb);
        tv_shouru = findView(R.id.tv_shouru_jb);
        tv_hunyin = findView(R.id.tv_hunyin_jb);
        tv_xueli = findView(R.id.tv_xueli_jb);
        tv_sex = findView(R.id.tv_sex);
        tv_birthday = findView(R.id.tv_birthday);
        tv_xiangxi_count = findView(R.id.tv_count_jb);
        save = findView(R.id.editor_save);
        quxiao = findView(R.id.editor_quxiao);

        //详细资料
        rel_name_xq = findView(R.id.rel_zhen_name_xq);
        rel_xingzuo_xq = findView(R.id.rel_xingzuo_xq);
        rel_xuexing_xq = findView(R.id.rel_xuexing_xq);
        rel_minzu_xq = findView(R.id.rel_minzu_xq);
        rel_xinyang_xq = findView(R.id.rel_zongjiaoxinyang);
        rel_zhufang_xq = findView(R.id.rel_zhufangtiaojian_xq);
        rel_work_xq = findView(R.id.rel_gongzuoqingkong_xq);
        rel_dusheng_xq = findView(R.id.rel_shifudusheng_xq);
        rel_xingzuo_xq.setOnClickListener(this);
        rel_xuexing_xq.setOnClickListener(this);
        rel_minzu_xq.setOnClickListener(this);
        rel_xinyang_xq.setOnClickListener(this);
        rel_zhufang_xq.setOnClickListener(this);
        rel_work_xq.setOnClickListener(this);
        rel_dusheng_xq.setOnClickListener(this);

        tv_Count_xq = findView(R.id.tv_count_xq);
        ed_name_xq = findView(R.id.ed_zhen_name_xq);
        tv_xingzuo_xq = findView(R.id.tv_xingzuo_xq);
        tv_xuexing_xq = findView(R.id.tv_xuexing_xq);
        tv_minzu_xq = findView(R.id.tv_minzu_xq);
        tv_xinyang_xq = findView(R.id.tv_zongjiaoxinyang);
        tv_zhufang_xq = findView(R.id.tv_zhufangtiaojian_xq);
        tv_work_xq = findView(R.id.tv_gongzuoqingkong_xq);
        tv_dusheng_xq = findView(R.id.tv_shifudusheng_xq);

        //要求的
        tv_count_yq = findView(R.id.tv_count_yq);
        tv_minzu_yq = findView(R.id.tv_minzu_yq);
        tv_age_yq = findView(R.id.tv_age_yq);
        tv_height_yq = findView(R.id.tv_shengao_yq);
        tv_jiguan_yq = findView(R.id.tv_jiguan_yq);
        tv_workaddress_yq = findView(R.id.tv_wrokaddress_yq);
        tv_xueli_yq = findView(R.id.tv_xueli_yq);
        tv_zhufang_yq = findView(R.id.tv_zhufangtiaojian_yq);
        tv_cars_yq = findView(R.id.tv_car_yq);
        tv_hunyin_yq = findView(R.id.tv_hunyin_yq);
        tv_shouru_yq = findView(R.id.tv_monthincome_yq);

        rel_minzu_yq = findView(R.id.rel_minzu_yq);
        rel_age_yq = findView(R.id.rel_age_yq);
        rel_height_yq = findView(R.id.rel_shenggao_yq);
        rel_jiguan_yq = findView(R.id.rel_jiguan_yq);
        rel_workaddress_yq = findView(R.id.rel_workaddress_yq);
        rel_xueli_yq = findView(R.id.rel_xueli_yq);
        rel_zhufang_yq = findView(R.id.rel_zhufangtiaojian_yq);
        rel_cars_yq = findView(R.id.rel_cars_yq);
        rel_hunyin_yq = findView(R.id.rel_hunyin_yq);
        rel_shouru_yq = findView(R.id.rel_monthincome_yq);

        rel_minzu_yq.setOnClickListener(this);
        rel_age_yq.setOnClickListener(this);
        rel_height_yq.setOnClickListener(this);
        rel_jiguan_yq.setOnClickListener(this);
        rel_xueli_yq.setOnClickListener(this);
        rel_workaddress_yq.setOnClickListener(this);
        rel_zhufang_yq.setOnClickListener(this);
        rel_cars_yq.setOnClickListener(this);
        rel_hunyin_yq.setOnClickListener(this);
        rel_shouru_yq.setOnClickListener(this);

        // Each level of the cached record is null-checked, so a missing record leaves user_Id null
        // and does not throw here.
        userBean = share.getUserInfo();
        if (userBean != null) {
            userInfo = userBean.getUser_info();
            if (userInfo != null) {
                user_Id = userInfo.getUser_id();
            }
        }
    }

    /**
     * Recomputes all three completion counters from the current text each time the screen comes to
     * the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        getCountProportion_YQ();
        getCountProportion_XQ();
        getCountProportion_JB();
    }

    /**
     * Turns an area id into its name using the cached city data; returns an empty string when
     * nothing is cached.
     */
    public String getCityNameStr(String cityId) {
        CityBean cityBean = share.getCityInfo();
        String cityName = "";
        if (cityBean != null)
            cityName = ShareUtils.getNameToId(cityId, cityBean);
        return cityName;
    }

    /**
     * Registers the basic rows a second time, which replaces the same listener, and adds the save
     * and cancel buttons.
     */
    @Override
    protected void initListener() {
        re_address.setOnClickListener(this);
        re_hight.setOnClickListener(this);
        re_weight.setOnClickListener(this);
        re_shouru.setOnClickListener(this);
        re_hunyin.setOnClickListener(this);
        re_xueli.setOnClickListener(this);
        save.setOnClickListener(this);
        quxiao.setOnClickListener(this);
    }

    /**
     * Starts the profile load that fills every section.
     */
    @Override
    protected void initData() {
        requestMyinfor();
    }


    /**
     * Fetches the user's record and fills all three sections from it, storing each code so that a
     * save without further edits sends the loaded values back.
     */
    private void requestMyinfor() {
        HashMap<String, String> map = new HashMap<>();
        // The user_id and uid keys both carry the cached user's id.
        map.put("user_id", share.getUserInfo().getUser_info().getUser_id());
        map.put("uid", share.getUserInfo().getUser_info().getUser_id());
        OBDHttpUtil.postData("https://api.example/app.php/User/Info/get_user_info", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // A response that does not parse, or has no user_info, shows a toast and returns
                // before any view or code is changed.
                final UserBean bean = GsonUtil.jsonToBean(response, UserBean.class);
                if (bean == null || bean.getUser_info() == null) {
                    ToastUtils.showMsg("数据请求失败，请稍后重试");
                    return;
                }
                userInfo = bean.getUser_info();

                // The nickname is only shown when it is not the placeholder, so the layout's own
                // text stays otherwise.
                if (!userInfo.getUser_nicename().equals("未填写")) {
                    tv_nicheng.setText(userInfo.getUser_nicename());
                }

                // Sex code "1" shows 男 and "2" shows 女, both in black; any other value is shown
                // raw in the default colour.
                if (userInfo.getSex().equals("1")) {
                    tv_sex.setText("男");
                    tv_sex.setTextColor(Color.BLACK);

                } else if (userInfo.getSex().equals("2")) {
                    tv_sex.setText("女");
                    tv_sex.setTextColor(Color.BLACK);
                } else {
                    tv_sex.setText(userInfo.getSex());
                }

                // The text is set in both branches; only the colour depends on the comparison.
                if (!userInfo.getBirthday().equals("未编写")) {
                    tv_birthday.setText(userInfo.getBirthday());
                    tv_birthday.setTextColor(Color.BLACK);
                } else {
                    tv_birthday.setText(userInfo.getBirthday());
                }

                if (!userInfo.getHeight().equals("未编写")) {
                    tv_high.setText(userInfo.getHeight() + "cm");
                    tv_high.setTextColor(Color.BLACK);
                } else {
                    tv_high.setText(userInfo.getHeight());
                }

                if (!userInfo.getWeight().equals("未编写")) {
                    tv_weight.setText(userInfo.getWeight());
                    tv_weight.setTextColor(Color.BLACK);
                } else {
                    tv_weight.setText(userInfo.getWeight() + "kg");
                }
                // The code is kept as sent, and a non-placeholder code is used as a 1-based index:
                // code "2" shows ContantsData.XL[1]. Any code other than the placeholder must
                // parse as a decimal from 1 to the array length, or this throws.
                xlIdSelf = userInfo.getEducation();
                if (xlIdSelf.equals("未填写")) {
                    tv_xueli.setText(userInfo.getEducation());
                } else {
                    tv_xueli.setText(ContantsData.XL[Integer.valueOf(xlIdSelf) - 1]);
                    tv_xueli.setTextColor(Color.BLACK);
                }
                hunYinIdSelf = userInfo.getMarital_status();
                if (hunYinIdSelf.equals("未填写")) {
                    tv_hunyin.setText(hunYinIdSelf);
                } else {
                    tv_hunyin.setText(ContantsData.HUNYIN[Integer.valueOf(hunYinIdSelf) - 1]);
                    tv_hunyin.setTextColor(Color.BLACK);
                }
                // Same code-to-label rule as education, here against ContantsData.INCOME; the
                // hunyin block above uses HUNYIN.
                shouRuIdSelf = userInfo.getMonthlyincome();
                if (shouRuIdSelf.equals("未填写")) {
                    tv_shouru.setText(shouRuIdSelf);
                } else {
                    tv_shouru.setText(ContantsData.INCOME[Integer.valueOf(shouRuIdSelf) - 1]);
                    tv_shouru.setTextColor(Color.BLACK);
                }
                if (!userInfo.getTrue_name().equals("未填写")) {
                    ed_name_xq.setText(userInfo.getTrue_name());
                }
                xzIdSelf = userInfo.getConstellation();
                if (xzIdSelf.equals("未填写")) {
                    tv_xingzuo_xq.setText(xzIdSelf);
                } else {
                    tv_xingzuo_xq.setText(ContantsData.XINGZUO[Integer.valueOf(xzIdSelf) - 1]);
                    tv_xingzuo_xq.setTextColor(Color.BLACK);
                }
                xueXingIdSelf = userInfo.getBloodtype();
                if (xueXingIdSelf.equals("未填写")) {
                    tv_xuexing_xq.setText(xueXingIdSelf);
                } else {
                    tv_xuexing_xq.setText(ContantsData.XUEXING[Integer.valueOf(xueXingIdSelf) - 1]);
                    tv_xuexing_xq.setTextColor(Color.BLACK);
                }
                // The nation label comes from minZuString, which may finish later if the nation
                // list must first be fetched.
                minZuIdSelf = userInfo.getNation();
                if (minZuIdSelf.equals("未填写")) {
                    tv_minzu_xq.setText(minZuIdSelf);
                } else {
                    minZuString(minZuIdSelf,tv_minzu_xq);
                    tv_minzu_xq.setTextColor(Color.BLACK);
                }
                // Religion, housing, work state and sibling rank below follow the same rule as
                // education: keep the code and show the label at index code minus one.
                religionIdSelf = userInfo.getReligion();
                if (religionIdSelf.equals("未填写")) {
                    tv_xinyang_xq.setText(religionIdSelf);
                } else {
                    tv_xinyang_xq.setText(ContantsData.XINYING[Integer.valueOf(religionIdSelf) - 1]);
                    tv_xinyang_xq.setTextColor(Color.BLACK);
                }
                house_numbeIdSelf = userInfo.getHouse_number();
                if (house_numbeIdSelf.equals("未填写")) {
                    tv_zhufang_xq.setText(house_numbeIdSelf);
                } else {
                    tv_zhufang_xq.setText(ContantsData.HOUSES[Integer.valueOf(house_numbeIdSelf) - 1]);
                    tv_zhufang_xq.setTextColor(Color.BLACK);
                }
                workStateIdSelf = userInfo.getWorking_state();
                if (workStateIdSelf.equals("未填写")) {
                    tv_work_xq.setText(workStateIdSelf);
                } else {
                    tv_work_xq.setText(ContantsData.WORK[Integer.valueOf(workStateIdSelf) - 1]);
                    tv_work_xq.setTextColor(Color.BLACK);
                }
                duShengIdSelf = userInfo.getHome_ranking();
                if (duShengIdSelf.equals("未填写")) {
                    tv_dusheng_xq.setText(duShengIdSelf);
                } else {
                    tv_dusheng_xq.setText(ContantsData.DUSHENG[Integer.valueOf(duShengIdSelf) - 1]);
                    tv_dusheng_xq.setTextColor(Color.BLACK);
                }

                //要求的
                minZuIdSpouse = userInfo.getSpouse_nation();
                if (minZuIdSpouse.equals("未填写")) {
                    tv_minzu_yq.setText(minZuIdSpouse);
                } else {
                    // The colour is set before the text because minZuString may fill the text only
                    // after a network reply.
                    tv_minzu_yq.setTextColor(Color.BLACK);
                    minZuString(minZuIdSpouse,tv_minzu_yq);
                }

                // Both ends of the age range are stored raw, and a label is built only when
                // neither end is the placeholder: min "22" and max "30" show 22-30岁.
                spouse_age_min = userInfo.getSpouse_age_min();
                spouse_age_max = userInfo.getSpouse_age_max();
                if (!userInfo.getSpouse_age_min().equals("未填写") && !userInfo.getSpouse_age_max().equals("未填写")) {
                    tv_age_yq.setText(userInfo.getSpouse_age_min() + "-" + userInfo.getSpouse_age_max() + "岁");
                    tv_age_yq.setTextColor(Color.BLACK);
                } else {

                    tv_age_yq.setText("未填写");
                }

                // Height range follows the same rule as age, with a cm suffix: "160" and "175"
                // show 160-175cm.
                spouse_height_min = userInfo.getSpouse_height_min();
                spouse_height_max = userInfo.getSpouse_height_max();
                if (!userInfo.getSpouse_height_min().equals("未填写") && !userInfo.getSpouse_height_max().equals("未填写")) {
                    tv_height_yq.setText(userInfo.getSpouse_height_min() + "-" + userInfo.getSpouse_height_max() + "cm");
                    tv_height_yq.setTextColor(Color.BLACK);
                } else {
                    tv_height_yq.setText("未填写");
                }

                // The hometown is held as a province id and shown by its name from the cached city
                // data.
                spouse_hometown_provice = userInfo.getSpouse_hometown_provice();
                if (spouse_hometown_provice.equals("未填写")) {
                    tv_jiguan_yq.setText(spouse_hometown_provice);
                } else {
                    tv_jiguan_yq.setText(getCityNameStr(spouse_hometown_provice));
                    tv_jiguan_yq.setTextColor(Color.BLACK);
                }

                // The work-area label is the province name followed directly by the city name,
                // with no separator. If only the city is set, the label is the city name alone,
                // because wrokAddress is still empty when the city is appended.
                spouse_area_provice = userInfo.getSpouse_area_provice();
                spouse_area_city = userInfo.getSpouse_area_city();
                String wrokAddress = "";
                // Starts with the raw province value so that a placeholder province with a
                // placeholder city shows the placeholder.
                tv_workaddress_yq.setText(spouse_area_provice);
                if (!spouse_area_provice.equals("未填写")) {
                    wrokAddress = getCityNameStr(spouse_area_provice);
                    tv_workaddress_yq.setText(wrokAddress);
                    tv_workaddress_yq.setTextColor(Color.BLACK);
                }
                if (!spouse_area_city.equals("未填写")) {
                    wrokAddress += getCityNameStr(spouse_area_city);
                    tv_workaddress_yq.setText(wrokAddress);
                    tv_workaddress_yq.setTextColor(Color.BLACK);
                }

                // Partner education, housing, cars, marital status and income use the same 1-based
                // code-to-label rule as the own-profile fields.
                xlIdSpouse = userInfo.getSpouse_education();
                if (xlIdSpouse.equals("未填写")) {
                    tv_xueli_yq.setText(xlIdSpouse);
                } else {
                    tv_xueli_yq.setText(ContantsData.XL[Integer.valueOf(xlIdSpouse) - 1]);
                    tv_xueli_yq.setTextColor(Color.BLACK);
                }

                house_numbeISpouse = userInfo.getSpouse_house_number();
                if (house_numbeISpouse.equals("未填写")) {
                    tv_zhufang_yq.setText(house_numbeISpouse);
                } else {
                    tv_zhufang_yq.setText(ContantsData.HOUSES[Integer.valueOf(house_numbeISpouse) - 1]);
                    tv_zhufang_yq.setTextColor(Color.BLACK);
                }

                car_numbeISpouse = userInfo.getSpouse_car_number();
                if (car_numbeISpouse.equals("未填写")) {
                    tv_cars_yq.setText(car_numbeISpouse);
                } else {
                    tv_cars_yq.setText(ContantsData.CARS[Integer.valueOf(car_numbeISpouse) - 1]);
                    tv_cars_yq.setTextColor(Color.BLACK);
                }

                hunYinIdSpouse = userInfo.getSpouse_marital_status();
                if (hunYinIdSpouse.equals("未填写")) {
                    tv_hunyin_yq.setText(hunYinIdSpouse);
                } else {
                    tv_hunyin_yq.setText(ContantsData.HUNYIN[Integer.valueOf(hunYinIdSpouse) - 1]);
                    tv_hunyin_yq.setTextColor(Color.BLACK);
                }

                shouRuIdSpouse = userInfo.getSpouse_monthly_income();
                if (shouRuIdSpouse.equals("未填写")) {
                    tv_shouru_yq.setText(shouRuIdSpouse);
                } else {
                    tv_shouru_yq.setText(ContantsData.INCOME[Integer.valueOf(shouRuIdSpouse) - 1]);
                    tv_shouru_yq.setTextColor(Color.BLACK);
                }

                // With status 1 the basic fields are written again from the raw record: height and
                // weight lose the units added above, and education, marital status and income
                // labels come from the fixed mappings below. Text colours set earlier are left as
                // they are.
                if (1 == bean.getStatus()) {
                    tv_nicheng.setText(bean.getUser_info().getUser_nicename());
                    tv_birthday.setText(bean.getUser_info().getBirthday());
                    tv_high.setText(bean.getUser_info().getHeight());
                    tv_weight.setText(bean.getUser_info().getWeight());
                    if (bean.getUser_info().getSex().equals("1")) {
                        tv_sex.setText("男");
                    } else if ("2".equals(bean.getUser_info().getSex())) {
                        tv_sex.setText("女");
                    }
                    setEucation(bean);
                    setHunYin(bean);
                    setShouRu(bean);
                }
            }
        });
    }

    /**
     * Maps education codes "1" to "4" to their labels; any other value shows the placeholder.
     */
    private void setEucation(UserBean bean) {
        if (StringUtils.isEquals(bean.getUser_info().getEducation(), "1")) {
            tv_xueli.setText("大专以下");
        } else if (StringUtils.isEquals(bean.getUser_info().getEducation(), "2")) {
            tv_xueli.setText("本科");
        } else if (StringUtils.isEquals(bean.getUser_info().getEducation(), "3")) {
            tv_xueli.setText("硕士");
        } else if (StringUtils.isEquals(bean.getUser_info().getEducation(), "4")) {
            tv_xueli.setText("博士及以上");
        } else {
            tv_xueli.setText("未填写");
        }
    }

    /**
     * Maps income codes "1" to "5" to range labels; any other value shows the placeholder.
     */
    private void setShouRu(UserBean bean) {
        if (StringUtils.isEquals(bean.getUser_info().getMonthlyincome(), "1")) {
            tv_shouru.setText("2000以下");
        } else if (StringUtils.isEquals(bean.getUser_info().getMonthlyincome(), "2")) {
            tv_shouru.setText("2000－5000");
        } else if (StringUtils.isEquals(bean.getUser_info().getMonthlyincome(), "3")) {
            tv_shouru.setText("5000－10000");
        } else if (StringUtils.isEquals(bean.getUser_info().getMonthlyincome(), "4")) {
            tv_shouru.setText("10000－30000");
        } else if (StringUtils.isEquals(bean.getUser_info().getMonthlyincome(), "5")) {
            tv_shouru.setText("30000以上");
        } else {
            tv_shouru.setText("未填写");
        }
    }

    /**
     * Maps marital codes "1" to "3" to labels; any other value shows the placeholder.
     */
    private void setHunYin(UserBean bean) {
        if (StringUtils.isEquals(bean.getUser_info().getMarital_status(), "1")) {
            tv_hunyin.setText("未婚");
        } else if (StringUtils.isEquals(bean.getUser_info().getMarital_status(), "2")) {
            tv_hunyin.setText("离异");
        } else if (StringUtils.isEquals(bean.getUser_info().getMarital_status(), "3")) {
            tv_hunyin.setText("丧偶");
        } else {
            tv_hunyin.setText("未填写");
        }
    }

    /**
     * Routes each row tap to a picker and passes the id of the TextView the result should fill;
     * the city and birthday rows set textViewTag first, because their results come back through
     * shared callbacks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editor_quxiao:
                finish();
                break;
            case R.id.editor_save:
                saveMsg();
                break;
            case R.id.rel_minzu_yq:
                getMinZuDatas(R.id.tv_minzu_yq);
                break;
            case R.id.rel_age_yq:
                // Age and height requirements use the two-wheel picker, with one list for both
                // ends.
                showDialog2(ContantsData.getAgeDatasMin(), R.id.tv_age_yq);
                break;
            case R.id.rel_shenggao_yq:
                showDialog2(ContantsData.getHeights(), R.id.tv_shengao_yq);
                break;
            case R.id.rel_jiguan_yq:
                textViewTag = JIGUAN;
                requestCityData();
                break;
            case R.id.rel_workaddress_yq:
                textViewTag = WORDADDRESS;
                requestCityData();
                break;
            case R.id.rel_xueli_yq:
                // Single-wheel picks that carry a code use the same ContantsData array as the load
                // step, so a chosen index maps back to the same label on the next load.
                showDialog(ContantsData.XL, R.id.tv_xueli_yq);
                break;
            case R.id.rel_zhufangtiaojian_yq:
                showDialog(ContantsData.HOUSES, R.id.tv_zhufangtiaojian_yq);
                break;
            case R.id.rel_cars_yq:
                showDialog(ContantsData.CARS, R.id.tv_car_yq);
                break;
            case R.id.rel_hunyin_yq:
                showDialog(ContantsData.HUNYIN, R.id.tv_hunyin_yq);
                break;
            case R.id.rel_monthincome_yq:
                showDialog(ContantsData.INCOME, R.id.tv_monthincome_yq);
                break;
            case R.id.re_address:
                textViewTag = HOMEADDRESS;
                requestCityData();
                break;
            case R.id.re_birthday:
                textViewTag = BIRTHDAY;
                // Data does not use its view argument, so null is passed.
                Data(null);
                break;
            case R.id.re_high_jb:
                showDialog(ContantsData.getHeights(), R.id.tv_high_jb);
                break;
            case R.id.re_weight_jb:
                showDialog(ContantsData.WEIGHTS, R.id.tv_weight_jb);
                break;
            case R.id.re_xueli_jb:
                showDialog(ContantsData.XL, R.id.tv_xueli_jb);
                break;
            case R.id.re_hunyin_jb:
                showDialog(ContantsData.HUNYIN, R.id.tv_hunyin_jb);
                break;
            case R.id.re_shouru_jb:
                showDialog(ContantsData.INCOME, R.id.tv_shouru_jb);
                break;
            case R.id.rel_zhen_name_xq://姓名
                showDialog(datas, R.id.ed_zhen_name_xq);
                break;
            case R.id.rel_xingzuo_xq://星座
                showDialog(ContantsData.XINGZUO, R.id.tv_xingzuo_xq);
                break;
            case R.id.rel_xuexing_xq://血型
                showDialog(ContantsData.XUEXING, R.id.tv_xuexing_xq);
                break;
            case R.id.rel_minzu_xq://民族
                getMinZuDatas(R.id.tv_minzu_xq);
                break;
            case R.id.rel_zongjiaoxinyang://信仰
                showDialog(ContantsData.XINYING, R.id.tv_zongjiaoxinyang);
                break;
            case R.id.rel_zhufangtiaojian_xq://住房
                showDialog(ContantsData.HOUSES, R.id.tv_zhufangtiaojian_xq);
                break;
            case R.id.rel_gongzuoqingkong_xq://工作
                showDialog(ContantsData.WORK, R.id.tv_gongzuoqingkong_xq);
                break;
            case R.id.rel_shifudusheng_xq://独生子女
                showDialog(ContantsData.DUSHENG, R.id.tv_shifudusheng_xq);
                break;
        }

    }

    /**
     * Builds the edit form from the code fields and the visible text, and posts it.
     */
    private void saveMsg() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_Id);
        // An empty nickname is sent as the placeholder rather than as an empty string.
        if (tv_nicheng.getText().toString().isEmpty()) {
            hashMap.put("user_nicename", "未填写");
        } else {
            hashMap.put("user_nicename", tv_nicheng.getText().toString());
        }
        // Home address ids are added only after an address has been picked in this session;
        // otherwise the keys are absent from the form.
        if (area_proviceIdSelf != null) {
            hashMap.put("area_provice", "" + area_proviceIdSelf);
        }
        if (area_cityIdSelf != null) {
            hashMap.put("area_city", "" + area_cityIdSelf);
        }
        hashMap.put("birthday", tv_birthday.getText().toString());
        // Height and weight are taken from the labels with their unit removed: "175cm" is sent as
        // "175", and a placeholder label is sent as the placeholder.
        hashMap.put("height", tv_high.getText().toString().replace("cm", ""));
        hashMap.put("weight", tv_weight.getText().toString().replace("kg", ""));
        // Codes are sent as held: the "99" default, the loaded server value, or the index plus one
        // from the last pick.
        hashMap.put("education", xlIdSelf);
        hashMap.put("marital_status", hunYinIdSelf);
        hashMap.put("monthlyincome", shouRuIdSelf);
        LogUtils.e("uer_id=");
        LogUtils.e("user_nicename=" + tv_nicheng.getText().toString() + "area_provice=" + area_proviceIdSelf);
        LogUtils.e("area_city=" + area_cityIdSelf + "height=" + tv_high.getText().toString());
        LogUtils.e("weight=" + tv_weight.getText().toString() + "education=" + xlIdSelf);
        LogUtils.e("marital_status=" + hunYinIdSelf + "monthlyincome=" + shouRuIdSelf);
        // The real name comes from the editable field, and an empty field is sent as the
        // placeholder.
        if (ed_name_xq.getText().toString().isEmpty()) {
            hashMap.put("true_name", "未填写");
        } else {
            hashMap.put("true_name", ed_name_xq.getText().toString());
        }
        hashMap.put("constellation", xzIdSelf);
        hashMap.put("bloodtype", xueXingIdSelf);
        hashMap.put("nation", minZuIdSelf);
        hashMap.put("religion", religionIdSelf);
        hashMap.put("house_number", house_numbeIdSelf);
        hashMap.put("working_state", workStateIdSelf);
        hashMap.put("home_ranking", duShengIdSelf);
        LogUtils.e("true_name=" + ed_name_xq.getText().toString() + "bloodtype=" + xueXingIdSelf);
        LogUtils.e("nation=" + minZuIdSelf + "religion=" + religionIdSelf);
        LogUtils.e("house_number=" + house_numbeIdSelf + "working_state=" + workStateIdSelf);
        LogUtils.e("home_ranking=" + duShengIdSelf);
        //对方的

        hashMap.put("spouse_nation", minZuIdSpouse);
        hashMap.put("spouse_age_min", spouse_age_min);
        hashMap.put("spouse_age_max", spouse_age_max);
        hashMap.put("spouse_height_min", spouse_height_min);
        hashMap.put("spouse_height_max", spouse_height_max);
        hashMap.put("spouse_hometown_provice", spouse_hometown_provice);
        hashMap.put("spouse_area_provice", spouse_area_provice);
        hashMap.put("spouse_area_city", spouse_area_city);
        hashMap.put("spouse_education", xlIdSpouse);
        hashMap.put("spouse_house_number", house_numbeISpouse);
        hashMap.put("spouse_car_number", car_numbeISpouse);
        hashMap.put("spouse_marital_status", hunYinIdSpouse);
        hashMap.put("spouse_monthly_income", shouRuIdSpouse);

        // On a reply, status 1 toasts msg and status 0 toasts message; any other status shows
        // nothing.
        OBDHttpUtil.postData("https://api.example/app.php/User/Info/edit_user_info", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                ResultBean bean = GsonUtil.jsonToBean(response, ResultBean.class);
                if (bean.getStatus() == 1) {
                    ToastUtils.showMsg(bean.getMsg());
                } else if (bean.getStatus() == 0) {
                    ToastUtils.showMsg(bean.getMessage());
                }
            }
        });
    }

    //设置出生年月日的方法
    private int year, month, day;

    /**
     * Opens the birthday picker, which is created once with today's date and then reused, so later
     * openings do not reset its starting date. The result is handled by SaveData under the
     * BIRTHDAY tag.
     */
    public void Data(View view) {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        if (dataPickerPopWindow == null) {
            dataPickerPopWindow = new DataPickerPopWindow(getApplicationContext(), year, month, day);
            dataPickerPopWindow.setOnBirthdayListener(this);
        }
        dataPickerPopWindow.showAtLocation(mLinearLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 单列滚轮选择的弹出框
     */
    public void showDialog(String[] datas, final int viewId) {
        //设置弹出的视图
        View outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
        // Shows a one-column wheel over the given items; on OK the chosen label goes into the view
        // named by viewId and, for coded fields, the code is stored as the selected index plus
        // one.
        final MyWheelView wv = (MyWheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(1);
        // Each call fills the wheel from the passed array, so the index-to-code mapping is only as
        // stable as that array's order.
        wv.setItems(Arrays.asList(datas));
        wv.setSeletion(1);
        Button butOk = (Button) outerView.findViewById(R.id.queding);
        Button butQx = (Button) outerView.findViewById(R.id.quxiao);
        butQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        butOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item and index are read again from the wheel on OK, so the result does not
                // depend on the scroll listener having fired.
                data = wv.getSeletedItem();
                dataId = "" + (wv.getSeletedIndex() + 1);
                // An empty item shows a toast and leaves the popup open and every field unchanged.
                if (data.isEmpty()) {
                    Toast.makeText(MineEditorActivity.this, "请选择", Toast.LENGTH_SHORT).show();
                } else {
                    // Fields without codes (height, weight, and the age, height and address
                    // requirement labels) only get new text; coded fields also store dataId. An id
                    // with no case, such as the name field, resets dataId to "99" and changes
                    // nothing else.
                    switch (viewId) {
                        case R.id.tv_high_jb:
                            // The wheel item gets a unit: "175" shows 175cm, which saveMsg strips
                            // again before sending.
                            tv_high.setText(data + "cm");
                            tv_high.setTextColor(Color.BLACK);
                            break;
                        case R.id.tv_weight_jb:
                            tv_weight.setText(data + "kg");
                            tv_weight.setTextColor(Color.BLACK);
                            break;
                        case R.id.tv_xueli_jb:
                            tv_xueli.setText(data);
                            tv_xueli.setTextColor(Color.BLACK);
                            xlIdSelf = "" + dataId;
                            break;
                        case R.id.tv_hunyin_jb:
                            tv_hunyin.setText(data);
                            tv_hunyin.setTextColor(Color.BLACK);
                            hunYinIdSelf = "" + dataId;
                            break;
                        case R.id.tv_shouru_jb:
                            // Income labels get 元 appended; the counters treat any non-placeholder
                            // text as filled.
                            tv_shouru.setText(data + "元");
                            tv_shouru.setTextColor(Color.BLACK);
                            shouRuIdSelf = "" + dataId;
                            break;
                        case R.id.tv_xingzuo_xq:
                            tv_xingzuo_xq.setTextColor(Color.BLACK);
                            tv_xingzuo_xq.setText(data);
                            xzIdSelf = "" + dataId;
                            break;
                        case R.id.tv_xuexing_xq:
                            tv_xuexing_xq.setTextColor(Color.BLACK);
                            tv_xuexing_xq.setText(data);
                            xueXingIdSelf = "" + dataId;
                            break;
                        case R.id.tv_minzu_xq:
                            tv_minzu_xq.setTextColor(Color.BLACK);
                            tv_minzu_xq.setText(data);
                            minZuIdSelf = "" + dataId;
                            break;
                        case R.id.tv_zongjiaoxinyang:
                            tv_xinyang_xq.setTextColor(Color.BLACK);
                            tv_xinyang_xq.setText(data);
                            religionIdSelf = "" + dataId;
                            break;
                        case R.id.tv_zhufangtiaojian_xq:
                            tv_zhufang_xq.setTextColor(Color.BLACK);
                            tv_zhufang_xq.setText(data);
                            house_numbeIdSelf = "" + dataId;
                            break;
                        case R.id.tv_gongzuoqingkong_xq:
                            tv_work_xq.setTextColor(Color.BLACK);
                            tv_work_xq.setText(data);
                            workStateIdSelf = "" + dataId;
                            break;
                        case R.id.tv_shifudusheng_xq:
                            tv_dusheng_xq.setTextColor(Color.BLACK);
                            tv_dusheng_xq.setText(data);
                            duShengIdSelf = "" + dataId;
                            break;
                        case R.id.tv_minzu_yq:
                            tv_minzu_yq.setTextColor(Color.BLACK);
                            tv_minzu_yq.setText(data);
                            minZuIdSpouse = "" + dataId;
                            break;
                        case R.id.tv_age_yq:
                            tv_age_yq.setTextColor(Color.BLACK);
                            tv_age_yq.setText(data);
                            break;
                        case R.id.tv_shengao_yq:
                            tv_height_yq.setTextColor(Color.BLACK);
                            tv_height_yq.setText(data);
                            break;
                        case R.id.tv_jiguan_yq:
                            tv_jiguan_yq.setTextColor(Color.BLACK);
                            tv_jiguan_yq.setText(data);
                            break;
                        case R.id.tv_wrokaddress_yq:
                            tv_workaddress_yq.setTextColor(Color.BLACK);
                            tv_workaddress_yq.setText(data);
                            break;
                        case R.id.tv_xueli_yq:
                            tv_xueli_yq.setTextColor(Color.BLACK);
                            tv_xueli_yq.setText(data);
                            xlIdSpouse = "" + dataId;
                            break;
                        case R.id.tv_zhufangtiaojian_yq:
                            tv_zhufang_yq.setTextColor(Color.BLACK);
                            tv_zhufang_yq.setText(data);
                            house_numbeISpouse = "" + dataId;
                            break;
                        case R.id.tv_car_yq:
                            tv_cars_yq.setTextColor(Color.BLACK);
                            tv_cars_yq.setText(data);
                            car_numbeISpouse = "" + dataId;
                            break;
                        case R.id.tv_hunyin_yq:
                            tv_hunyin_yq.setTextColor(Color.BLACK);
                            tv_hunyin_yq.setText(data);
                            hunYinIdSpouse = "" + dataId;
                            break;
                        case R.id.tv_monthincome_yq:
                            tv_shouru_yq.setTextColor(Color.BLACK);
                            tv_shouru_yq.setText(data + "元");
                            shouRuIdSpouse = "" + dataId;
                            break;
                        default:
                            dataId = "99";
                            break;
                    }
                    // All three counters are refreshed because the picker does not track which
                    // section its target belongs to.
                    getCountProportion_XQ();
                    getCountProportion_YQ();
                    getCountProportion_JB();
                    popupWindow.dismiss();
                }
            }
        });
        // Keeps data and dataId in step with the wheel while it scrolls; the OK handler overwrites
        // both anyway.
        wv.setOnWheelViewListener(new MyWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                data = item;
                dataId = "" + (selectedIndex + 1);
            }
        });
        // A new window is built on every call, 500 pixels high, full width and with a translucent
        // background; being focusable and touchable outside lets a tap outside close it without a
        // result.
        popupWindow = new PopupWindow(this);
        popupWindow.setHeight(500);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(50, 52, 53, 55)));
        popupWindow.setOutsideTouchable(true);//可以通过触摸外面区域消失
        popupWindow.setFocusable(true);//可以获取焦点
        popupWindow.setContentView(outerView);
        popupWindow.showAtLocation(mLinearLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 选择最小值和最大值的双列滚轮弹出框
     *
     * @param dataMin 两列共用的数据
     * @param viewId  控件id
     */
    public void showDialog2(String[] dataMin, final int viewId) {
        //设置弹出的视图
        View outerView = LayoutInflater.from(this).inflate(R.layout.wheeltwo_view, null);
        // Shows two wheels over one list for a minimum and a maximum. Only the age and height
        // requirement targets store results; any other id changes nothing but still recounts and
        // closes.
        final MyWheelView wvMin = (MyWheelView) outerView.findViewById(R.id.wheel_min);
        final MyWheelView wvMax = (MyWheelView) outerView.findViewById(R.id.wheel_max);

        wvMin.setOffset(1);
        wvMin.setItems(Arrays.asList(dataMin));
        wvMin.setSeletion(1);

        wvMax.setOffset(1);
        // Each wheel takes its value as picked: choosing 30 and then 22 shows 30-22岁 and stores
        // min "30" and max "22".
        wvMax.setItems(Arrays.asList(dataMin));
        wvMax.setSeletion(1);

        Button butOk = (Button) outerView.findViewById(R.id.queding_wheeltwo);
        Button butQx = (Button) outerView.findViewById(R.id.quxiao_wheeltwo);
        butQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        butOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String minData = wvMin.getSeletedItem();
                String maxData = wvMax.getSeletedItem();
                switch (viewId) {
                    case R.id.tv_age_yq:
                        // Stores the raw wheel items, so saveMsg sends min and max exactly as they
                        // appear in the list.
                        tv_age_yq.setText(minData + "-" + maxData + "岁");
                        tv_age_yq.setTextColor(Color.BLACK);
                        spouse_age_max = maxData;
                        spouse_age_min = minData;
                        break;
                    case R.id.tv_shengao_yq:
                        tv_height_yq.setText(minData + "-" + maxData + "cm");
                        tv_height_yq.setTextColor(Color.BLACK);
                        spouse_height_min = minData;
                        spouse_height_max = maxData;
                        break;
                    default:

                        break;
                }
                getCountProportion_XQ();
                getCountProportion_YQ();
                getCountProportion_JB();
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(this);
        popupWindow.setHeight(500);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(50, 52, 53, 55)));
        popupWindow.setOutsideTouchable(true);//可以通过触摸外面区域消失
        popupWindow.setFocusable(true);//可以获取焦点
        popupWindow.setContentView(outerView);

        popupWindow.showAtLocation(mLinearLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Counts the detailed fields whose text is neither empty nor the placeholder, out of 8, and
     * shows and returns the ratio: three filled fields give "3/8". It reads only the visible text,
     * so a loaded label counts the same as a new pick.
     */
    public String getCountProportion_XQ() {
        int num = 8;
        int count = 0;
        if (!ed_name_xq.getText().toString().isEmpty() && !ed_name_xq.getText().toString().equals("未填写")) {
            count++;
        }
        if (!tv_xingzuo_xq.getText().toString().isEmpty() && !tv_xingzuo_xq.getText().toString().equals("未填写")) {
            count++;
        }
        if (!tv_xuexing_xq.getText().toString().isEmpty() && !tv_xuexing_xq.getText().toString().equals("未填写")) {
            count++;
        }
        if (!tv_minzu_xq.getText().toString().isEmpty() && !tv_minzu_xq.getText().toString().equals("未填写")) {
            count++;
        }
        if (!tv_xinyang_xq.getText().toString().isEmpty() && !tv_xinyang_xq.getText().toString().equals("未填写")) {
            count++;
        }
        if (!tv_zhufang_xq.getText().toString().isEmpty() && !tv_zhufang_xq.getText().toString().equals("未填写")) {
            count++;
        }
        if (!tv_work_xq.getText().toString().isEmpty() && !tv_work_xq.getText().toString().equals("未填写")) {
            count++;
        }
        if (!tv_dusheng_xq.getText().toString().isEmpty() && !tv_dusheng_xq.getText().toString().equals("未填写")) {
            count++;
        }
        tv_Count_xq.setText(count + "/" + num);
        return count + "/" + num;
    }

    /**
     * Same count for the 9 basic fields, sex and birthday included, shown in tv_xiangxi_count; the
     * home address counts only once it has been picked, since the load step never fills it.
     */
    public String getCountProportion_JB() {
        int num = 9;
        int count = 0;
        if (!tv_nicheng.getText().toString().isEmpty() && !tv_nicheng.getText().toString().equals("未填写")) {
            count++;
        }
        if (!tv_mine_address.getText().toString().isEmpty() && !tv_mine_address.getText().toString().equals("未填写")) {
            count++;
        }
        if (!tv_high.getText().toString().isEmpty() && !tv_high.getText().toString().equals("未填写")) {
            count++;
        }
        if (!tv_weight.getText().toString().isEmpty() && !tv_weight.getText().toString().equals("未填写")) {
            count++;
        }
        if (!tv_shouru.getText().toString().isEmpty() && !tv_shouru.getText().toString().equals("未填写")) {
            count++;
        }
        if (!tv_hunyin.getText().toString().isEmpty() && !tv_hunyin.getText().toString().equals("未填写")) {
            count++;
        }
        if (!tv_xueli.getText().toString().isEmpty() && !tv_xueli.getText().toString().equals("未填写")) {
            count++;
        }
        if (!tv_sex.getText().toString().isEmpty() && !tv_sex.getText().toString().equals("未填写")) {
            count++;
        }
        if (!tv_birthday.getText().toString().isEmpty() && !tv_birthday.getText().toString().equals("未填写")) {
            count++;
        }

        tv_xiangxi_count.setText(count + "/" + num);
        return count + "/" + num;
    }

    //要求的已填项数
    public String getCountProportion_YQ() {
        // Same count for the 10 partner requirements; an age or height range counts only when both
        // ends were set, since otherwise its label is the placeholder.
        int num = 10;
        int count = 0;
        if (!tv_minzu_yq.getText().toString().isEmpty() && !tv_minzu_yq.getText().toString().equals("未填写")) {
            count++;
        }
        if (!tv_age_yq.getText().toString().isEmpty() && !tv_age_yq.getText().toString().equals("未填写")) {
            count++;
        }

        if (!tv_height_yq.getText().toString().isEmpty() && !tv_height_yq.getText().toString().equals("未填写")) {
            count++;
        }

        if (!tv_jiguan_yq.getText().toString().isEmpty() && !tv_jiguan_yq.getText().toString().equals("未填写")) {
            count++;
        }
        if (!tv_workaddress_yq.getText().toString().isEmpty() && !tv_workaddress_yq.getText().toString().equals("未填写")) {
            count++;
        }
        if (!tv_xueli_yq.getText().toString().isEmpty() && !tv_xueli_yq.getText().toString().equals("未填写")) {
            count++;
        }
        if (!tv_zhufang_yq.getText().toString().isEmpty() && !tv_zhufang_yq.getText().toString().equals("未填写")) {
            count++;
        }

        if (!tv_cars_yq.getText().toString().isEmpty() && !tv_cars_yq.getText().toString().equals("未填写")) {
            count++;
        }

        if (!tv_hunyin_yq.getText().toString().isEmpty() && !tv_hunyin_yq.getText().toString().equals("未填写")) {
            count++;
        }
        if (!tv_shouru_yq.getText().toString().isEmpty() && !tv_shouru_yq.getText().toString().equals("未填写")) {
            count++;
        }

        tv_count_yq.setText(count + "/" + num);
        return count + "/" + num;
    }

    // 获取民族
    public void getMinZuDatas(final int viewId) {
        // Opens the nation picker from the cached nation JSON. With no cache it fetches the list
        // first; an empty cached string opens nothing.
        String str = share.getMinZuInfoJsonStr();
        if (str == null) {
            OBDHttpUtil.posData("https://api.example/app.php/Other/Index/get_nation", null, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw response is cached before it is parsed, so later calls read the
                    // cache instead of requesting again.
                    share.saveMinZuInfo(response);
                    if (response != null) {
                        List<MinZu.DataListBean> list = getDaListBean(response);
                        if (list !=null) {
                            String[] minZuArray = getStringArrayFromList(list);
                            // Nation codes are positions in this list plus one, the same rule
                            // minZuString uses to turn a code back into a name.
                            showDialog(minZuArray, viewId);
                        }
                    }
                }
            });
        } else {
            if (!str.isEmpty()) {
                List<MinZu.DataListBean> list = getDaListBean(str);
                if (list != null) {
                    String[] minZuArray = getStringArrayFromList(list);
                    showDialog(minZuArray,viewId);
                }
            }
        }
    }

    /**
     * Returns null when the JSON does not parse; otherwise returns the bean's list, which may
     * itself be null.
     */
    public List<MinZu.DataListBean> getDaListBean(String minZuJsonStr) {
        MinZu minZu = GsonUtil.jsonToBean(minZuJsonStr, MinZu.class);
        if (minZu == null) {
            return null;
        } else {
            return minZu.getDataList();
        }
    }

    /**
     * Writes the name for a nation code into the given view: code "3" shows minZuArray[2]. It uses
     * the same cache-or-fetch path as getMinZuDatas, so the text may appear only after the reply.
     */
    public void minZuString(final String minZuId,final TextView view) {
        String str = share.getMinZuInfoJsonStr();
        if (str == null) {
            OBDHttpUtil.postData("https://api.example/app.php/Other/Index/get_nation", null, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    share.saveMinZuInfo(response);
                    if (response != null) {
                        List<MinZu.DataListBean> list = getDaListBean(response);
                        if (list != null) {
                            String[] minZuArray = getStringArrayFromList(list);
                            view.setText(minZuArray[Integer.valueOf(minZuId) - 1]);
                        }
                    }
                }
            });
        } else {
            if (!str.isEmpty()) {
                List<MinZu.DataListBean> list = getDaListBean(str);
                if (list != null) {
                    String[] minZuArray = getStringArrayFromList(list);
                    view.setText(minZuArray[Integer.valueOf(minZuId) - 1]);
                }
            }
        }
    }

    /**
     * Copies the nation names in list order; a null list gives null and an empty list gives an
     * empty array.
     */
    public String[] getStringArrayFromList(List<MinZu.DataListBean> list) {
        if (list == null)
            return null;
        String[] minZus = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            minZus[i] = list.get(i).getNation_name();
        }
        return minZus;
    }

    // 获取城市
    private void requestCityData() {
        // Opens the city picker from the cached area JSON, fetching and caching it first when
        // there is none; an empty cached string opens nothing.
        String str = share.getCityInfoJsonStr();
        if (str == null) {
            OBDHttpUtil.posData("https://api.example/app.php/Other/Index/get_area", null, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    // Cached before use, so later address picks skip the request.
                    share.saveCityInfo(response);
                    if (response != null) {
                        City(null, response);
                    }
                }
            });
        } else {
            if (!str.isEmpty()) {
                City(null, str);
            }
        }
    }

    /**
     * Creates the city popup on first use and reuses it, so JSON passed in later calls is not
     * used. The view argument is not read.
     */
    public void City(View view, String jsonStr) {
        if (cityPopWindow == null) {
            cityPopWindow = new CityPopWindow(getApplicationContext(), jsonStr);
            cityPopWindow.setOnCityListener(this);
        }
        cityPopWindow.showAtLocation(mLinearLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Writes the returned text into the field chosen by textViewTag; with tag 0 nothing is
     * written, but the counters are still refreshed.
     */
    @Override
    public void SaveData(String city) {
        switch (textViewTag) {
            case JIGUAN:
                tv_jiguan_yq.setText(city);
                tv_jiguan_yq.setTextColor(Color.BLACK);
                break;
            case WORDADDRESS:
                tv_workaddress_yq.setText(city);
                tv_workaddress_yq.setTextColor(Color.BLACK);
                break;
            case HOMEADDRESS:
                tv_mine_address.setText(city);
                tv_mine_address.setTextColor(Color.BLACK);
                break;
            case BIRTHDAY:
                tv_birthday.setText(city);
                tv_birthday.setTextColor(Color.BLACK);
                break;
        }
        getCountProportion_XQ();
        getCountProportion_YQ();
        getCountProportion_JB();
    }

    /**
     * Converts the picked names to ids only for the three address tags; the birthday tag is
     * ignored here.
     */
    @Override
    public void saveCityData(String mProvince, String Citis, String District) {
        switch (textViewTag) {
            case JIGUAN:
            case WORDADDRESS:
            case HOMEADDRESS:
                getCityId(mProvince, Citis, District, textViewTag);
                break;
        }
    }

    /**
     * Finds ids for the picked names in the cached city list, looking up province names with "1"
     * and city names with "2". The hometown keeps only a province id, and an empty name leaves the
     * previous id. Without a cache or list nothing changes and no recount happens.
     */
    public void getCityId(String mProvince, String Citis, String District, int textViewTag) {
        CityBean cityBean = share.getCityInfo();
        if (cityBean != null) {
            List<CityBean.DataListBean> list = cityBean.getDataList();
            if (list != null) {
                switch (textViewTag) {
                    case JIGUAN:
                        if (!mProvince.isEmpty())
                            spouse_hometown_provice = ShareUtils.getId(mProvince, list, "1");
                        break;
                    case HOMEADDRESS:
                        if (!mProvince.isEmpty())
                            area_proviceIdSelf = ShareUtils.getId(mProvince, list, "1");
                        if (!Citis.isEmpty())
                            area_cityIdSelf = ShareUtils.getId(Citis, list, "2");
                        break;
                    case WORDADDRESS:
                        if (!mProvince.isEmpty())
                            spouse_area_provice = ShareUtils.getId(mProvince, list, "1");
                        if (!Citis.isEmpty())
                            spouse_area_city = ShareUtils.getId(Citis, list, "2");
                        break;
                }
                getCountProportion_XQ();
                getCountProportion_YQ();
                getCountProportion_JB();
            }
        }
    }
}
