/*
 * Search screen that keeps a search history as a comma-joined string in SharedPreferences, lists
 * it, shows hot routes from the server in a grid, and opens SearchListActivity with the search
 * text under "text". The keyboard's search action opens the results and saves the text if it is
 * new, after which initData rebuilds the history list from the stored string. Tapping a history
 * row opens results for that entry, and the clear button wipes the stored history and the list.
 * initView must set user_id before the hot-route request is sent.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.HistoryAdapter;
import quavovo.dielianw.com.dearloverw.adapter.HotSearchAdapter;
import quavovo.dielianw.com.dearloverw.adapter.TripAdapter;
import quavovo.dielianw.com.dearloverw.adapter.TripBean;
import quavovo.dielianw.com.dearloverw.bean.HotSearchBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 搜索界面
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText et_search;
    private RecyclerView rv_search_history;
    private GridView gv_search_hot;
    private TextView tv_cannal;
    private TextView tv_clear;
    private TripAdapter tripAdapter;
    private UserBean userBean;
    private String user_id;
    private TripBean tripBean;
    private List<TripBean.ListBean> list = new ArrayList<>();
    private List<TripBean.ListBean> countlist = new ArrayList<>();
    private static final int PAGE_SIZE = 10;
    private static int TOTAL_COUNTER = 88;
    private int tourday = 0;
    private int order_rule = 0;
    private int delayMillis = 1000;
    private int mCurrentCounter = 0;
    private int TYPE = 4;
    private int page = 1;
    private HistoryAdapter historyAdapter;
    private HotSearchAdapter hotSearchAdapter;
    private HotSearchBean hotSearchBean;
    private List<HotSearchBean.ListBean> hotSearchList = new ArrayList<>();
    /**
     * The one list object given to the history adapter. initData clears and refills it in place,
     * so row positions match the adapter.
     */
    private List<String> historySearchList = new ArrayList<>();
    private View notLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        initData();
        watchSearch();
        initResouse();

    }

    /**
     * Rebuilds the history from storage and creates a new adapter on each call. Java's split drops
     * trailing empty strings, so "a,b," gives two entries, but an empty stored string gives one
     * empty entry.
     */
    private void initData() {
        SharedPreferences sp = getSharedPreferences("history_strs", Context.MODE_PRIVATE);
        String save_Str = sp.getString("history", "");

        String[] hisArrays = save_Str.split(",");
        historySearchList.clear();
        for (int i = 0; i < hisArrays.length; i++) {
            historySearchList.add(hisArrays[i]);
        }
        historyAdapter = new HistoryAdapter(R.layout.item_historysearch, historySearchList);
        rv_search_history.setLayoutManager(new LinearLayoutManager(this));
        rv_search_history.setAdapter(historyAdapter);

    }

    /**
     * Fetches hot routes for user_id. On status 1 the list is replaced and a new grid adapter is
     * built; errors and other statuses leave the grid as it was.
     */
    private void initResouse() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        OBDHttpUtil.postData("https://www.app-server.example/app.php/Trip/Route/hotroute", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("dhj", response);
                hotSearchBean = GsonUtil.jsonToBean(response, HotSearchBean.class);
                if (1 == hotSearchBean.getStatus()) {
                    hotSearchList = hotSearchBean.getList();
                    hotSearchAdapter = new HotSearchAdapter(SearchActivity.this, hotSearchList);
                    gv_search_hot.setAdapter(hotSearchAdapter);
                    Log.e("dhj", "hotsearchlist" + hotSearchList.size());
                }
            }
        });
    }

    private void initView() {
        ShareUtils shareUtils = new ShareUtils(this);
        userBean = shareUtils.getUserInfo();
        user_id = userBean.getUser_info().getUser_id();
        et_search = (EditText) findViewById(R.id.ed_search);
        rv_search_history = (RecyclerView) findViewById(R.id.rv_search_history);
        // Reads historySearchList at the tapped position, which is the adapter's own data.
        rv_search_history.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(SearchActivity.this, SearchListActivity.class);
                intent.putExtra("text", historySearchList.get(position));
                Log.e("dhj", "----------------text");
                startActivity(intent);
            }
        });
        gv_search_hot = (GridView) findViewById(R.id.gv_search_hot);
        tv_cannal = (TextView) findViewById(R.id.tv_cannal);
        tv_clear = (TextView) findViewById(R.id.tv_clear);

        tv_clear.setOnClickListener(this);
        tv_cannal.setOnClickListener(this);
    }

    //监听搜索
    public void watchSearch() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other actions return false and get the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    SearchActivity.this.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    save();
                    // Reloads the list so a newly saved entry shows at its end.
                    initData();


                    return true;
                }
                return false;
            }
        });
    }

    //保存搜索内容数据
    private void save() {
        // The results screen is opened before the duplicate check, so a repeated search still
        // shows results but returns before saving. Example: stored "a," and text "b" make "a,b,",
        // while text "a" saves nothing. The text is compared untrimmed.
        String text = et_search.getText().toString();

        Intent intent = new Intent();
        intent.setClass(this, SearchListActivity.class);
        intent.putExtra("text", text);
        Log.e("dhj", "----------------text");
        startActivity(intent);
        //获得SharedPreferences的实例 history_strs是文件名
        SharedPreferences sp = getSharedPreferences("history_strs", Context.MODE_PRIVATE);

        //取得原来的值
        String save_Str = sp.getString("history", "");

        String[] hisArrays = save_Str.split(",");
        for (int i = 0; i < hisArrays.length; i++) {
            if (hisArrays[i].equals(text)) {
                return;
            }
        }
        //在后面拼接
        StringBuilder sb = new StringBuilder(save_Str);
        // Each entry is followed by a comma, so every saved string ends with one.
        sb.append(text + ",");

        //存入
        sp.edit().putString("history", sb.toString()).commit();
        // Shows the whole stored history string after a save.
        Toast.makeText(this, sb.toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * Umeng page tracking starts here and ends in onPause, keyed by the running activity name.
     */
    @Override
    public void onResume() {
        super.onResume();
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
            case R.id.tv_cannal:
                //取消
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput hides the keyboard if it is showing and shows it otherwise.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.tv_clear:
                //清楚搜索历史记录历史
                SharedPreferences sp = getSharedPreferences("history_strs", Context.MODE_PRIVATE);
                // clear removes every key in the history_strs file, not just "history", and commit
                // writes synchronously. The shared list is then emptied so the adapter shows no
                // rows.
                sp.edit().clear().commit();
                historySearchList.clear();
                historyAdapter.notifyDataSetChanged();

                break;

        }
    }
}
