/*
 * Collects one traveller's details (Chinese and English names, phone, email, sex, birthday,
 * document type, number and expiry) through text fields, two date pickers and an options picker,
 * then posts them as form fields for the stored user. Each click first copies every text field
 * into the string fields, so the submit branch always sees the current input. The pickers write
 * their picks into shared fields (card_type, expire, brithday) that initResouse later reads. A
 * submit uploads only when the required fields are non-empty and the phone and email pass the
 * StringUtils checks, and the screen finishes as soon as initResouse returns.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.UpDataTourBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 添加人员信息
 */
public class AddInforInforActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout rl_infor_card, rl_brithday;
    /**
     * Labels for the options picker, filled in onCreate; a pick at index i is sent as card_type i
     * + 1.
     */
    private ArrayList<String> optionsOne = new ArrayList<>();
    private static final String[] cardtype = {"身份证", "护照", "港澳通行证", "台湾通行证"};
    /**
     * Rebuilt from scratch by initZhengjian on every spinner click.
     */
    private OptionsPickerView<String> pvOptions;
    /**
     * Shared by the expiry and birthday pickers: whichever of initTime or initBrithday ran last
     * owns it, so that run's listener decides which field a chosen date lands in.
     */
    private TimePickerView pvTime;
    private ImageView iv_back;
    private TextView tv_add_infor_commit, tv_sex_man, tv_sex_woman;
    private TextView tv_card_use, spinner;
    private EditText tv_infor_name, tv_infor_phone, tv_infor_mail, tv_card_number, tv_englist_user, tv_englist_name;
    private String user_id, mobile, card_id, id, truename, expire, email, engsurname, engname; // 用户编号
    private UpDataTourBean upDataTourBean;
    private TextView tv_brithday;
    private String brithday;// 生日
    /**
     * 1 for male and 2 for female, set by the two sex buttons; it starts at 1, so an untouched
     * form sends male.
     */
    private int sex = 1;
    /**
     * Server code for the document type, the picked label's index plus one; it stays 0 until the
     * picker reports a selection.
     */
    private int card_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_infor);
        // The order here fixes the codes: 身份证 1, 护照 2, 港澳通行证 3, 台湾通行证 4.
        optionsOne.add("身份证");
        optionsOne.add("护照");
        optionsOne.add("港澳通行证");
        optionsOne.add("台湾通行证");
        initView();

    }

    private void initView() {
        spinner = (TextView) findViewById(R.id.spinner);
        iv_back = (ImageView) findViewById(R.id.iv_back); // 退出
        tv_infor_name = (EditText) findViewById(R.id.tv_infor_name); // 中文姓名
        tv_infor_phone = (EditText) findViewById(R.id.tv_infor_phone); // 手机号
        tv_infor_mail = (EditText) findViewById(R.id.tv_infor_mail); // 邮箱
        tv_card_number = (EditText) findViewById(R.id.tv_card_number); // 证件号码
        tv_card_use = (TextView) findViewById(R.id.tv_card_use); // 证件有限时间
        tv_englist_user = (EditText) findViewById(R.id.tv_englist_user); // 英文姓
        tv_englist_name = (EditText) findViewById(R.id.tv_englist_name); // 英文名
        tv_sex_man = (TextView) findViewById(R.id.tv_sex_man); // 男
        tv_sex_woman = (TextView) findViewById(R.id.tv_sex_woman); // 女
        tv_add_infor_commit = (TextView) findViewById(R.id.tv_add_infor_commit); // 提交
        tv_brithday = (TextView) findViewById(R.id.tv_brithday); // 生日
        rl_infor_card = (RelativeLayout) findViewById(R.id.rl_infor_card);
        rl_brithday = (RelativeLayout) findViewById(R.id.rl_brithday);
        tv_card_use.setOnClickListener(this);
        tv_sex_man.setOnClickListener(this);
        tv_sex_woman.setOnClickListener(this);
        tv_add_infor_commit.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_brithday.setOnClickListener(this);
        rl_brithday.setOnClickListener(this);
        spinner.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Snapshot every text input on each click, before the switch, so the submit check and the
        // upload read what is on screen now; expire is taken from the label that the expiry picker
        // fills.
        truename = tv_infor_name.getText().toString().trim();
        mobile = tv_infor_phone.getText().toString().trim();
        email = tv_infor_mail.getText().toString().trim();
        card_id = tv_card_number.getText().toString().trim();
        expire = tv_card_use.getText().toString().trim();// 证件到期时间
        engsurname = tv_englist_user.getText().toString().trim();// 英文姓
        engname = tv_englist_name.getText().toString().trim(); // 英文名
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Builds a fresh options picker each time, so earlier pickers and their listeners are
            // dropped.
            case R.id.spinner:
                initZhengjian();
                pvOptions.show();
                break;

            // The toast runs right after show() and reports expire as read at this click, that is
            // whatever the label held before, not the date about to be chosen.
            case R.id.tv_card_use:
                initTime();
                pvTime.show();
                Toast.makeText(this, "证件有效期是:" + expire, Toast.LENGTH_SHORT).show();
                break;

            // Highlight the tapped button and reset the other, so exactly one looks selected and
            // sex matches it.
            case R.id.tv_sex_man:
                tv_sex_man.setBackgroundColor(getResources().getColor(R.color.tab_red));
                tv_sex_woman.setBackgroundColor(getResources().getColor(R.color.white));
                sex = 1;
                break;
            case R.id.tv_sex_woman:
                tv_sex_woman.setBackgroundColor(getResources().getColor(R.color.tab_red));
                tv_sex_man.setBackgroundColor(getResources().getColor(R.color.white));
                sex = 2;
                break;
            // Same pattern as the expiry field; brithday in the toast is null until a date has
            // been picked once.
            case R.id.tv_brithday:
                initBrithday();
                pvTime.show();
                Toast.makeText(this, "生日:" + brithday, Toast.LENGTH_SHORT).show();
                break;
            // Name, document number and expiry are required; phone and email are checked only once
            // these are present, and both must be valid before anything is sent.
            case R.id.tv_add_infor_commit:
                // 判断联系人，证件号，证件有效期不能为空
                if (StringUtils.isEmpty(truename) || StringUtils.isEmpty(expire) || StringUtils.isEmpty(card_id)) {
                    Toast.makeText(this, "联系人，证件号，证件有效期，不能为空", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isMobileNO(mobile) && StringUtils.isEmail(email)) {
                    // finish() is called as soon as this returns; the callback's toasts still use
                    // this activity as their context.
                    initResouse();
                    finish();
                } else {
                    Toast.makeText(this, "请输入正确的手机号和邮箱", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    // 上传数据服务器
    private void initResouse() {

        // The user id comes from the user info stored through ShareUtils, which must hold a
        // user_info entry.
        ShareUtils shareUtils = new ShareUtils(this);
        UserBean userBean = shareUtils.getUserInfo();
        user_id = userBean.getUser_info().getUser_id();
        // Every value goes up as a string; + "" turns an int into text and a null String into
        // "null", so a birthday that was never picked is sent as "null".
        HashMap<String, String> hashData = new HashMap<String, String>();
        hashData.put("user_id", user_id);
        hashData.put("truename", truename + "");
        hashData.put("mobile", mobile + "");
        hashData.put("email", email + "");
        hashData.put("card_type", card_type + "");
        hashData.put("card_id", card_id + "");
        hashData.put("expire", expire + "");// 证件有效期
        // The English names are put as they are; they come from trim() in onClick, so they are at
        // worst empty, never null.
        hashData.put("engsurname", engsurname);// 英文姓
        hashData.put("engname", engname);// 英文名
        hashData.put("sex", sex + "");
        hashData.put("birthday", brithday + "");
        Log.e("dhj", "user_id" + user_id);
        OBDHttpUtil.postData("https://api.example/app.php/Trip/Route/visitors_add", hashData, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("dhj", e.toString());
                Toast.makeText(AddInforInforActivity.this, "数据请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("dhj", "response===" + response);
                // Only status 1 and status 0 produce a toast; any other status value shows
                // nothing.
                upDataTourBean = GsonUtil.jsonToBean(response, UpDataTourBean.class);
                if (1 == upDataTourBean.getStatus()) {
                    Toast.makeText(AddInforInforActivity.this, "AAAA添加成功", Toast.LENGTH_SHORT).show();
                } else if (0 == upDataTourBean.getStatus()) {
                    Toast.makeText(AddInforInforActivity.this, "BBBBB\u6dfb\u52a0\u5931\u8d25\u4e86\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Toast.makeText(this, "您所填的信息格式争正确", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start is recorded under the running activity's name and paired with onPageEnd in
        // onPause.
        MobclickAgent.onPageStart(App.getRunningActivityName()); // 手动统计页面("MainScreen"为页面名称，可自定义)
        MobclickAgent.onResume(this); // 友盟
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(App.getRunningActivityName());// 保证 onPageEnd
        // 在onPause
        // 之前调用,因为
        // onPause 中会保存信息
        MobclickAgent.onPause(this);
    }

    // 时间选择器
    private void initTime() {
        // 控制时间范围
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTitle("选择日期");
        // The selectable years run from the current year minus 100 to the current year plus 100;
        // for a current year Y that is Y-100 through Y+100, and the wheel opens on today.
        Calendar calendar = Calendar.getInstance();
        pvTime.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR) + 100);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        // 超过点击范围是否可以取消
        pvTime.setCancelable(true);
        // The chosen date, formatted by getTime, goes both to the expiry label and to expire;
        // onClick re-reads expire from the label on the next click anyway.
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                Log.e("MainActivity", "当前选择时间：" + getTime(date));
                tv_card_use.setText(getTime(date));
                expire = getTime(date);
            }
        });
    }

    // 选择证件
    private void initZhengjian() {
        pvOptions = new OptionsPickerView<String>(this);
        pvOptions.setPicker(optionsOne);
        pvOptions.setTitle("选择城市");
        pvOptions.setCyclic(false);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                Log.e("MainActivity", "选择的是：" + optionsOne.get(options1));
                spinner.setText(optionsOne.get(options1));
                // Convert the zero-based wheel index to the one-based code, e.g. 护照 at index 1
                // becomes 2.
                card_type = options1 + 1;
            }
        });
        // Only logs whether the dismissed object is the options picker; it changes no state.
        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                if (o instanceof OptionsPickerView) {
                    Log.e("MainActivity", "消失了是OptionsPickerView");
                } else {
                    Log.e("MainActivity", "消失了不是OptionsPickerView");
                }
            }
        });
        pvOptions.show();
    }

    // 生日选择器
    private void initBrithday() {
        // 控制时间范围
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTitle("选择日期");
        Calendar calendar = Calendar.getInstance();
        pvTime.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR) + 100);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        // 超过点击范围是否可以取消
        pvTime.setCancelable(true);
        // Writes the picked date into the birthday label and into brithday, which is set nowhere
        // else.
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                Log.e("MainActivity", "当前选择时间：" + getTime(date));
                tv_brithday.setText(getTime(date));
                brithday = getTime(date);
            }
        });
    }

    /**
     * Formats as a four-digit year, two-digit month and two-digit day joined by hyphens, using a
     * new SimpleDateFormat on each call in the device's default time zone.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
