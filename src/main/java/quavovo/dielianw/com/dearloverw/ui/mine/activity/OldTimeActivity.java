/*
 * Lists past competition winners in a pull-to-refresh list, five per page. The BaseActivity hooks
 * set the layout and toolbar title, find the list and attach this as its listener. initData reads
 * the "oldtype" extra, requests page 1 and installs the adapter. onRefresh and onLoadMore reset or
 * advance page and set isRefresh before calling getRequestData. Its callback then either replaces
 * or appends adapter rows based on that flag. Tapping a row opens PersonCenterActivity for that
 * winner's uid.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.OldTimeAdapter;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.OldTimeBean;
import quavovo.dielianw.com.dearloverw.pulltorefresh.RYListView;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.RefreshViewUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;
import quavovo.dielianw.com.dearloverw.utils.ViewTool;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class OldTimeActivity extends BaseActivity implements RYListView.IRYListViewListener, AdapterView.OnItemClickListener {

    private RYListView ryListView;
    /**
     * A 1-based page number sent to the server; onLoadMore advances it, and a failed load-more
     * rolls it back.
     */
    private int page = 1;
    /**
     * True when the pending response should replace the rows rather than append them; it is set
     * before each request is sent.
     */
    private boolean isRefresh = true;
    private OldTimeAdapter adapter;
    int type;
    /**
     * Reused across requests; every call writes the same three keys, so each put overwrites the
     * previous request's values.
     */
    private HashMap map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_old_time);
    }

    @Override
    protected void setBar() {
        ViewTool viewTool = new ViewTool(this);
        viewTool.setToolbarTitle(getString(R.string.title_oldtime));
    }

    @Override
    protected void findId() {
        ryListView = RefreshViewUtils.initRYList(this, R.id.ryl_pulltorefresh);
    }

    @Override
    protected void initListener() {
        ryListView.setRYListViewListener(this);
    }

    @Override
    protected void initData() {

        // Defaults to 3 when the extra is absent; the value is only passed on to the adapter.
        type = getIntent().getIntExtra("oldtype", 3);
        // The response callback writes to adapter, which is assigned just below this call.
        getRequestData(page);
        // The null check keeps an existing adapter if initData runs again.
        if (adapter == null) {
            adapter = new OldTimeAdapter(this, new ArrayList(), type);
            ryListView.setAdapter(adapter);
        }
        ryListView.setOnItemClickListener(this);
    }


    @Override
    public void onRefresh() {
        page = 1;
        isRefresh = true;
        isFrist = true;
        getRequestData(page);
    }

    @Override
    public void onLoadMore() {
        // Example: with pages 1 and 2 shown, this requests page 3; if that fails, onError drops
        // page back to 2, so the next load-more asks for 3 again.
        page++;
        isFrist = false;
        isRefresh = false;
        getRequestData(page);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row object comes from the adapter as a DataListBean, and its uid is passed on as the
        // "uid" extra.
        OldTimeBean.DataListBean bean = (OldTimeBean.DataListBean) parent.getItemAtPosition(position);
        startActivity(new Intent(OldTimeActivity.this, PersonCenterActivity.class).
                putExtra("uid", bean.getUid()));
    }


    private void getRequestData(int pageNum) {


        ShareUtils share = new ShareUtils(this);


        map.put("user_id", share.getLogiinInfor().getUser_id());
        // Values go in as strings; five rows are requested per page.
        map.put("page_size", 5 + "");
        map.put("page", pageNum + "");
        OBDHttpUtil.postData("https://www.app-host.example/app.php/Find/CompeteShow/get_past_compete_kings", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only a failed load-more rolls back the page; a failed refresh leaves page at 1.
                if (!isRefresh) {
                    page--;
                }
                RefreshViewUtils.loadError(ryListView, e.getMessage());
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                OldTimeBean bean = GsonUtil.jsonToBean(response, OldTimeBean.class);

                // The server's msg is toasted on every parsed response, whether it succeeded or
                // not.
                ToastUtils.showMsg(bean.getMsg());


                if (bean.getStatus() == 1) {

                    // size stays 0 when the list is null or empty, and that count is what
                    // RefreshViewUtils receives to update the list state.
                    int size = 0;

                    if (bean.getDataList() != null && bean.getDataList().size() > 0) {
                        size = bean.getDataList().size();
                    }

                    // A refresh replaces the adapter's contents with this page; a load-more
                    // appends it after the rows already shown.
                    if (isRefresh) {
                        adapter.refresh(bean.getDataList());

                        RefreshViewUtils.refresh(size, ryListView);
                    } else {
                        adapter.addAll(bean.getDataList());
                        RefreshViewUtils.loadMore(size, ryListView);
                    }
                } else {
                    RefreshViewUtils.loadError(ryListView, bean.getMsg());
                }
            }
        });

    }


}
