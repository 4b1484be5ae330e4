/*
 * Collects contact details and two agreement checkboxes for enrolling the chosen tourists on one
 * route. It shows the level-discounted total, then posts the enrolment and hands payment to
 * SingUtil. onCreate reads the saved user and the RouteDetailBean extra, and initView fills the
 * route header and wires the listeners. Every onResume rebuilds the tourist list from the shared
 * App.tourlist filtered by App.idlist and recomputes totalprice. The commit button runs initData,
 * which validates the form and, if it passes, calls initResouse, so the request always carries the
 * price from the latest onResume.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.FillOrder2Adapter;
import quavovo.dielianw.com.dearloverw.bean.EnRouteBean;
import quavovo.dielianw.com.dearloverw.bean.RouteDetailBean;
import quavovo.dielianw.com.dearloverw.bean.TourBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.SingUtil;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class FillOrder2Activity extends AppCompatActivity implements View.OnClickListener {
    private ImageView iv;
    /**
     * True while the limit panel is hidden; it starts true, so the first tap on rl_limit expands
     * the panel.
     */
    private boolean gone = true;
    private ArrayList<TourBean.ListBean> tourlist=new ArrayList<TourBean.ListBean>();
    private TextView tv_price,tv_num,tv_add_tour,
    tv_fillorder2_commit,tv_terms,tv_wayname,
    tv_date,tv_way;
    private LinearLayout ll_fillorder2_litmit;
    private RelativeLayout rl_limit;
    private RecyclerView recyclerView;
    private FillOrder2Adapter addTourAdapter;
    private boolean ischecked1=false;
    private boolean ischecked2=false;
    private UserBean userBean;
    /**
     * Rows shown in the RecyclerView; onResume clears and refills this list, and initAdapter
     * builds the adapter over it.
     */
    private List<TourBean.ListBean> tlist=new ArrayList();
    private EditText et_email,et_people,et_phone;
    private RouteDetailBean routeDetailBean;
    private String user_id;
    private CheckBox check1,check2;
    /**
     * Both use 1 for ticked and 2 for unticked: items follows check1 and insurance follows check2.
     * Commit proceeds only when both are 1, and insurance is also sent to the server.
     */
    private int insurance=2,items=2;
    /**
     * Set in onResume to unit price × head count × level discount; initResouse sends this value as
     * the price.
     */
    private float totalprice = 0;
    private String name;
    private String phone;
    private String email;
    private EnRouteBean enRouteBean;
    private SingUtil singUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_order2);
        ShareUtils shareUtils=new ShareUtils(this);
        userBean = shareUtils.getUserInfo();
        // The saved user and its user_info must exist, because onClick and onResume read its level
        // later.
        user_id = userBean.getUser_info().getUser_id();
        String price = getIntent().getExtras().getString("price");
        Log.e("AAA", "price----------->"+ price);
        // The route extra is required: initView, onResume and initResouse all dereference it.
        routeDetailBean = (RouteDetailBean) getIntent().getSerializableExtra("routeDetailBean");
        initView();
        initAdapter();
        recyclerView.setAdapter(addTourAdapter);
    }

    /**
     * Creates a fresh FillOrder2Adapter over tlist and attaches it. onResume calls it again after
     * refilling tlist, so the list shows the current selection.
     */
    private void initAdapter() {
        Log.e("dhj", "APP.list.size-------->" + App.tourlist.size());
        addTourAdapter = new FillOrder2Adapter(R.layout.item_fill_order2,tlist);
        addTourAdapter.openLoadAnimation();
        recyclerView.setAdapter(addTourAdapter);

    }

    private void initView() {
        iv = (ImageView) findViewById(R.id.iv);
        tv_price = (TextView) findViewById(R.id.price);
        tv_num = (TextView) findViewById(R.id.num);
        tv_add_tour = (TextView) findViewById(R.id.tv_add_tour);
        rl_limit = (RelativeLayout) findViewById(R.id.rl_limit);
        ll_fillorder2_litmit = (LinearLayout) findViewById(R.id.ll_fillorder2_litmit);
        tv_fillorder2_commit = (TextView) findViewById(R.id.tv_fillorder2_commit);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        et_email = (EditText) findViewById(R.id.et_email);
        et_people = (EditText) findViewById(R.id.et_people);
        et_phone = (EditText) findViewById(R.id.et_phone);
        check1 = (CheckBox) findViewById(R.id.check1);
        check2 = (CheckBox) findViewById(R.id.check2);
        tv_terms = (TextView) findViewById(R.id.tv_terms);
        tv_wayname = (TextView) findViewById(R.id.tv_wayname);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_way = (TextView) findViewById(R.id.tv_way);
        // The header shows the route name, start time and way taken from the passed route detail.
        tv_wayname.setText(routeDetailBean.getList().getRoute());
        tv_date.setText(routeDetailBean.getList().getStarttime());
        tv_way.setText(routeDetailBean.getList().getWay());
        tv_terms.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rl_limit.setOnClickListener(this);
        tv_add_tour.setOnClickListener(this);
        tv_fillorder2_commit.setOnClickListener(this);
        // Keeps items in step with check1, the agreement box that initData requires.
        check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    items=1;
                    ischecked1=true;
                    Log.e("dhj","ddd"+items);
                }else {
                    items=2;
                    ischecked1=false;
                    Log.e("dhj","eee"+items);

                }
            }
        });
        // Keeps insurance in step with check2; the value also goes into the enrolment request.
        check2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    insurance=1;
                    ischecked2=true;
                }else {
                    insurance=2;
                    ischecked2=false;
                }
            }
        });

    }

    private void jumpActivity(Class<?> jumpAty) {
        Intent intent = new Intent(this, jumpAty);
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the tourist picker; when this screen resumes, onResume re-reads App.tourlist
            // and App.idlist and reprices.
            case R.id.tv_add_tour:
                Intent intent=new Intent(this,AddTouristActivity.class);
                startActivity(intent);
                break;
            // Toggles the limit panel and its arrow icon. The return after each branch stops the
            // second test from undoing the first in the same tap.
            case R.id.rl_limit:
                if (gone) {
                    ll_fillorder2_litmit.setVisibility(View.VISIBLE);
                    iv.setImageResource(R.drawable.ic_fillup);
                    gone = false;
                    return;
                }
                if (gone == false) {
                    ll_fillorder2_litmit.setVisibility(View.GONE);
                    iv.setImageResource(R.drawable.ic_filldown);
                    gone = true;
                    return;
                }
                return;
            case R.id.tv_terms:
                jumpActivity(TermsActivity.class);
                break;
            case R.id.tv_fillorder2_commit:
                Log.e("dhj","level=========="+userBean.getUser_info().getLevel());
                // Validation and submission both happen in initData; nothing is sent if a check
                // fails.
                initData();
                break;
        }

    }

    /**
     * Trims the three fields and shows a toast for the first failing rule. The rules are checked
     * in order: all fields non-empty, email accepted by StringUtils.isEmail, then both checkboxes
     * ticked. The phone is only checked for emptiness here.
     */
    private void initData() {
        name = et_people.getText().toString().trim();
        phone = et_phone.getText().toString().trim();
        email = et_email.getText().toString().trim();
        Log.e("dhj", "条款和保险---------》" + items + "----" + insurance);
        Log.e("dhj",  name+phone+ email + "-------------------->");
        if (StringUtils.isEmpty(name)||StringUtils.isEmpty(phone)||StringUtils.isEmpty(email)){
            Toast.makeText(this,"联系人.手机号.邮箱不能为空",0).show();

        }else {
            if (StringUtils.isEmail(email)&& StringUtils.isEmail(email)){
                // Both values are 1 only when check1 and check2 are ticked. If either box is
                // clear, the user is asked to read the agreement.
                if (items == 1 && insurance == 1) {
                    initResouse(name, phone, email, totalprice);
                } else {
                    Toast.makeText(this, "请仔细阅读协议", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(this,"请输入正确手机号.邮箱",0).show();

            }

        }
    }

    /**
     * Builds the enrolment form from the user, the route id, the contact fields, insurance, the
     * visitor ids and the price. It posts the form, and on status 1 starts payment for the
     * returned order.
     */
    private void initResouse(final String name,final String phone,final String email,final float totalprice) {
        // List.toString gives "[12, 15]", and dropping the first and last characters leaves "12,
        // 15". An empty id list becomes "".
        String substring = App.idlist.toString();
        String visitors = substring.substring(1, substring.length() - 1);
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("id",routeDetailBean.getList().getId());
        map.put("contact", name);
        map.put("mobile", phone);
        map.put("email", email);
        map.put("insurance", insurance+"");
        map.put("visitors", visitors+"");
        // A float turns into text such as "200.0".
        map.put("price",totalprice+"");
        Log.e("dhj","price----->"+ user_id +"------"+routeDetailBean.getList().getId()+"------"
                +name+"-------"+phone+"-----"+email+"---------"+totalprice+insurance+App.idlist.toString());
        OBDHttpUtil.postData("https://www.tripapp.example/app.php/Trip/Route/enrol", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                enRouteBean = GsonUtil.jsonToBean(response, EnRouteBean.class);
                // Only status 1 continues: the order from the response and totalprice go to
                // SingUtil.getOrderNum with this activity. Any other status does nothing.
                if (1 == enRouteBean.getStatus()){
                    singUtil = new SingUtil();
                    singUtil.getOrderNum(user_id,"支付线路报名费用","2",""+enRouteBean.getOrder(),
                            ""+totalprice,""+totalprice,"3","1",FillOrder2Activity.this);
                    Toast.makeText(FillOrder2Activity.this,"报名成功，进行付款操作了",0).show();
                }
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(App.getRunningActivityName());
        MobclickAgent.onResume(this);
        // Cleared first so that repeated resumes do not add the same tourists twice.
        tlist.clear();
        Log.e("dhj","----"+App.idlist.size()+"-------"+App.tourlist.size());
        // Keeps each tourist whose id is in App.idlist, in App.tourlist order.
        if (App.tourlist!=null&&App.idlist!=null){
            for (int i = 0; i < App.tourlist.size(); i++) {
                if (App.idlist.contains(App.tourlist.get(i).getId())){
                    tlist.add(App.tourlist.get(i));
                    Log.e("dhj","tlist.size(0------->"+tlist.size());
                }

            }
        }
        // Starts from the route's per-person price; a non-numeric price throws
        // NumberFormatException.
        String price = routeDetailBean.getList().getPrice();
        float v = Float.parseFloat(price);
        totalprice = v;
        Log.e("dhj","level----------->"+ userBean.getUser_info().getLevel());
        // Level 1 pays full price, level 2 pays 0.98 and level 3 pays 0.95, each times the number
        // of ids. For example, price 100 with 2 people at level 1 shows "￥200.0". Any other level
        // leaves totalprice at the unit price and tv_price unchanged.
        if ("1".equals(userBean.getUser_info().getLevel())){
           tv_price.setText("￥"+totalprice*App.idlist.size());
           totalprice = totalprice*App.idlist.size();
        } else if ("2".equals(userBean.getUser_info().getLevel())){
            // This is computed in double and cast back to float for totalprice, so the displayed
            // text and the stored value may differ in the last digits.
            tv_price.setText("￥"+totalprice*0.98*App.idlist.size());
            totalprice = (float) (totalprice*0.98*App.idlist.size());
        }else if ("3".equals(userBean.getUser_info().getLevel())){
            tv_price.setText("￥"+totalprice*0.95*App.idlist.size());
            totalprice = (float) (totalprice*0.95*App.idlist.size());
        }
        tv_num.setText("共"+App.idlist.size()+"人");
        // onCreate has already created the adapter, so this rebuilds it over the refreshed tlist.
        if (addTourAdapter!=null){
            initAdapter();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(App.getRunningActivityName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tourlist.clear();
    }
    /**
     * Shows a focusable, wrap-content popup from pop_window whose commit button shows a toast. The
     * touch interceptor returns false so the popup still gets touches and can be dismissed by
     * tapping outside.
     */
    private void showPopupWindow(View source) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window, null);

        TextView commit = (TextView)contentView.findViewById(R.id.commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(FillOrder2Activity.this,"1111 is 1111",Toast.LENGTH_SHORT).show();
            }
        });

        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.i("mengdd", "onTouch : ");

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopuWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        popupWindow.showAtLocation(source, Gravity.CENTER,0,0);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_shape));
        popupWindow.showAsDropDown(source);
    }
}
