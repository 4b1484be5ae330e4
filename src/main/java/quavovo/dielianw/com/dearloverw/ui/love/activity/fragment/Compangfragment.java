/*
 * Collects a custom trip request from the user and submits it to the server. onCreateView reads
 * the stored user id, binds the views, starts a request for the destination list and wires the
 * days, people and budget steppers. Tapping the destination field builds an options picker from
 * the loaded names, and tapping the date field builds a date picker; each stores its choice in a
 * field. The commit button copies the text inputs into fields and posts everything, with the start
 * city fixed, then opens LoveCustomActivity when the reply has status 1.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.CustomBean;
import quavovo.dielianw.com.dearloverw.bean.PersonCustomBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.ui.love.activity.LoveCustomActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class Compangfragment extends Fragment implements View.OnClickListener {

    /**
     * Read once in onCreateView and sent with both the destination-list request and the submit
     * request.
     */
    private String user_id;
    private TextView tv_custom_date, tv_date, tv_people, tv_budget;
    private TextView spinnerId;
    private ImageView iv_miuns_date, iv_miuns_people, iv_minus_budget, iv_add_budget, iv_add_date, iv_add_people;
    private EditText et_custom_mail, et_custom_other, et_custom_phone, et_custom_name;
    private TextView tv_custom_myneed, tv_custom_call, tv_custom_commit;
    /**
     * Filled from the EditTexts only when commit is tapped, just before initResouse reads them.
     */
    private String other, email, phone, name;

    private CustomBean customBean;
    private List<CustomBean.ListBean> list = new ArrayList<>();
    private static final String[] m_arr = {"北京", "天津", "上海", "广州"};
    public String[] strs = {};
    public String[] ids = {};

    private OptionsPickerView<String> pvOptions;
    private TimePickerView pvTime;
    /**
     * Parallel lists: index i holds the scenic name and the id of the same server entry, so a
     * picker index selects both. Each successful list response appends to them and nothing clears
     * them.
     */
    private ArrayList<String> optionsOne = new ArrayList<String>();
    private ArrayList<String> gotoids = new ArrayList<String>();

    /**
     * Holds the destination id from gotoids, not the displayed name, and stays null until a
     * destination is picked.
     */
    private String endcity;

    /**
     * Stepper values sent with the request. The minus handlers clamp people and days at 1 and
     * budget at 100, and budget moves in steps of 100.
     */
    private int PEOPLE = 10;
    private int DATE = 3;
    private int BUDGET = 1000;

    private int type;

    /**
     * Date picked in the time picker, formatted by getTime as yyyy-MM-dd; null until a date is
     * chosen.
     */
    private String starttime;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.linearcompany, container, false);
        ShareUtils shareUtils = new ShareUtils(getActivity());
        UserBean userBean = shareUtils.getUserInfo();
        // Must be set before initData, because initSpace posts user_id.
        user_id = userBean.getUser_info().getUser_id();
        // Views must be bound before initData attaches listeners to them.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // The request is asynchronous, so the destination lists stay empty until the response
        // arrives, and a picker opened before then has no entries.
        initSpace();
        Log.e("dev", "~~~~~~~~~~~~ids + strs-------->" + ids.length + "---------" + strs.length);
        iv_add_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DATE++;
                tv_date.setText(DATE + "");
            }
        });
        iv_add_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PEOPLE++;
                tv_people.setText(PEOPLE + "");
            }
        });
        iv_add_budget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BUDGET = BUDGET + 100;
                tv_budget.setText(BUDGET + "");
            }
        });
        iv_miuns_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrement first, then clamp: at 2 it becomes 1, and at 1 it drops to 0 and is
                // reset to 1.
                PEOPLE--;
                if (PEOPLE <= 1) {
                    PEOPLE = 1;
                    tv_people.setText(PEOPLE + "");
                } else {
                    tv_people.setText(PEOPLE + "");
                }
            }
        });
        iv_miuns_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same clamp as people: the day count never shown below 1.
                DATE--;
                if (DATE <= 1) {
                    DATE = 1;
                    tv_date.setText(DATE + "");
                } else {
                    tv_date.setText(DATE + "");
                }
            }
        });
        iv_minus_budget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From 1000 a tap gives 900. At 100 it drops to 0 and is reset to 100, so the
                // budget never shows below 100.
                BUDGET = BUDGET - 100;
                if (BUDGET <= 100) {
                    BUDGET = 100;
                    tv_budget.setText(BUDGET + "");
                } else {
                    tv_budget.setText(BUDGET + "");
                }
            }
        });

        // These views share the fragment's onClick, which switches on view id.
        spinnerId.setOnClickListener(this);
        tv_custom_date.setOnClickListener(this);
        tv_custom_myneed.setOnClickListener(this);
        tv_custom_date.setOnClickListener(this);
        tv_custom_commit.setOnClickListener(this);

    }

    //联网请求目的地列表
    private void initSpace() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        OBDHttpUtil.postData("https://api.example/app.php/Trip/Made/scenic_list", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // Only a status of 1 with a non-empty list adds entries. Any other reply, and
                // onError, leave the lists as they are.
                customBean = GsonUtil.jsonToBean(response, CustomBean.class);

                if (1 == customBean.getStatus()) {
                    list = customBean.getList();
                    if (list.size() >= 1) {//非空判断
                        for (int i = 0; i < list.size(); i++) {
                            // Name and id are appended together so the two lists keep the same
                            // indexes.
                            optionsOne.add(list.get(i).getScenic());
                            gotoids.add(list.get(i).getId());
                        }
                    }
                }
            }
        });
    }

    private void initView(View view) {
        spinnerId = (TextView) view.findViewById(R.id.SpinnerId);
        tv_custom_date = (TextView) view.findViewById(R.id.tv_custom_date);
        iv_miuns_date = (ImageView) view.findViewById(R.id.iv_miuns_date);
        iv_miuns_people = (ImageView) view.findViewById(R.id.iv_miuns_people);
        iv_minus_budget = (ImageView) view.findViewById(R.id.iv_minus_budget);
        iv_add_budget = (ImageView) view.findViewById(R.id.iv_add_budget);
        iv_add_date = (ImageView) view.findViewById(R.id.iv_add_date);
        iv_add_people = (ImageView) view.findViewById(R.id.iv_add_people);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_people = (TextView) view.findViewById(R.id.tv_people);
        tv_budget = (TextView) view.findViewById(R.id.tv_budget);
        et_custom_mail = (EditText) view.findViewById(R.id.et_custom_mail);
        et_custom_other = (EditText) view.findViewById(R.id.et_custom_other);
        et_custom_name = (EditText) view.findViewById(R.id.et_custom_name);
        et_custom_phone = (EditText) view.findViewById(R.id.et_custom_phone);
        tv_custom_myneed = (TextView) view.findViewById(R.id.tv_custom_myneed);
        tv_custom_call = (TextView) view.findViewById(R.id.tv_custom_call);
        tv_custom_commit = (TextView) view.findViewById(R.id.tv_custom_commit);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.SpinnerId:
                // goTo builds a new picker on each tap from the current contents of optionsOne.
                goTo();
                pvOptions.show();
                break;
            case R.id.tv_custom_date:
                // A new date picker is built on each tap, so it always opens on today.
                initTime();
                pvTime.show();
                break;
            case R.id.tv_custom_myneed:
                Intent intent = new Intent(getActivity(), LoveCustomActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_custom_commit:
                // The fields must be filled here because initResouse reads them, not the views.
                other = et_custom_other.getText().toString().trim();
                email = et_custom_mail.getText().toString().trim();
                name = et_custom_name.getText().toString().trim();
                phone = et_custom_phone.getText().toString().trim();
                Log.e("dev", "starttime------>" + starttime);
                Log.e("dev", "type ===" + type + "startcity==北京" + "endcity==" + endcity + "starttime===" + starttime + "tourday===" + DATE + "tourcountant===" + PEOPLE + "budget=== " + BUDGET);
                this.initResouse();
                break;
        }
    }

    private void initTime() {
        //时间选择器
        pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
        //设置标题
        pvTime.setTitle("选择日期");
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // The start and end year are both the current year, so only dates within this year can be
        // picked.
        pvTime.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR));
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                Log.e("MainActivity", "当前选择时间：" + getTime(date));
                // The displayed text and the value sent as starttime use the same yyyy-MM-dd
                // format.
                tv_custom_date.setText(getTime(date));
                starttime = getTime(date);

            }
        });
    }

    //提交定制请求
    private void initResouse() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        // type is sent as "1" and startcity as a fixed value, whatever the type field holds.
        hashMap.put("type", "1");
        hashMap.put("startcity", "北京");
        // endcity and starttime are null if the user never used the pickers.
        hashMap.put("endcity", endcity);
        hashMap.put("starttime", starttime);
        hashMap.put("tourday", DATE + "");
        hashMap.put("tourcount", PEOPLE + "");
        hashMap.put("budget", BUDGET + "");
        hashMap.put("other", other);
        hashMap.put("truename", name);
        hashMap.put("mobile", phone);
        hashMap.put("email", email);

        Log.e("dev", "starttime------>" + starttime);
        Log.e("dev", "type ===1" + "startcity==北京" + "endcity==" + endcity + "starttime===" + starttime + "tourday===" + DATE + "tourcountant===" + PEOPLE + "budget=== " + BUDGET);
        OBDHttpUtil.postData("https://api.example/app.php/Trip/Made/made", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("dev", "============>" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("dev", "response-------->" + response);
                PersonCustomBean personCustomBean = GsonUtil.jsonToBean(response, PersonCustomBean.class);
                // The reply can arrive after the fragment has left its activity, so getActivity is
                // checked before showing the toast and starting the activity.
                if (1 == personCustomBean.getStatus() && getActivity() != null) {
                    Toast.makeText(getActivity(), "定制成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), LoveCustomActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });

    }

    public static String getTime(Date date) {
        // A new formatter per call gives a zero-padded year-month-day string in the default time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void goTo() {


        // Built fresh from optionsOne on every call, so entries loaded since the last tap appear.
        pvOptions = new OptionsPickerView<String>(getActivity());

        pvOptions.setPicker(optionsOne);
        pvOptions.setTitle("选择城市");
        pvOptions.setCyclic(false);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                Log.e("MainActivity", "选择的是：" + optionsOne.get(options1));
                // options1 indexes both parallel lists: the name is shown and the matching id
                // becomes endcity.
                spinnerId.setText(optionsOne.get(options1));
                endcity = gotoids.get(options1);

            }
        });
        pvOptions.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(Object o) {
                // The dismiss listener only logs which kind of object was dismissed.
                if (o instanceof OptionsPickerView) {
                    Log.e("MainActivity", "消失了是OptionsPickerView");
                } else {
                    Log.e("MainActivity", "消失了不是OptionsPickerView");
                }
            }
        });

        pvOptions.show();
    }

}
