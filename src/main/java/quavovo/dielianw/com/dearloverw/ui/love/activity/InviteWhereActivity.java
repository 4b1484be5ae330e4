/*
 * Lets the user pick a scenic spot from a list loaded from the server, and shows a MyFragment for
 * the selected spot's id in the container. onCreate must run initView before initResouse, because
 * the request sends the user_id that initView reads from the stored user info. When the response
 * arrives, the names fill the list and the ids go into a parallel array. The first fragment is
 * shown for the index in mPosition, and each later tap replaces it with a fragment for the tapped
 * id.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.LoveCategoryAdapter;
import quavovo.dielianw.com.dearloverw.bean.CustomBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.ui.love.activity.fragment.MyFragment;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class InviteWhereActivity extends AppCompatActivity implements ListView.OnItemClickListener{
    private ListView listView;

    /**
     * Parallel arrays: index i holds a spot's name in strs and its id in ids. Both stay empty
     * until the response arrives.
     */
    private String[] strs = new String[0];
    private String[] ids = new String[0];
    private LoveCategoryAdapter adapter;
    /**
     * Static, so the last tapped position carries over to later instances of this activity. In a
     * new process it starts at 0, the first spot.
     */
    public static int mPosition;
    private MyFragment myFragment;
    private FragmentManager mFragmentManager;
    private FragmentTransaction transaction;
    private ImageView iv_back;
    private UserBean userBean;
    private String user_id;
    private CustomBean customBean;
    private List<CustomBean.ListBean> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_where);
        initView();
        initData();
        initResouse();
    }

    private void initResouse() {
        HashMap<String, String> hashMap=new HashMap<>();
        hashMap.put("user_id",user_id);
        // Asks the server for the spot list of this user. The list view stays empty until the
        // callback fills it.
        OBDHttpUtil.postData("https://www.app.example/app.php/Trip/Made/scenic_list", hashMap,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        customBean = GsonUtil.jsonToBean(response, CustomBean.class);
                        // Only status 1 with a non-empty list fills the screen. Any other response
                        // leaves it empty.
                        if (1 == customBean.getStatus() && !customBean.getList().isEmpty()) {
                            list = customBean.getList();
                            StringBuffer nameBuffer = new StringBuffer();
                            StringBuffer idBuffer = new StringBuffer();
                            // Names and ids are joined with a leading comma, which is then dropped
                            // and split again. For example, spots A and B with ids 3 and 9 give
                            // ",A,B", then "A,B", then ["A","B"], and ids ["3","9"]. An empty list
                            // shows no spots. A comma inside a name would split it and
                            // put strs and ids out of step.
                            for (int i = 0; i < list.size(); i++) {
                                nameBuffer.append("," + list.get(i).getScenic());
                                idBuffer.append("," + list.get(i).getId());
                            }
                            String joinedNames = nameBuffer.toString();
                            String nameText=joinedNames.substring(1,joinedNames.length());
                            String joinedIds = idBuffer.toString();
                            String idText=joinedIds.substring(1,joinedIds.length());
                            Log.e("dhj", "s ===  " + nameText);
                            strs =nameText.split(",");

                            ids = idText.split(",");
                            Log.e("dhj", "ids ===  " + idText);
                            // The item listener is attached only after the adapter and fragment
                            // manager exist, so onItemClick never sees them unset.
                            adapter = new LoveCategoryAdapter(InviteWhereActivity.this, strs);
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(InviteWhereActivity.this);
                            myFragment = new MyFragment();
                            mFragmentManager= getSupportFragmentManager();
                            transaction = mFragmentManager.beginTransaction();
                            transaction.replace(R.id.fl_container, myFragment);
                            Bundle bundle = new Bundle();
                            // The first fragment uses mPosition, which may come from an earlier
                            // instance, rather than always the first spot.
                            bundle.putString("MyFragment", ids[mPosition]);
                            myFragment.setArguments(bundle);
                            transaction.commit();
                        }
                    }
                });
    }

    private void initData() {
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);

        ShareUtils shareUtils=new ShareUtils(this);
        userBean = shareUtils.getUserInfo();
        user_id = userBean.getUser_info().getUser_id();
        listView = (ListView) findViewById(R.id.listview);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }




    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // notifyDataSetChanged redraws the rows after mPosition changes.
        mPosition = position;
        adapter.notifyDataSetChanged();
        // Every pass commits a replacement with the same ids[position]. After the last commit the
        // container shows the tapped spot's fragment.
        for (int i = 0; i < strs.length; i++) {
            myFragment = new MyFragment();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.replace(R.id.fl_container, myFragment);
            Bundle bundle = new Bundle();
            bundle.putString("MyFragment", ids[position]);
            myFragment.setArguments(bundle);
            transaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page tracking. onPause ends it under the same running-activity name.
        MobclickAgent.onPageStart(App.getRunningActivityName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(App.getRunningActivityName());
        MobclickAgent.onPause(this);
    }
}
