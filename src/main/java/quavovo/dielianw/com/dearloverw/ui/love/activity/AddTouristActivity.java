/*
 * Loads the signed-in user's visitor list from the server and lets the user tick visitors on or
 * off. The ticked ids are kept in the app-wide App.idlist. onCreate runs three steps in order:
 * bind the views and read the saved user, attach an empty adapter, then post the user id and fill
 * the adapter in the callback. Each tap writes to App.idlist right away. That is why both the
 * commit button and back only close the screen.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.AddTourAdapter;
import quavovo.dielianw.com.dearloverw.bean.TourBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 选择游客
 */
public class AddTouristActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private String user_id;
    private UserBean userBean;
    private TextView tv_addtour_commit;
    private RecyclerView rv_add_tour;
    private AddTourAdapter addTourAdapter;
    /**
     * Backs the adapter at first, then is replaced by the list from the response.
     */
    private List<TourBean.ListBean> list = new ArrayList<>();
    private TourBean tourBean;
    private RelativeLayout rl_add_tourinfor;
    /**
     * Holds every fetched row; the tap handler looks up each row's id by its position here.
     */
    private List<TourBean.ListBean> countlist = new ArrayList<>();
    private int pagesize = 10;
    private int page = 1;
    private View notLoadingView;
    private ImageView iv_null_tour;
    private RelativeLayout loading_re;
    private ImageView loading_img;
    /**
     * Filled by initData with the id of each entry in App.tourlist.
     */
    private List idlist = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_tourist);

        // This order matters: initAdatper needs rv_add_tour from initView, and the callback
        // started by initResouse uses the adapter and views.
        initView();
        initAdatper();
        initResouse();

    }

    /**
     * 收集已选游客的id
     */
    private void initData() {
        // Runs only when App.tourlist has entries. With three entries, three ids are appended, and
        // existing ids are not checked first.
        if (App.tourlist.size() >= 1) {
            for (int i = 0;i < App.tourlist.size();i++){
                idlist.add(App.tourlist.get(i).getId());
            }
            Log.e("dhj", "idlist------>" +idlist.toString());
        }

    }
    private void initAdatper() {
        // Starts from the empty list; rows arrive later through addData in the response handler.
        addTourAdapter = new AddTourAdapter(R.layout.item_add_tour,list);
        addTourAdapter.openLoadAnimation();
        addTourAdapter.openLoadMore(pagesize);
        rv_add_tour.setAdapter(addTourAdapter);
        rv_add_tour.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A tap toggles the row. An id not in App.idlist is added and its row is marked
                // checked; an id already there is removed and unchecked. Because App.idlist is
                // app-wide, the selection outlives this activity.
                if (!App.idlist.contains(countlist.get(i).getId())) {
                    App.idlist.add(countlist.get(i).getId());
                    //更新数据源
                    tourBean.getList().get(i).setIscheck(true);
                    //刷新adapter
                    addTourAdapter.notifyDataSetChanged();
                    Log.e("dhj", "包含的id~~~~~>" + countlist.get(i).getId() +"-----------------" + App.idlist.toString()+"-----"+App.idlist.size());
                }else {
                    App.idlist.remove(countlist.get(i).getId());
                    tourBean.getList().get(i).setIscheck(false);
                    addTourAdapter.notifyDataSetChanged();
                    Log.e("dhj", "包含的id~~~~~>" + countlist.get(i).getId() +"-----------------" + App.idlist.toString()+"-----"+App.idlist.size());
                }


            }
        });

           }

    private void initResouse() {
        ShareUtils shareUtils = new ShareUtils(this);
        UserBean userBean = shareUtils.getUserInfo();
        user_id = userBean.getUser_info().getUser_id();
        HashMap<String ,String> hashMap = new HashMap<>();
        hashMap.put("user_id",user_id);
        // Posts user_id as the only form field; both callbacks update the views on completion.
        OBDHttpUtil.postData("https://www.app-host.example/app.php/Trip/Route/visitors_list", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the overlay is hidden and the list stays empty.
                loading_re.setVisibility(View.GONE);
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                tourBean = GsonUtil.jsonToBean(response, TourBean.class);
                // Status 1 means rows were returned. Status 0 ends loading and shows the no-more
                // footer instead.
                if (1 == tourBean.getStatus()){
                    loading_re.setVisibility(View.GONE);
                    list = tourBean.getList();
                    if (list != null) {
                        countlist.addAll(list);
                        addTourAdapter.addData(list);
                        iv_null_tour.setVisibility(View.GONE);
                        rv_add_tour.setVisibility(View.VISIBLE);

                        if (idlist != null) {
                            // App.tourlist is cleared and refilled, so it always mirrors the
                            // latest server list.
                            App.tourlist.clear();
                            App.tourlist.addAll(list);
                            for (int i = 0; i < list.size(); i++){
                                // Re-checks rows already chosen in App.idlist, for example on an
                                // earlier visit, so the ticks are shown again. The adapter is
                                // refreshed once for each match.
                                if (App.idlist.contains(list.get(i).getId())){
                                    tourBean.getList().get(i).setIscheck(true);
                                    addTourAdapter.notifyDataSetChanged();
                                }

                            }

                        }

                    } else {
                        // A missing list shows the empty-state image in place of the RecyclerView.
                        iv_null_tour.setVisibility(View.VISIBLE);
                        rv_add_tour.setVisibility(View.GONE);
                    }
                }else if (tourBean.getStatus() == 0){
                    loading_re.setVisibility(View.GONE);
                    addTourAdapter.loadComplete();
                    // The footer is inflated only once and reused. The attach flag is false
                    // because the adapter adds the footer itself.
                    if (notLoadingView == null) {
                        notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) rv_add_tour.getParent(), false);
                    }
                    addTourAdapter.addFooterView(notLoadingView);
                }

            }
        });
    }



    private void initView() {

        loading_re = (RelativeLayout) findViewById(R.id.loading_re);
        loading_img = (ImageView) findViewById(R.id.loading_img);
        // The animated loading drawable is loaded with Glide only when the overlay exists in the
        // layout.
        if (loading_re != null) {
            Glide.with(this).load(R.drawable.loading).into(loading_img);
        }
        iv_back = (ImageView) findViewById(R.id.iv_back);
        ShareUtils shareUtils = new ShareUtils(this);
        // The user read here is stored in the field; initResouse reads it again into a local copy.
        userBean = shareUtils.getUserInfo();
        user_id = userBean.getUser_info().getUser_id();
        tv_addtour_commit = (TextView) findViewById(R.id.tv_addtour_commit);
        iv_null_tour = (ImageView) findViewById(R.id.iv_null_tour);
        rv_add_tour = (RecyclerView) findViewById(R.id.rv_add_tour);
        rl_add_tourinfor = (RelativeLayout) findViewById(R.id.rl_add_tourinfor);
        rv_add_tour.setLayoutManager(new LinearLayoutManager(this));
        rl_add_tourinfor.setOnClickListener(this);
        tv_addtour_commit.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    /**
     * 页面跳转
     */
    private void jumpActivity(Class<?> jumpAty) {
        Intent intent = new Intent(this, jumpAty);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Commit only closes the screen, since each tap has already recorded the selection.
            case R.id.tv_addtour_commit:
                finish();
                break;
            case R.id.rl_add_tourinfor:
                // Visitors are fetched only in onCreate, so the list is not reloaded when that
                // screen returns here.
                jumpActivity(AddInforInforActivity.class);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, keyed by the running activity's name.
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
