/*
 * Collects the profile of a user who is registering and passes it to DestinyActivity, together
 * with the phone, password and SMS code received in the starting intent. Each row opens its own
 * picker: a city pop window built from an area list fetched over HTTP, a date picker, a height
 * wheel, a shared wheel popup for weight, education and income, and MyLikeActivity for interests.
 * Picked values are written back into the row TextViews. TO_lIVE records which row the shared
 * SaveData and SaveCycle callbacks should fill. On "next", getData checks that no row still shows
 * its placeholder, then forwards the texts and numeric ids.
 */
package quavovo.dielianw.com.dearloverw.ui.login.activity;

import android.content.Intent;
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.CityBean;
import quavovo.dielianw.com.dearloverw.constants.ContantsData;
import quavovo.dielianw.com.dearloverw.pop.CityPopWindow;
import quavovo.dielianw.com.dearloverw.pop.CyclePopWindow;
import quavovo.dielianw.com.dearloverw.pop.DataPickerPopWindow;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;
import quavovo.dielianw.com.dearloverw.utils.ViewTool;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

import wheelview.MyWheelView;

/**
 * Description:完善资料界面
 */
public class PerfectionInforActivity extends BaseActivity implements CityPopWindow.PopCityWindow
        , DataPickerPopWindow.PopDataPickerWindow, CyclePopWindow.PopCycleWindow ,View.OnClickListener  {
    private RadioGroup sexRadio,hunyinRadio;
    private TextView next;
    /**
     * Codes sent upstream: sex 1 man, 2 girl; marriage 1 unmarried, 2 married, 3 divorced. They
     * stay null until a button in the group is checked.
     */
    private String sexType,hunyinType;
    private EditText niceName;
    private LinearLayout main;
    /**
     * provinceId, cityId and areaId are filled by saveCityData's lookups. likeId comes back from
     * MyLikeActivity.
     */
    private String phone,pword,smscode,cityId,provinceId,areaId,likeId;
    private CityPopWindow cityPopWindow;
    private TextView addressTv,hightTv,wightTv,birthdayTv,schoolTv,shouruTv,likeTv;
    private CyclePopWindow cyclePopWindow;
    private RelativeLayout addressRe,hightRe,wightRe,schoolRe
            ,shouRe,likeRe,birthdayRe;
    private ShareUtils share = new ShareUtils(this);
    private PopupWindow popupWindow;
    private String data;
    /**
     * Index of the wheel item picked last; updated both while the wheel scrolls and on confirm.
     */
    private int dataId = 99;
    private String like;
    /**
     * 声明DataPickerPopWindow对象
     */
    private DataPickerPopWindow dataPickerPopWindow;
    /**
     * Today's date, read from Calendar each time Data runs. month is zero-based, as Calendar.MONTH
     * returns it.
     */
    private int year;
    private int month;
    private int day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_perfect_infor);
    }

    @Override
    protected void setBar() {
        new ViewTool(this).setToolbarTitle("完善资料");
    }

    @Override
    protected void findId() {
        addressRe = findView(R.id.adress_re);
        hightRe = findView(R.id.hight_re);
        wightRe = findView(R.id.wight_re);
        schoolRe = findView(R.id.school_re);
        shouRe = findView(R.id.shouru_re);
        likeRe = findView(R.id.like_re);
        sexRadio = findView(R.id.sex_radio);
        hunyinRadio = findView(R.id.hunyin_radio);
        next = findView(R.id.next_foot);
        niceName = findView(R.id.ed_nicename);
        main = findView(R.id.main_lin);
        addressTv = findView(R.id.percet_tv_address);
        hightTv = findView(R.id.hight_tv);
        wightTv = findView(R.id.weight_tv);
        birthdayTv = findView(R.id.birthday_tv);
        birthdayRe = findView(R.id.birtyday_re);
        shouruTv = findView(R.id.shouru_tv);
        likeTv = findView(R.id.like_tv);
        schoolTv = findView(R.id.school_tv);

    }

    @Override
    protected void initListener() {
        sexRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.btn_girl){
                    //女
                    sexType = "2";
                } else if(checkedId == R.id.btn_man){
                    //男
                    sexType = "1";
                }
            }
        });
        hunyinRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.btn_death){
                    //离异
                    hunyinType = "3";
                } else if(checkedId == R.id.btn_marry){
                    //已婚
                    hunyinType = "2";
                } else if(checkedId == R.id.btn_nomarry){
                    //未婚
                    hunyinType = "1";
                }
            }
        });
        addressRe.setOnClickListener(this);
        hightRe.setOnClickListener(this);
        wightRe.setOnClickListener(this);
        schoolRe.setOnClickListener(this);
        shouRe.setOnClickListener(this);
        next.setOnClickListener(this);
        birthdayRe.setOnClickListener(this);
        likeRe.setOnClickListener(this);
    }

    /**
     * 获取性别和婚姻状态Id
     */
    public void getSexIdAndHunYinId() {
        int sexSeleckedId = sexRadio.getCheckedRadioButtonId();
        int hunYinSeleckedId = hunyinRadio.getCheckedRadioButtonId();
        switch ( sexSeleckedId ){
            case R.id.btn_girl:
                sexType="2";
                break;
            case R.id.btn_man:
                sexType = "1";
                break;
        }
        switch (hunYinSeleckedId){
            case R.id.btn_death:
                hunyinType = "3";
                break;
            case R.id.btn_marry:
                hunyinType = "2";
                break;
            case R.id.btn_nomarry:
                hunyinType = "1";
                break;
        }
    }

    @Override
    protected void initData() {
        // Credentials from the previous screen; they are forwarded unchanged in getData.
        Intent it = getIntent();
        phone = it.getStringExtra("phone");
        pword = it.getStringExtra("pword");
        smscode = it.getStringExtra("smscode");
    }

    private void getData() {
        // Checks run in order and stop at the first failure with a toast. For example, with a name
        // filled but the address still showing "请选择", only the address message appears. Only the
        // nickname is also checked for emptiness; the other rows are compared only with the
        // placeholder.
        if(StringUtils.isEquals(niceName.getText().toString(),"请输入") || StringUtils.isEmpty(niceName.getText().toString())){
            ToastUtils.showMsg("请输入昵称");
        } else if(StringUtils.isEquals(addressTv.getText().toString(),"请选择")  ){
            ToastUtils.showMsg("请选择您的居住地址");
        }else if(StringUtils.isEquals(birthdayTv.getText().toString(),"请选择") ){
            ToastUtils.showMsg("请输入您的出生日期");
        }else if(StringUtils.isEquals(hightTv.getText().toString(),"请选择") ){
            ToastUtils.showMsg("请输入您的身高");
        }else if(StringUtils.isEquals(wightTv.getText().toString(),"请选择") ){
            ToastUtils.showMsg("请输入您的体重");
        }else if(StringUtils.isEquals(schoolTv.getText().toString(),"请选择") ){
            ToastUtils.showMsg("请输您的学历");
        }else if(StringUtils.isEquals(shouruTv.getText().toString(),"请选择") ){
            ToastUtils.showMsg("请输入您的收入");
        }else if(StringUtils.isEquals(likeTv.getText().toString(),"请选择") ){
            ToastUtils.showMsg("请选择兴趣");
        }else{
            getSexIdAndHunYinId();
            Intent it = new Intent(this,DestinyActivity.class);
            LogUtils.e("niceName.........."+niceName.getText().toString());
            it.putExtra("name",niceName.getText().toString());
            it.putExtra("birthday",birthdayTv.getText().toString());
            it.putExtra("hight",hightTv.getText().toString());
            it.putExtra("weight",wightTv.getText().toString());
            // xlId is the wheel index plus 1. Picking the third education item (index 2) sends
            // "3". Because schoolTv leaves its placeholder only through showDialog, which also
            // sets xlId, the value is set by the time this runs.
            it.putExtra("school",xlId+"");
            it.putExtra("like",likeId);
            it.putExtra("sex",sexType);
            it.putExtra("hunyin",hunyinType);
            it.putExtra("phone",phone);
            it.putExtra("pword",pword);
            it.putExtra("smscode",smscode);
            it.putExtra("provinceId",provinceId);
            it.putExtra("cityId",cityId+"");
            // srId follows the same index-plus-1 rule as xlId, filled when the income row is
            // confirmed.
            it.putExtra("income",srId+"");
            it.putExtra("areaId",areaId);
            startActivity(it);
            finish();
        }

    }

    /**
     * Starts at 1, which matches no branch in SaveData or SaveCycle, so their callbacks write
     * nothing until a row sets 2, 3 or 4.
     */
    private int TO_lIVE = 1;//当前选择项：2居住地址，3出生日期，4身高
    /**
     * Description:http----获取地区列表
     */
    private void requestCityData() {
        // Fetches the area list each time the address row is tapped.
        OBDHttpUtil.posData("https://www.app-host.example/app.php/Other/Index/get_area",null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                //保存城市数据
                share.saveCityInfo(response);
                // The raw response is cached before the popup is shown, so saveCityData can later
                // read the same list back from storage to map names to ids.
                if(response != null){
                    City(addressTv,response);
                    // Set after showing the popup; the city callback only fires later, when the
                    // user picks, so the value is ready by then.
                    TO_lIVE = 2;
                }
            }

        });
    }

    /**
     * Description:选择地区Dialog
     */
    public void City(View view, String jsonStr) {
        // The popup is built once, from the first response's JSON. Later calls reuse it and ignore
        // the new jsonStr.
        if (cityPopWindow == null) {
            cityPopWindow = new CityPopWindow(getApplicationContext(),jsonStr);
            cityPopWindow.setOnCityListener(PerfectionInforActivity.this);
        }
        cityPopWindow.showAtLocation(main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }

    /**
     *时间选择窗口
     */
    public void Data(View view) {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Built once with the date of its first opening; later calls update year, month and day
        // but do not rebuild the picker.
        if(dataPickerPopWindow == null){
            dataPickerPopWindow = new DataPickerPopWindow(getApplicationContext(), year, month, day);
            dataPickerPopWindow.setOnBirthdayListener(PerfectionInforActivity.this);
        }
        dataPickerPopWindow.showAtLocation(main,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);

    }

    /**
     *Description:身高选择器
     *@param view
     */
    public void Num(View view) {
        // Created once and reused; its choice comes back through SaveCycle.
        if(cyclePopWindow == null){
            cyclePopWindow = new CyclePopWindow(getApplicationContext());
            cyclePopWindow.setOnCycleListener(PerfectionInforActivity.this);
        }
        cyclePopWindow.showAtLocation(main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Education and income ids. They stay 99 until a wheel item is confirmed for that row, and are
     * reset to 99 by the default branch below.
     */
    private int xlId = 99;
    private int srId = 99;

    /**
     * Description:纵向选择Dialog
     * @param datas
     * @param viewId
     */
    public void showDialog(final String[] datas, final int viewId) {

         final View outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
         final MyWheelView wv = (MyWheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(1);
        wv.setItems(Arrays.asList(datas));
        wv.setSeletion(1);
        Button butOk = (Button) outerView.findViewById(R.id.queding);//确定
        Button butQx = (Button) outerView.findViewById(R.id.quxiao);//取消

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

                // Re-reads the wheel on confirm, overriding whatever onSelected stored while
                // scrolling.
                data = wv.getSeletedItem();
                dataId = wv.getSeletedIndex();

                if(data == null){
                    Toast.makeText(PerfectionInforActivity.this, "请选择",
                            Toast.LENGTH_SHORT).show();
                }else{

                    // viewId picks the target row. Only education and income keep an index; weight
                    // and height keep just the displayed text.
                    switch (viewId){
                        case R.id.school_tv:
                            schoolTv.setText(data);
                            xlId = dataId +1;
                            break;
                        case R.id.shouru_tv:
                            shouruTv.setText(data);
                            srId = dataId+1;
                            break;

                        case R.id.weight_tv:
                            wightTv.setText(data);
                            break;

                        case R.id.hight_tv:
                            hightTv.setText(data);
                            break;
                        default:
                            xlId = 99;
                            srId = 99;
                            break;
                    }
                    // Dismissed only when an item was read. A null item shows a toast and leaves
                    // the popup open.
                    popupWindow.dismiss();
                }
            }
        });
         wv.setOnWheelViewListener(new MyWheelView. OnWheelViewListener() {
             @Override
             public void onSelected(int selectedIndex, String item) {
                 data = item;
                 dataId = selectedIndex;
             }
        });


         // A new popup is built on every call and replaces the field, so both buttons close the
         // one just shown. Height is 500 px. It is focusable and outside-touchable over a
         // translucent background, so a tap outside closes it.
         popupWindow = new PopupWindow(this);
         popupWindow.setHeight(500);
         popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
         popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(50, 52, 53, 55)));
         popupWindow.setOutsideTouchable(true);
         popupWindow.setFocusable(true);
         popupWindow.setContentView(outerView);
         popupWindow.showAtLocation(main,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);


    }


    @Override
    public void onClick(View v) {
        // Dispatches row clicks. Birthday and height set TO_lIVE right after opening their
        // pickers; the address row sets it only once the area list arrives.
        switch (v.getId()){
            case R.id.adress_re:
                //居住地址
                requestCityData();
                break;
            case R.id.birtyday_re:
                //出生日期
                Data(birthdayTv);
                TO_lIVE = 3;
                break;
            case R.id.hight_re:
                //身高
                Num(hightTv);
                TO_lIVE = 4;
                break;
            case R.id.wight_re:
                //体重
                showDialog(ContantsData.WEIGHTS,R.id.weight_tv);
                break;
            case R.id.school_re:
                //学历
                showDialog(ContantsData.XL,R.id.school_tv);
                break;
            case R.id.shouru_re:
                //收入
                showDialog(ContantsData.INCOME,R.id.shouru_tv);

                break;
            case R.id.like_re:
                //兴趣

                startActivityForResult( new Intent(this, MyLikeActivity.class), 7);
                break;
            case R.id.next_foot:
                //下一步

                getData();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 7 is handled. likeId is stored even when like is
        // null, but the row text changes only for a non-null like.
        if( requestCode==7 && resultCode==RESULT_OK ){
            like = data.getStringExtra("like");
            likeId = data.getStringExtra("likeId");
            if(like != null){
                likeTv.setText(""+like);
            }
        }
    }

    /**
     * Description:PerfectionInforActivity接口回调对象
     * @param city
     */
    @Override
    public void SaveData(String city) {

        // Routes by the last row opened. For example, after tapping the height row, TO_lIVE is 4,
        // so the value lands in hightTv.
        if(TO_lIVE == 2){
            addressTv.setText(city);
        } else if(TO_lIVE == 3){
            birthdayTv.setText(city);
        } else if(TO_lIVE == 4){
            hightTv.setText(city);
        }
    }

    @Override
    public void saveCityData(String mProvince, String Citis, String District) {
        ShareUtils shareUtils = new ShareUtils(this);
        CityBean cityBean = shareUtils.getCityInfo();

        if (cityBean != null) {
            List<CityBean.DataListBean> list = cityBean.getDataList();
            if (list != null) {

                if (!mProvince.isEmpty()) {
                    provinceId = ShareUtils.getId(mProvince, list, "1");
                }
                if (!Citis.isEmpty()) {
                    cityId = ShareUtils.getId(Citis, list, "2");
                }
                if (!District.isEmpty()) {
                    areaId = ShareUtils.getId(District, list, "3");
                }
            }
        }
    }

    @Override
    public void SaveCycle(String cycle) {
        // Same routing as SaveData, applied to values from the height wheel.
        if(TO_lIVE == 2){
            addressTv.setText(cycle);
        } else if(TO_lIVE == 3){
            birthdayTv.setText(cycle);
        } else if(TO_lIVE == 4){
            hightTv.setText(cycle);
        }
    }
}
