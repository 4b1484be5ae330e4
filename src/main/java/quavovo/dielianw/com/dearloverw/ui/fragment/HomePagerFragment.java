/*
 * Home tab listing new members page by page from a server POST, ten per page. Pull-to-refresh
 * resets to page 1 and replaces the list, while load-more advances the page and appends. The
 * RYListView callbacks set the page and isRefresh fields before each request, and the response
 * handler reads them. That handler hides the loading overlay on every outcome and reports results
 * to RefreshViewUtils. Page views are tracked in analytics between onResume and onPause.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.HomeAdapter;
import quavovo.dielianw.com.dearloverw.bean.LoginBean;
import quavovo.dielianw.com.dearloverw.bean.NewPeopleBean;
import quavovo.dielianw.com.dearloverw.pulltorefresh.RYListView;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;
import quavovo.dielianw.com.dearloverw.utils.RefreshViewUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class HomePagerFragment extends BaseFragment implements
        RYListView.IRYListViewListener, AdapterView.OnItemClickListener {

    private View viewHome;
    private LoginBean userBean;
    private HomeAdapter homeAdapter;
    private RYListView lvHome;
    /**
     * Page last requested, starting at 1; onRefresh resets it and onLoadMore raises it before each
     * request.
     */
    private int page = 1;
    /**
     * Chooses in the response handler whether the page replaces the list (true) or is appended to
     * it (false).
     */
    private boolean isRefresh = true;
    /**
     * One raw map reused by every request; each call overwrites the same three keys before
     * posting.
     */
    private HashMap map = new HashMap();
    protected boolean isFrist = true;
    private ImageView search;
    private ImageView loading_img;
    private RelativeLayout loading_re;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewHome = inflater.inflate(R.layout.fragment_home, null);
        ShareUtils shareUtils = new ShareUtils(getActivity());
        // Login info is read before initData, since newPeople sends nothing without it.
        userBean = shareUtils.getLogiinInfor();
        // initView must run first, because initData and initListener use the lvHome and search
        // views found there.
        initView();
        initData();
        initListener();
        return viewHome;
    }

    private void initListener() {
        lvHome.setRYListViewListener(this);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),SearchPeopleActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page view; onPause ends it under the same name, so the two strings
        // must match.
        MobclickAgent.onPageStart("homeScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("homeScreen");
    }

    private void initView() {
        search = (ImageView) viewHome.findViewById(R.id.iv_home_search);
        lvHome = (RYListView) viewHome.findViewById(R.id.lv_home);
        if (lvHome != null) {
            lvHome.setPullRefreshEnable(true);
            // Only pull-to-refresh is enabled at first; load-more stays off here.
            lvHome.setPullLoadEnable(false);
            lvHome.setRYListViewListener(this);
        }
        loading_re = (RelativeLayout) viewHome.findViewById(R.id.loading_re);
        loading_img = (ImageView) viewHome.findViewById(R.id.loading_img);
        if (loading_re != null) {
            // The animated loading image plays in the overlay until a response or error hides it.
            Glide.with(getActivity()).load(R.drawable.loading).into(loading_img);
        }
    }

    private void initData() {
        // The request is sent before the adapter exists; the response handler uses homeAdapter, so
        // it relies on the callback arriving after this method returns.
        newPeople(page);
        if (homeAdapter == null) {
            homeAdapter = new HomeAdapter(getActivity(), new ArrayList<NewPeopleBean.ListBean>(), page);
            lvHome.setAdapter(homeAdapter);
        }
        lvHome.setOnItemClickListener(this);
    }

            public void newPeople(int pageNo) {
            // Without login info no request is made and the loading overlay stays shown.
            if (userBean != null) {
                map.put("user_id", userBean.getUser_info().getUser_id());
                map.put("page", "" + pageNo);
                // Page size is fixed at 10 items per request.
                map.put("page_size", "10");
                String urlHome = "https://www.app.example/app.php/app.php?g=Home&m=Index&a=new_member";

                OBDHttpUtil.postData(urlHome, map, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showMsg("数据请求失败，请稍后重试");
                        // A failed load-more gives its page back, so the next one asks for it
                        // again; the overlay is hidden and the refresh or load-more is stopped.
                        if (!isRefresh) {
                            page--;
                        }
                        loading_re.setVisibility(View.GONE);
                        RefreshViewUtils.loadError(lvHome, e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        NewPeopleBean bean = GsonUtil.jsonToBean(response, NewPeopleBean.class);
                        LogUtils.e("gougou..." + response);
                        // Status 1 is treated as success; any other status is reported through
                        // loadError with the status number as its message.
                        if (bean.getStatus() == 1) {
                            loading_re.setVisibility(View.GONE);
                            lvHome.setVisibility(View.VISIBLE);
                            int dataSize = 0;
                            // dataSize stays 0 when the list is null or empty, so RefreshViewUtils
                            // is told the page held nothing.
                            if(bean.getList()!=null&&bean.getList().size()>0){
                                dataSize = bean.getList().size();
                            }
                            if (isRefresh) {
                                // A refresh replaces the adapter's items with this page; a
                                // load-more appends to them.
                                homeAdapter.refresh(bean.getList());
                                RefreshViewUtils.refresh(dataSize, lvHome);
                            } else {
                                homeAdapter.addAll(bean.getList());
                                RefreshViewUtils.loadMore(dataSize, lvHome);
                            }
                        } else {
                            loading_re.setVisibility(View.GONE);
                            RefreshViewUtils.loadError(lvHome, "" + bean.getStatus());
                        }

                    }
                });
            }
        }

    @Override
    public void onRefresh() {
            // Refresh always restarts at page 1 and switches the response to replace mode.
            page = 1;
            isRefresh = true;
            isFrist = true;
            newPeople(page);
    }
    @Override
    public void onLoadMore() {
        // The page advances before the request, so from page 1 the first load-more asks for page
        // 2.
        page++;
        isFrist = false;
        isRefresh = false;
        newPeople(page);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
