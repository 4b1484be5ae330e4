/*
 * Shows the trip routes that match a search keyword passed in by the launching screen. onCreate
 * reads the keyword, wires the back button and a row-click listener on the list, then posts one
 * search request for the first page. A response with status 1 appends the returned routes to
 * totallist and binds a new TripAdapter over that list, and status 0 shows a toast instead.
 * Tapping a row opens WayDetailActivity with that row's id, route, description and thumbnail.
 * totallist is the state shared by the response callback and the click listener, so row positions
 * index straight into it.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.TripAdapter;
import quavovo.dielianw.com.dearloverw.adapter.TripBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class SearchListActivity extends AppCompatActivity {

    private TripAdapter tripAdapter;
    private List<TripBean.ListBean> list;
    private ImageView iv_back;
    private RecyclerView recyclerView;
    private String text;
    private TripBean tripBean;

    /**
     * Holds every route received so far. It is both the adapter's backing list and the list the
     * click handler reads by position, so the two must stay in the same order.
     */
    private List<TripBean.ListBean> totallist = new ArrayList<>();

    private int delayMillis = 1000;

    private static int TOTAL_COUNTER = 88;
    private static final int PAGE_SIZE = 10;
    private int mCurrentCounter = 0;
    private int page = 1;

    private View notLoadingView;

    private RelativeLayout loading_re;
    private ImageView loading_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);

        // The launching Intent must carry extras with a "text" string holding the keyword, because
        // getExtras() returns null when an Intent has no extras.
        text = getIntent().getExtras().getString("text");

        // initView must run before initAdapter, because the click listener is attached to the
        // recyclerView that initView looks up.
        initView();
        initAdapter();

        // The list has no adapter until this request's response arrives.
        initSearch(text);

    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 列表项点击跳转到路线详情
     */
    private void initAdapter() {

        // The listener is registered on the RecyclerView itself, so it can be set up before any
        // adapter exists.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The position is a row index in the adapter, which matches totallist because the
                // adapter was built over that same list.
                String id = totallist.get(position).getId();
                Intent intent = new Intent();
                intent.setClass(SearchListActivity.this, WayDetailActivity.class);
                intent.putExtra("wayid", id);
                intent.putExtra("route", totallist.get(position).getRoute());
                intent.putExtra("des", totallist.get(position).getDesc());
                intent.putExtra("picurl", totallist.get(position).getThumbnail());
                startActivity(intent);
            }
        });

    }

    private void initSearch(String text) {
        // The user id comes from the stored user info, so a saved user with user_info is expected
        // here.
        ShareUtils shareUtils = new ShareUtils(SearchListActivity.this);
        UserBean userBean = shareUtils.getUserInfo();
        String user_id = userBean.getUser_info().getUser_id();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        // Only the first page is requested, with page_size set from PAGE_SIZE, so it is sent as
        // "10".
        hashMap.put("page", "1");
        hashMap.put("page_size", PAGE_SIZE + "");
        hashMap.put("keyword", text);
        OBDHttpUtil.postData("https://www.app.example/app.php?g=Trip&m=Route&a=route_list", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("dhj", "与他同游路线11111" + response);
                tripBean = GsonUtil.jsonToBean(response, TripBean.class);
                // Only status 1 fills the list and status 0 shows the toast. Any other status
                // leaves the screen empty with no message.
                if (1 == tripBean.getStatus()) {
                    list = tripBean.getList();
                    Log.e("dhj", "----------->" + list.size());
                    // New results are appended rather than replacing old ones. A first response of
                    // 10 routes leaves totallist with 10 entries.
                    totallist.addAll(list);
                    tripAdapter = new TripAdapter(R.layout.item_triphoto, totallist, SearchListActivity.this);

                    recyclerView.setAdapter(tripAdapter);
                } else if (tripBean.getStatus() == 0) {
                    // The short toast asks the user to try a different route keyword.
                    Toast.makeText(SearchListActivity.this, "暂时没有开通相关线路，请输入其他线路关键词查询您想要的信息~", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
