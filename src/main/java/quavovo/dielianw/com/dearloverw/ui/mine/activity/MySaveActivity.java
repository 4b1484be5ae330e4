/*
 * Shows the signed-in user's saved routes in a pull-to-refresh list, fetched from the server one
 * page at a time. A refresh resets to page 1 and replaces the list. A load-more asks for the next
 * page and appends it. A failed load-more rolls the page counter back. A refresh that fails, or
 * returns a non-1 status, swaps in the empty-state layout, whose button jumps to the main screen.
 * Tapping a row opens the route detail screen.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.MySaveAdapter;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.MysaveBean;
import quavovo.dielianw.com.dearloverw.pulltorefresh.RYListView;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.MainActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.WayDetailActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;
import quavovo.dielianw.com.dearloverw.utils.RefreshViewUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;
import quavovo.dielianw.com.dearloverw.utils.ViewTool;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 我的收藏
 */

public class MySaveActivity extends BaseActivity implements RYListView.IRYListViewListener, AdapterView.OnItemClickListener {
    /**
     * Rows asked for per request; sent to the server as the page_size string.
     */
    private static final int PAGE_SIZE = 10;
    private RYListView ryListView;
    private MySaveAdapter adapter;
    /**
     * 1-based index of the last page requested. For example, after page 2 loads, a load-more makes
     * it 3; if that request fails it drops back to 2, so the next attempt asks for page 3 again.
     */
    private int page = 1;
    /**
     * Decides whether a response replaces the list (true) or is appended to it (false), and
     * whether a failure rolls back page.
     */
    private boolean isRefresh = true;
    /**
     * One map reused by every request; each call overwrites the same three keys (user_id, page,
     * page_size) before posting.
     */
    private HashMap map = new HashMap();
    private LinearLayout noSave;
    private LinearLayout saveLin;
    private ImageView loading_img;
    private RelativeLayout loading_re;
    private Button gogo;


    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_my_save);


    }

    @Override
    protected void setBar() {

        ViewTool tool = new ViewTool(this);
        tool.setToolbarTitle(getString(R.string.title_mysave));
    }

    @Override
    protected void findId() {

        ryListView = findView(R.id.myjounery_mysave_lv);
        noSave = findView(R.id.nosave_lin);
        saveLin = findView(R.id.savelin);
        loading_re = (RelativeLayout) findViewById(R.id.loading_re);

        loading_img = (ImageView) findViewById(R.id.loading_img);
        gogo = findView(R.id.gogo);
        gogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes savetype 3 to the main screen, then finishes so this screen is not left
                // behind it.
                startActivity(new Intent(MySaveActivity.this, MainActivity.class).putExtra("savetype", 3));

                finish();
            }
        });
        // The spinner image is loaded only when the inflated layout contains the loading
        // container.
        if (loading_re != null) {
            Glide.with(this).load(R.drawable.loading).into(loading_img);
        }

    }

    @Override
    protected void initListener() {
        ryListView.setRYListViewListener(this);

    }

    @Override
    protected void initData() {
        requestData(page);
        // The adapter is created once, starting empty; later pages fill it through refresh or
        // addAll.
        if (adapter == null) {
            adapter = new MySaveAdapter(this, new ArrayList<MysaveBean.ListBean>());
            ryListView.setAdapter(adapter);
        }
        ryListView.setOnItemClickListener(this);
    }

    private void requestData(int page) {
        // Each request reads the user id fresh from stored user info and sends page and page size
        // as strings.
        ShareUtils share = new ShareUtils(this);
        this.map.put("user_id", share.getUserInfo().getUser_info().getUser_id());
        this.map.put("page", page + "");
        this.map.put("page_size", PAGE_SIZE + "");
        OBDHttpUtil.postData("https://www.app-host.example/app.php/MyCenter/MyTrip/mycollect", this.map, new StringCallback() {
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("mysace....1111");
                // A failed load-more undoes the increment made in onLoadMore; a failed refresh
                // keeps page at 1.
                if (!isRefresh) {
                    MySaveActivity.this.page--;
                }
                RefreshViewUtils.loadError(ryListView, e.getMessage());
                loading_re.setVisibility(View.GONE);
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            public void onResponse(String response, int id) {
                MysaveBean bean = GsonUtil.jsonToBean(response, MysaveBean.class);
                // Status 1 means success: the loading view and empty state are hidden and the list
                // is shown.
                if (bean.getStatus() == 1) {
                    loading_re.setVisibility(View.GONE);
                    saveLin.setVisibility(View.VISIBLE);
                    ryListView.setVisibility(View.VISIBLE);
                    noSave.setVisibility(View.GONE);
                    // dataSize stays 0 when the list is null or empty; RefreshViewUtils receives
                    // it to settle the list's refresh or load-more state.
                    int dataSize = 0;
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                        dataSize = bean.getList().size();
                    }
                    if (isRefresh) {
                        adapter.refresh(bean.getList());
                        RefreshViewUtils.refresh(dataSize, ryListView);
                    } else {
                        adapter.addAll(bean.getList());
                        RefreshViewUtils.loadMore(dataSize, ryListView);
                    }
                } else {
                    RefreshViewUtils.loadError(ryListView, "加载错误");
                    // A rejected load-more keeps the rows already shown, rolls page back and
                    // returns before the empty-state switch below.
                    if (!isRefresh) {
                        //加载更多失败时保留已加载的列表
                        MySaveActivity.this.page--;
                        return;
                    }
                    // A rejected first page or refresh hides the list and shows the empty-state
                    // layout with its button.
                    loading_re.setVisibility(View.GONE);
                    ryListView.setVisibility(View.GONE);
                    saveLin.setVisibility(View.GONE);
                    noSave.setVisibility(View.VISIBLE);

                }

            }
        });

    }

    @Override
    public void onRefresh() {
        // Restarts paging at 1; isFrist, declared outside this class, is true for refreshes and
        // false for load-more.
        page = 1;
        isRefresh = true;
        isFrist = true;
        requestData(page);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment, so the request targets the next page, for example 1 becomes 2.
        ++page;
        isFrist = false;
        isRefresh = false;
        requestData(page);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row object comes from the list view by position and is cast to a saved-route item.
        MysaveBean.ListBean bean = (MysaveBean.ListBean) parent.getItemAtPosition(position);
        LogUtils.e("save...." + bean.getId());
        // Hands the route title, description and id to the detail screen under the keys route, des
        // and wayid.
        Intent it = new Intent(MySaveActivity.this, WayDetailActivity.class);
        it.putExtra("route", bean.getRoute());
        it.putExtra("des", bean.getDesc());
        it.putExtra("wayid", bean.getId());
        startActivity(it);
    }
}
