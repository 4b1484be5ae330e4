/*
 * Shows the user's gifts as a paged pull-to-refresh list, or an empty-state panel when the "total"
 * argument is "0". onCreateView binds the views and then runs initData, which reads the arguments
 * and either fills the empty panel or posts the first page request. requestData writes type, user
 * id, a page size of 5 and the page number into the shared map field. Its response callback checks
 * isRefresh, which onRefresh and onLoadMore set, to decide whether to replace or append the
 * adapter's rows.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.GiftAdapter;
import quavovo.dielianw.com.dearloverw.bean.MyGiftBean;
import quavovo.dielianw.com.dearloverw.pulltorefresh.RYListView;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;
import quavovo.dielianw.com.dearloverw.utils.RefreshViewUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class MyGiftFragment extends Fragment implements RYListView.IRYListViewListener, AdapterView.OnItemClickListener {
    private RYListView listView;
    /**
     * Created only in the non-empty branch of initData; every requestData call overwrites the same
     * four keys in this one map.
     */
    private HashMap map;
    /**
     * One-based page number: onRefresh resets it to 1 and onLoadMore increments it.
     */
    private int page = 1;
    protected boolean isFrist = true;
    private GiftAdapter adapter;
    /**
     * Read inside the response callback, so it reflects the last onRefresh or onLoadMore call made
     * before the response arrived.
     */
    private boolean isRefresh = true;
    private int type;
    private LinearLayout lin;
    private String total;
    private TextView t1;
    private TextView t3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mygift, null);
        initView(view);
        initData();
        return view;
    }

    /**
     * 加载数据
     */
    private void initData() {
        // The arguments must supply a "total" string, because it is compared with "0" right below.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("myType");
            total = bundle.getString("total");
            LogUtils.e("mygifttotal......" + total);
        }
        // A total of "0" skips the request entirely; only type 1 gets custom text and has the
        // second line hidden.
        if (total.equals("0")) {
            listView.setVisibility(View.GONE);
            lin.setVisibility(View.VISIBLE);
            if (type == 1) {//发出的礼物
                t1.setText("亲爱的蝶宝儿，您还没送出礼物，送TA小礼物，收获大幸福，礼物送起来……");
                t3.setVisibility(View.GONE);
                return;
            }
        } else {
            map = new HashMap();
            // The request completes asynchronously, so the adapter created just below exists by
            // the time onResponse uses it.
            requestData(page);
            if (adapter == null) {
                adapter = new GiftAdapter(getActivity(), new ArrayList(), type);
                listView.setAdapter(adapter);
            }
            listView.setPullRefreshEnable(true);
            // Only pull-to-refresh is enabled at first; load-more starts switched off.
            listView.setPullLoadEnable(false);
            listView.setRYListViewListener(this);
        }
    }

    /**
     * 联网获取我的礼物
     */
    private void requestData(final int pageNo) {
        ShareUtils share = new ShareUtils(getActivity());
        map.put("type", "" + type);
        map.put("user_id", share.getUserInfo().getUser_info().getUser_id());
        map.put("page_size", "5");
        map.put("page", pageNo + "");
        OBDHttpUtil.postData("https://www.datingapp.example/app.php/MyCenter/MyGift/my_gift_list", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                MyGiftBean bean = GsonUtil.jsonToBean(response, MyGiftBean.class);
                LogUtils.e("status......" + bean.getStatus());
                if (bean.getStatus() == 1) {
                    // size stays 0 when the list is null or empty; for example, 3 returned gifts
                    // give size 3, which RefreshViewUtils uses to update the list state.
                    int size = 0;
                    if (bean.getDataList() != null && bean.getDataList().size() > 0) {
                        size = bean.getDataList().size();
                    }
                    // Refresh mode replaces the rows with the new page, and load-more mode appends
                    // to them.
                    if (isRefresh) {
                        adapter.refresh(bean.getDataList());
                        RefreshViewUtils.refresh(size, listView);
                    } else {
                        adapter.addAll(bean.getDataList());
                        RefreshViewUtils.loadMore(size, listView);
                    }
                } else {
                    // Any status other than 1 passes the server's own message to loadError.
                    RefreshViewUtils.loadError(listView, bean.getMsg());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking: onPageStart here and onPageEnd in onPause use the same page name so
        // the visit is timed as a pair.
        MobclickAgent.onPageStart("MyGiftFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyGiftFragment");
    }

    private void initView(View view) {
        listView = (RYListView) view.findViewById(R.id.mygift_lv);
        lin = (LinearLayout) view.findViewById(R.id.noreciview_gift);
        t1 = (TextView) view.findViewById(R.id.t1);
        t3 = (TextView) view.findViewById(R.id.t3);
    }

    @Override
    public void onRefresh() {
        // Starts over from page 1 in replace mode.
        this.page = 1;
        this.isRefresh = true;
        isFrist = true;
        requestData(page);
    }

    @Override
    public void onLoadMore() {
        // Increments before requesting, so after page 1 this fetches page 2 and appends it.
        this.page++;
        isFrist = false;
        this.isRefresh = false;
        requestData(page);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
