/*
 * Builds a partner search form: ten rows open wheel pickers, a nation list fetched from the
 * server, or a city picker, and each choice is shown as black text on its row. For the ethnicity,
 * education, housing, car, marriage and income rows the picker also stores a 1-based id, age and
 * height store min and max strings, and the place rows store province and city ids. After every
 * pick the filled-row count is recomputed from the row texts. Save copies all stored values into
 * Intent extras, sets the result and finishes; cancel just finishes. For the city rows, `tag` must
 * be set before the area list is requested, because the picker callbacks read it to decide which
 * row and fields to fill.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.constants.ContantsData;
import quavovo.dielianw.com.dearloverw.pop.CityPopWindow;
import quavovo.dielianw.com.dearloverw.pop.DataPickerPopWindow;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

import wheelview.MyWheelView;

/**
 * 描述：搜 索 条 件 页 面
 */

public class ChooseActivity extends BaseActivity implements View.OnClickListener, CityPopWindow.PopCityWindow, DataPickerPopWindow.PopDataPickerWindow {
    /**
     * Anchor view for every popup in this screen; each popup is shown at its bottom, centred
     * horizontally.
     */
    private LinearLayout mLinearLayout;
    /**
     * Shared cache for the user profile and for the raw nation and area JSON, which the pickers
     * write and read back.
     */
    private ShareUtils share = new ShareUtils(this);
    /**
     * Result code handed to setResult in saveMsg; nothing in this class changes it from 0.
     */
    private int resultCode = 0;
    private TextView save;
    private TextView quxiao;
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
    private TextView tv_xiangxi_count;
    private TextView tv_count_yq;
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
    private int count_yq = 0;
    private int currentCount_yq = 0;
    private UserBean userBean;
    private String user_Id;
    private UserBean.UserInfoBean userInfo;
    /**
     * Which place row the city picker is filling, as JIGUAN or WORDADDRESS. onClick sets it before
     * requestCityData, and SaveData and saveCityData read it when the picker reports back.
     */
    private int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_choose);
    }

    @Override
    protected void setBar() {

    }

    @Override
    protected void findId() {
        initView();
    }

    /**
     * Binds each row's value TextView and clickable container, and routes row clicks to onClick.
     * The save and cancel buttons get their listeners separately, in initListener.
     */
    private void initView() {
        mLinearLayout = (LinearLayout) findViewById(R.id.mine_linearLayout);
        save = findView(R.id.editor_save);
        quxiao = findView(R.id.editor_quxiao);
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

        userBean = share.getUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        getCountProportion_YQ();
    }


    /**
     * Converts a city id into its name using the cached area list. Returns an empty string when
     * nothing has been cached yet.
     */
    public String getCityNameStr(String cityId) {
        String name = "";
        CityBean cityBean = share.getCityInfo();
        if (cityBean != null) {
            name = ShareUtils.getNameToId(cityId, cityBean);
        }
        return name;
    }

    @Override
    protected void initListener() {
        save.setOnClickListener(this);
        quxiao.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view. Save and cancel are the two buttons; every
        // other case is a row container that opens the picker for its row.
        switch (v.getId()) {
            case R.id.editor_quxiao:
                // Finishes without calling setResult, so no criteria are returned.
                finish();
                break;
            case R.id.editor_save:
                saveMsg();
                break;


            case R.id.rel_minzu_yq:

                getMinZuDatas(R.id.tv_minzu_yq);
                break;
            case R.id.rel_age_yq:
                showDialog2(ContantsData.getAgeDatasMin(), R.id.tv_age_yq);
                break;
            case R.id.rel_shenggao_yq:
                showDialog2(ContantsData.getHeights(), R.id.tv_shengao_yq);
                break;
            case R.id.rel_jiguan_yq:
                // tag has to be set before the request, because the city picker's callbacks rely
                // on it to tell the hometown row from the work address row.
                tag = JIGUAN;
                requestCityData();
                break;
            case R.id.rel_workaddress_yq:
                tag = WORDADDRESS;
                requestCityData();
                break;
            case R.id.rel_xueli_yq:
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
            default:
                break;
        }
    }

    /**
     * Returns the criteria to the caller as string extras. Unpicked id fields go out as "99", and
     * unpicked age, height and place fields go out as null.
     */
    private void saveMsg() {
        Intent mIntent = new Intent();
        mIntent.putExtra("minZuIdSpouse", minZuIdSpouse);
        mIntent.putExtra("spouse_age_min", spouse_age_min);
        mIntent.putExtra("spouse_age_max", spouse_age_max);
        mIntent.putExtra("spouse_height_min", spouse_height_min);
        mIntent.putExtra("spouse_height_max", spouse_height_max);
        mIntent.putExtra("spouse_hometown_provice", spouse_hometown_provice);
        mIntent.putExtra("spouse_area_provice", spouse_area_provice);
        mIntent.putExtra("spouse_area_city", spouse_area_city);
        mIntent.putExtra("xlIdSpouse", xlIdSpouse);
        mIntent.putExtra("house_numbeISpouse", house_numbeISpouse);
        mIntent.putExtra("car_numbeISpouse", car_numbeISpouse);
        mIntent.putExtra("hunYinIdSpouse", hunYinIdSpouse);
        mIntent.putExtra("shouRuIdSpouse", shouRuIdSpouse);

        ChooseActivity.this.setResult(resultCode, mIntent);

        finish();
        Log.e("dhj", "---------->" + minZuIdSpouse + "------------" + spouse_age_min + minZuIdSpouse + "------------" + spouse_age_max + minZuIdSpouse + "------------" + spouse_height_min + minZuIdSpouse + "------------" + spouse_height_max + minZuIdSpouse + "------------" + spouse_hometown_provice + minZuIdSpouse + "------------" + spouse_area_provice + minZuIdSpouse + "------------" + spouse_area_city + minZuIdSpouse + "------------" + xlIdSpouse + minZuIdSpouse + "------------" + house_numbeISpouse + minZuIdSpouse + "------------" + car_numbeISpouse + minZuIdSpouse + "------------" + hunYinIdSpouse + minZuIdSpouse + "------------" + shouRuIdSpouse);
    }


    private DataPickerPopWindow dataPickerPopWindow;
    private int year, month, day;

    /**
     * Shows a date picker that opens on today's date. The popup is built once and reused, so the
     * date it was created with stays in place on later calls even though the year, month and day
     * fields are refreshed.
     */
    public void Data(View view) {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);//得到年份
        month = calendar.get(Calendar.MONTH);//得到月份，从0开始
        day = calendar.get(Calendar.DAY_OF_MONTH);//得到天数

        if (dataPickerPopWindow == null) {
            dataPickerPopWindow = new DataPickerPopWindow(getApplicationContext(), year, month, day);
            dataPickerPopWindow.setOnBirthdayListener(ChooseActivity.this);
        }
        dataPickerPopWindow.showAtLocation(mLinearLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private PopupWindow popupWindow;
    String[] datas = new String[]{"1", "2", "3", "4", "5",};
    private String data = "";
    /**
     * The last picked item text and its 1-based id. Both fields are shared by every single-wheel
     * picker and are written by the wheel's scroll listener as well as by the OK button.
     */
    private String dataId = "99";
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

    private String area_proviceIdSelf;
    private String area_cityIdSelf;
    /**
     * Values returned by saveMsg. The id fields start at "99" and the range and place fields start
     * at null, and those are the values sent back for rows that were never set.
     */
    private String minZuIdSpouse = "99";
    private String spouse_age_min = null;
    private String spouse_age_max = null;
    private String spouse_height_min = null;
    private String spouse_height_max = null;
    private String spouse_hometown_provice = null;
    private String spouse_area_provice = null;
    private String spouse_area_city = null;
    private String xlIdSpouse = "99";
    private String house_numbeISpouse = "99";
    private String car_numbeISpouse = "99";
    private String hunYinIdSpouse = "99";
    private String shouRuIdSpouse = "99";

    /**
     * Opens a single-wheel popup over the given items and writes the confirmed choice into the row
     * identified by viewId. A fresh PopupWindow is stored in the shared popupWindow field on each
     * call.
     */
    public void showDialog(String[] datas, final int viewId) {
        View outerView = LayoutInflater.from(ChooseActivity.this).inflate(R.layout.wheel_view, null);
        final MyWheelView wv = (MyWheelView) outerView.findViewById(R.id.wheel_view_wv);
        // With an offset of 1 the wheel pads one slot above and below the items, and the initial
        // selection is 1.
        wv.setOffset(1);
        wv.setItems(Arrays.asList(datas));
        wv.setSeletion(1);//设置默认选中的值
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
                data = wv.getSeletedItem();
                // The stored id is the selected index plus one, so picking the third item (index
                // 2) gives dataId "3". minZuString relies on this same 1-based numbering.
                dataId = "" + (wv.getSeletedIndex() + 1);
                // An empty item leaves the popup open with a prompt, and nothing is stored.
                if (data.isEmpty()) {
                    Toast.makeText(ChooseActivity.this, "请选择", Toast.LENGTH_SHORT).show();
                } else {

                    // Only the ethnicity, education, housing, car, marriage and income branches
                    // store an id. The age, height and place branches only update the text.
                    switch (viewId) {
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
                            // The income row shows the item with a currency suffix, while the
                            // stored id is the same 1-based number as for the other rows.
                            tv_shouru_yq.setText(data + "元");
                            shouRuIdSpouse = "" + dataId;
                            break;
                        default:
                            // Resets dataId to "99" for a viewId that matches no row; no row text
                            // or spouse field is changed.
                            dataId = "99";
                            break;
                    }

                    // Recounts the filled rows only after the row text has been updated, because
                    // the count is read from the TextViews.
                    getCountProportion_YQ();
                    popupWindow.dismiss();
                }
            }
        });

        // Keeps data and dataId in step while the wheel scrolls. The OK button still re-reads the
        // selection itself before using it.
        wv.setOnWheelViewListener(new MyWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                data = item;
                dataId = "" + (selectedIndex + 1);
            }
        });

        // Fixed height of 500 px, full width, with a translucent grey background. Being
        // outside-touchable and focusable lets a tap outside dismiss the popup.
        popupWindow = new PopupWindow(ChooseActivity.this);
        popupWindow.setHeight(500);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(50, 52, 53, 55)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(outerView);
        popupWindow.showAtLocation(mLinearLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Opens two wheels over the same list so the user can pick a minimum and a maximum. Only the
     * age and height rows use it, and both values are stored as the raw selected strings.
     */
    public void showDialog2(String[] dataMin, final int viewId) {
        View outerView = LayoutInflater.from(ChooseActivity.this).inflate(R.layout.wheeltwo_view, null);
        final MyWheelView wvMin = (MyWheelView) outerView.findViewById(R.id.wheel_min);
        final MyWheelView wvMax = (MyWheelView) outerView.findViewById(R.id.wheel_max);
        wvMin.setOffset(1);
        wvMin.setItems(Arrays.asList(dataMin));
        wvMin.setSeletion(1);//设置默认选中的值
        wvMax.setOffset(1);
        // Both wheels are filled from the same list, with the same offset and the same initial
        // selection.
        wvMax.setItems(Arrays.asList(dataMin));
        wvMax.setSeletion(1);//设置默认选中的值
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
                final String minData = wvMin.getSeletedItem();
                String maxData = wvMax.getSeletedItem();
                // For example, picking 20 and 30 for age shows "20-30岁" and stores spouse_age_min
                // "20" and spouse_age_max "30". For height the suffix is "cm".
                switch (viewId) {
                    case R.id.tv_age_yq:
                        tv_age_yq.setText(minData + "-" + "" + maxData + "岁");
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
                getCountProportion_YQ();
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(ChooseActivity.this);
        popupWindow.setHeight(500);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(50, 52, 53, 55)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(outerView);
        popupWindow.showAtLocation(mLinearLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Counts how many of the ten rows hold a real value and returns the result as "count/10".
     */
    public String getCountProportion_YQ() {
        int currentCount = 0;
        int countSum = 10;
        // A row counts only when its text is neither empty nor the "未填写" placeholder, so a row
        // still showing the placeholder is not counted.
        if (!tv_minzu_yq.getText().toString().isEmpty() && !tv_minzu_yq.getText().toString().equals("未填写")) {
            currentCount++;
        }

        if (!tv_age_yq.getText().toString().isEmpty() && !tv_age_yq.getText().toString().equals("未填写")) {
            currentCount++;
        }
        if (!tv_height_yq.getText().toString().isEmpty() && !tv_height_yq.getText().toString().equals("未填写")) {
            currentCount++;
        }
        if (!tv_jiguan_yq.getText().toString().isEmpty() && !tv_jiguan_yq.getText().toString().equals("未填写")) {
            currentCount++;
        }
        if (!tv_workaddress_yq.getText().toString().isEmpty() && !tv_workaddress_yq.getText().toString().equals("未填写")) {
            currentCount++;
        }
        if (!tv_xueli_yq.getText().toString().isEmpty() && !tv_xueli_yq.getText().toString().equals("未填写")) {
            currentCount++;
        }
        if (!tv_zhufang_yq.getText().toString().isEmpty() && !tv_zhufang_yq.getText().toString().equals("未填写")) {
            currentCount++;
        }
        if (!tv_cars_yq.getText().toString().isEmpty() && !tv_cars_yq.getText().toString().equals("未填写")) {
            currentCount++;
        }
        if (!tv_hunyin_yq.getText().toString().isEmpty() && !tv_hunyin_yq.getText().toString().equals("未填写")) {
            currentCount++;
        }
        if (!tv_shouru_yq.getText().toString().isEmpty() && !tv_shouru_yq.getText().toString().equals("未填写")) {
            currentCount++;
        }

        // For example, with ethnicity, age and income picked and the other seven rows still on the
        // placeholder, this returns "3/10".
        return currentCount + "/" + countSum;
    }


    /**
     * Fetches the nation list on every click and opens the single-wheel picker over the nation
     * names for the given row. If the request fails, nothing is shown.
     */
    public void getMinZuDatas(final int viewId) {
        OBDHttpUtil.posData("https://www.api-host.example/app.php/Other/Index/get_nation", null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // The raw response is cached before the null check, so minZuString can later
                // resolve ids without a network call.
                share.saveMinZuInfo(response);
                if (response != null) {
                    List<MinZu.DataListBean> list = getDaListBean(response);
                    if (list != null) {
                        String[] minZuArray = getStringArrayFromList(list);
                        showDialog(minZuArray, viewId);
                    }
                }
            }
        });
    }


    /**
     * Parses the nation JSON through GsonUtil and returns its data list, or null when parsing
     * yields no object.
     */
    public List<MinZu.DataListBean> getDaListBean(String minZuJsonStr) {
        MinZu minZu = GsonUtil.jsonToBean(minZuJsonStr, MinZu.class);
        if (minZu == null) {
            return null;
        }
        return minZu.getDataList();
    }

    /**
     * Sets the TextView to the nation name for a 1-based id. It uses the cached nation JSON when
     * there is any and fetches and caches the list otherwise. A cached empty string leaves the
     * view unchanged.
     */
    public void minZuString(final String minZuId, final TextView view) {
        String url = "https://www.api-host.example/app.php/Other/Index/get_nation";
        String str = share.getMinZuInfoJsonStr();
        if (str == null) {
            OBDHttpUtil.postData(url, null, new StringCallback() {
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
                            // Turns the 1-based id into an array index, so id "1" shows the first
                            // nation name in the list.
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
     * Maps each entry to its nation name, keeping the list order, so that array position plus one
     * equals the id produced by showDialog. A null list gives null.
     */
    public String[] getStringArrayFromList(List<MinZu.DataListBean> list) {
        if (list == null) {
            return null;
        }
        String[] minZus = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            minZus[i] = list.get(i).getNation_name();
        }
        return minZus;
    }

    /**
     * Fetches the area list, caches it for getCityId and getCityNameStr, then opens the city
     * picker. Nothing happens if the request fails.
     */
    private void requestCityData() {
        OBDHttpUtil.posData("https://www.api-host.example/app.php/Other/Index/get_area", null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                share.saveCityInfo(response);
                if (response != null) {
                    City(null, response);
                }
            }
        });


    }

    /**
     * Creates the city popup from the first JSON it receives and reuses that popup afterwards, so
     * the JSON passed on later calls does not reach the popup.
     */
    public void City(View view, String jsonStr) {
        if (cityPopWindow == null) {
            cityPopWindow = new CityPopWindow(getApplicationContext(), jsonStr);
            cityPopWindow.setOnCityListener(ChooseActivity.this);
        }
        cityPopWindow.showAtLocation(mLinearLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Values for tag. onClick only ever assigns JIGUAN or WORDADDRESS.
     */
    private final int JIGUAN = 1;
    private final int WORDADDRESS = 2;
    private final int HOMEADDRESS = 3;
    private final int BIRTHDAY = 4;
    CityPopWindow cityPopWindow;

    /**
     * Called by the city picker with the display name. It writes that name into the row chosen by
     * tag; for any other tag no row changes, though the count is still refreshed.
     */
    @Override
    public void SaveData(String city) {
        switch (tag) {
            case JIGUAN:
                tv_jiguan_yq.setText(city);
                tv_jiguan_yq.setTextColor(Color.BLACK);
                break;
            case WORDADDRESS:
                tv_workaddress_yq.setText(city);
                tv_workaddress_yq.setTextColor(Color.BLACK);
                break;
        }
        getCountProportion_YQ();
    }

    /**
     * Called by the city picker with the chosen names. It resolves ids only for the three place
     * tags.
     */
    @Override
    public void saveCityData(String mProvince, String Citis, String District) {
        switch (tag) {
            case JIGUAN:
            case WORDADDRESS:
            case HOMEADDRESS:
                getCityId(mProvince, Citis, District, tag);
                break;
        }
    }

    /**
     * Looks up ids for the picked province and city names. Level "1" is used for provinces and
     * level "2" for cities. An empty name keeps the id stored earlier.
     */
    public void getCityId(String mProvince, String Citis, String District, int tag) {
        // read back through share, which requestCityData saved the city list with
        CityBean cityBean = share.getCityInfo();
        if (cityBean != null) {
            List<CityBean.DataListBean> list = cityBean.getDataList();
            if (list != null) {
                switch (tag) {
                    case JIGUAN:
                        if (!mProvince.isEmpty()) {
                            // The hometown row stores only the province id. The city and district
                            // that were picked are not used here.
                            spouse_hometown_provice = ShareUtils.getId(mProvince, list, "1");
                        }
                        break;
                    case WORDADDRESS:
                        if (!mProvince.isEmpty()) {
                            spouse_area_provice = ShareUtils.getId(mProvince, list, "1");
                        }
                        if (!Citis.isEmpty()) {
                            spouse_area_city = ShareUtils.getId(Citis, list, "2");
                        }
                        break;
                    // HOMEADDRESS writes the same spouse_area fields as WORDADDRESS.
                    case HOMEADDRESS:
                        if (!mProvince.isEmpty()) {
                            spouse_area_provice = ShareUtils.getId(mProvince, list, "1");
                        }
                        if (!Citis.isEmpty()) {
                            spouse_area_city = ShareUtils.getId(Citis, list, "2");
                        }
                        break;
                }
                // The recount runs only when both a cached area list and its data list exist.
                getCountProportion_YQ();
            }
        }
    }
}
