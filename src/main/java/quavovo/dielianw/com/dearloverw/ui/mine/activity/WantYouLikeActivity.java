/*
 * Shows a paged list of people recommended to the logged-in user and opens a person's page when a
 * row is tapped. BaseActivity's hooks set the layout and create ShareUtils, title the toolbar,
 * find the pull-to-refresh list and attach the click listener, and then initData asks for page 1.
 * onRefresh and onLoadMore set page and isRefresh before calling requestLimt. The response
 * callback reads isRefresh to either replace or append adapter rows, so both fields must be set
 * before each request.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.YourLikeAdapter;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.LimtPersonBean;
import quavovo.dielianw.com.dearloverw.pulltorefresh.RYListView;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.RefreshViewUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;
import quavovo.dielianw.com.dearloverw.utils.ViewTool;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 猜你喜欢
 */
public class WantYouLikeActivity extends BaseActivity implements
        RYListView.IRYListViewListener, AdapterView.OnItemClickListener {

    private RYListView ryListView;
    private ShareUtils share;
    /**
     * Next page to request, starting at 1; onLoadMore advances it and a failed load-more steps it
     * back.
     */
    private int page=1;
    /**
     * True when the pending request should replace the list, false when its rows should be
     * appended.
     */
    private boolean isRefresh=true;
    private YourLikeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_want_you_like);
        share =new ShareUtils(this);
    }

    @Override
    protected void setBar() {
        ViewTool viewTool =new ViewTool(this);
        viewTool.setToolbarTitle("猜你喜欢");
    }

    @Override
    protected void findId() {
        ryListView= RefreshViewUtils.initRYList(this,R.id.wantlike_pulltorefresh);
    }

    @Override
    protected void initListener() {
        ryListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        requestLimt(page);
    }

    /**
     * Posts user_id, the given page number and a fixed page size of 10. The user id comes from the
     * ShareUtils created in setWantShowContentView, so that hook must run before any request.
     */
    private void requestLimt(int pageNumber){
        HashMap<String,String> params =new HashMap<>();
        params.put("user_id",share.getLogiinInfor().getUser_id());
        params.put("page",pageNumber+"");
        params.put("page_size",10+"");
        OBDHttpUtil.postData("https://www.app-host.example/app.php/Home/Index/get_recommend", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed load-more undoes the increment from onLoadMore: if page 3 fails, page
                // returns to 2 and the next pull asks for 3 again.
                if (!isRefresh) {
                    page--;
                }
                RefreshViewUtils.loadError(ryListView, e.getMessage());
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                LimtPersonBean likeBean = GsonUtil.jsonToBean(response,LimtPersonBean.class);
                // The adapter is built once, from the first parsed response whatever its status,
                // and later responses reuse it.
                if (adapter == null) {
                    adapter = new YourLikeAdapter(WantYouLikeActivity.this,likeBean.getDataList());
                    ryListView.setAdapter(adapter);
                }
                if(likeBean.getStatus()==1){
                    // size stays 0 for a null or empty list, and that count is what
                    // RefreshViewUtils receives for the page.
                    int size=0;
                    if(likeBean.getDataList()!=null&&likeBean.getDataList().size()>0){
                        size =likeBean.getDataList().size();
                    }
                    if(isRefresh){
                        adapter.refresh(likeBean.getDataList());
                        RefreshViewUtils.refresh(size,ryListView);
                    }else{
                        adapter.addAll(likeBean.getDataList());
                        RefreshViewUtils.loadMore(size,ryListView);
                    }
                }else{
                    RefreshViewUtils.loadError(ryListView,likeBean.getMsg());
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        page=1;
        isRefresh = true;
        isFrist = true;
        requestLimt(page);

    }

    @Override
    public void onLoadMore() {
        page++;
        isFrist = false;
        isRefresh = false;
        requestLimt(page);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are LimtPersonBean.DataListBean items, and the row's uid is passed to
        // PersonCenterActivity under the extra key "uid".
        LimtPersonBean.DataListBean dataListBean= (LimtPersonBean.DataListBean) parent.getItemAtPosition(position);
        startActivity(new Intent(WantYouLikeActivity.this,PersonCenterActivity.class).putExtra("uid",dataListBean.getUid()));
    }
}
