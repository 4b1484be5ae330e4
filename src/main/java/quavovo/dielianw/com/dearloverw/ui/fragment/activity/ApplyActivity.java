/*
 * Lets the user choose how many men and women to sign up for one event, shows the head count and
 * price, and submits the sign-up. On creation it looks up the views and fills the count and price
 * lines from the default two men and two women. It then reads the event uid and fetches the event
 * again to show its pictures in a two-column grid. The counters man, woman, num and price are
 * shared by the click handler, which updates them and their labels, and by the submit request,
 * which sends their current values.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.ApplyAdapter;
import quavovo.dielianw.com.dearloverw.bean.ApplyBean;
import quavovo.dielianw.com.dearloverw.bean.HotDataBarBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 活动申请页面
 */
public class ApplyActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private ImageView minus_man;
    private ImageView add_man;
    private ImageView add_woman;
    private ImageView minus_woman;
    private TextView tv_man;
    private TextView tv_woman;
    private TextView tv_num;
    private TextView tv_commit;
    private TextView tv_money;
    /**
     * Counts start at two men and two women, so num starts at 4; the minus buttons never let
     * either fall below 1.
     */
    private int man = 2;
    private int woman = 2;
    /**
     * Only men are charged, 200 each; with the defaults, price becomes 400 once initView runs.
     */
    private int price = 0;
    private int num = 4;
    private RecyclerView recyclerView;
    private String uid;
    private String datebar_id = null;
    /**
     * Holds the last parsed submit reply.
     */
    private ApplyBean applyBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        initView();
        // Read after initView but before initPic, which sends it as the event id; the Intent must
        // carry extras with the key uid.
        uid = getIntent().getExtras().getString("uid");
        initPic();

    }

    private void initPic() {
        ShareUtils shareUtils = new ShareUtils(this);
        UserBean userbean = shareUtils.getUserInfo();
        String user_id = userbean.getUser_info().getUser_id();
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("user_id",user_id);
        hashMap.put("id",uid);
        Log.e("dhj","------>"+user_id+"--------"+uid);

        // Same request as the detail screen, with the stored user's id and the event id; only the
        // picture list of the reply is used here.
        OBDHttpUtil.postData("https://www.lovesite.example/app.php/Find/Datebar/datebar", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("dhj","-------------->"+e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("dhj","response-------->"+response);
                HotDataBarBean hotDataBarBean = GsonUtil.jsonToBean(response, HotDataBarBean.class);
                if (1 == hotDataBarBean.getStatus()){
                   // The picture list goes to ApplyAdapter, laid out two per row by the
                   // GridLayoutManager set in initView; on any other status the grid stays empty.
                   List<String> pic_list = hotDataBarBean.getList().getPic_list();
                    ApplyAdapter adapter = new ApplyAdapter(R.layout.item_apply,pic_list);
                    recyclerView.setAdapter(adapter);
                }

            }
        });
    }

    private void initResouse() {
        ShareUtils shareUtils = new ShareUtils(this);
        UserBean userbean = shareUtils.getUserInfo();
        String user_id = userbean.getUser_info().getUser_id();
        HashMap hashMap = new HashMap();
        hashMap.put("user_id",user_id);
        // The event uid is sent under datebar_id, and the counts and price are sent as strings of
        // their current values, so they reflect the last button presses.
        hashMap.put("datebar_id",uid);
        hashMap.put("man_sex",man+"");
        hashMap.put("woman_sex",woman+"");
        hashMap.put("price",price+"");

        OBDHttpUtil.postData("https://www.lovesite.example/app.php/Find/Datebar/enrol", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("dhj",response);
                applyBean = GsonUtil.jsonToBean(response, ApplyBean.class);
                // Status 1 shows a success toast and any other status a failure toast; request
                // errors show nothing.
                if (1 ==applyBean.getStatus()){
                    Toast.makeText(ApplyActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(ApplyActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 实例化
     */
    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        iv_back = (ImageView) findViewById(R.id.iv_back);
        add_man = (ImageView) findViewById(R.id.add_man);
        add_woman = (ImageView) findViewById(R.id.add_woman);
        minus_man = (ImageView) findViewById(R.id.minus_man);
        minus_woman = (ImageView) findViewById(R.id.minus_woman);
        tv_man = (TextView) findViewById(R.id.tv_man);
        tv_woman = (TextView) findViewById(R.id.tv_woman);
        tv_num = (TextView) findViewById(R.id.tv_number);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_money = (TextView) findViewById(R.id.tv_money);
        add_man.setOnClickListener(this);
        add_woman.setOnClickListener(this);
        minus_man.setOnClickListener(this);
        minus_woman.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        // Derived values are computed once from the defaults: num = 2 + 2 = 4 and price = 2 * 200
        // + 2 * 0 = 400.
        num = man + woman;
        tv_num.setText("共" + num);

        price = man * 200 + woman * 0;
        tv_money.setText("￥" + price);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same activity name.
        MobclickAgent.onPageStart(App.getRunningActivityName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(App.getRunningActivityName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.minus_man:
                // The count is lowered first and reset to 1 if it drops below that. For example,
                // at man = 1 a tap gives 0, which becomes 1, so num = 1 + woman and price stays
                // 200.
                man--;
                if (man >= 1) {
                    tv_man.setText("" + man);
                    num = man + woman;
                    tv_num.setText("共" + num);

                    price = man * 200 + woman * 0;
                    tv_money.setText("￥" + price);
                } else {
                    man = 1;
                    tv_man.setText("" + man);
                    num = man + woman;
                    tv_num.setText("共" + num);

                    price = man * 200 + woman * 0;
                    tv_money.setText("￥" + price);
                }
                break;
            case R.id.add_man:
                // No upper bound: each tap adds one man and 200 to the price, so 3 men and 2 women
                // give num 5 and price 600.
                man++;
                tv_man.setText("" + man);
                num = man + woman;
                tv_num.setText("共" + num);
                price = man * 200 + woman * 0;
                tv_money.setText("￥" + price);
                break;
            case R.id.minus_woman:
                // Same clamp as for men; changing the woman count alters num but never price,
                // since women cost 0.
                woman--;
                if (woman >= 1) {
                    tv_woman.setText("" + woman);
                    num = man + woman;
                    tv_num.setText("共" + num);
                    price = man * 200 + woman * 0;
                    tv_money.setText("￥" + price);
                } else {
                    woman = 1;
                    tv_woman.setText("" + woman);
                    num = man + woman;
                    tv_num.setText("共" + num);
                    price = man * 200 + woman * 0;
                    tv_money.setText("￥" + price);
                }
                break;
            case R.id.add_woman:
                // Adding a woman raises num only; 2 men and 3 women show 5 and still ￥400.
                woman++;
                tv_woman.setText("" + woman);
                num = man + woman;
                tv_num.setText("共" + num);
                price = man * 200 + woman * 0;
                tv_money.setText("￥" + price);
                break;
            case R.id.tv_commit:
                // Sends the sign-up with whatever counts and price are current at this moment.
                initResouse();
                break;
        }
    }
}
