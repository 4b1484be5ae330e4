/*
 * Shows one paged order list for the product type and order status given in its arguments, fetched
 * from the order-list endpoint. onCreateView inflates the layout, starts the loading animation and
 * calls initData. initData builds the adapter, sends the first request and registers
 * pull-to-refresh only when both a user id and arguments exist. onRefresh and onLoadMore set page
 * and isRefresh. requestData's callback reads isRefresh to replace or append rows, and uses the
 * requested page number to choose between the empty-state view and ending load-more.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.OrderAdapter;
import quavovo.dielianw.com.dearloverw.bean.OrderBean;
import quavovo.dielianw.com.dearloverw.pulltorefresh.RYListView;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.RefreshViewUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 订单
 */
public class FragmentOrdersChild extends Fragment implements RYListView.IRYListViewListener,
        AdapterView.OnItemClickListener {
    private View view;
    private RYListView listView;
    private ShareUtils share;
    private int status;
    private int type;
    private String uid;
    private TextView noOrder;
    private RelativeLayout loading_re;
    private ImageView loading_img;
    private OrderAdapter adapter;
    private View vie;
    /**
     * Current page; load-more advances it and a failed load-more rolls it back.
     */
    private int page = 1;
    private int pageSize = 10;
    protected boolean isFrist = true;
    private boolean isRefresh = true;
    private final String TAG = "FragmentOrdersChild";
    private List<OrderBean.DataListBean> listAll = new ArrayList<OrderBean.DataListBean>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment0rderschild, null);
        listView = (RYListView) view.findViewById(R.id.listview_orderschild);
        noOrder = (TextView) view.findViewById(R.id.noorder_tv);
        loading_re = (RelativeLayout) view.findViewById(R.id.loading_re);
        loading_img = (ImageView) view.findViewById(R.id.loading_img);
        vie = view.findViewById(R.id.view);
        // The loading image is animated with Glide from a drawable and stays visible until the
        // first response or error hides its container.
        if (loading_re != null) {
            Glide.with(getActivity()).load(R.drawable.loading)
                    .into(loading_img);
        }
        // initData runs only after the views are found, because it sets the adapter and the
        // listener on listView.
        initData();
        return view;
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentOrdersChild");
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentOrdersChild");
    }

    private void initData() {
        share = new ShareUtils(getActivity());
        // Without a stored user id, or without arguments, no request is sent and no refresh
        // listener is registered.
        uid = share.getUserInfo().getUser_info().getUser_id();
        if (!StringUtils.isEmpty(uid)) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                status = bundle.getInt("status");
                type = bundle.getInt("type");
                // The adapter starts with an empty list so that responses can refresh or append
                // into it.
                adapter = new OrderAdapter(getActivity(),new ArrayList<OrderBean.DataListBean>());
                listView.setAdapter(adapter);
                requestData(page);

                if (listView != null) {
                    listView.setPullRefreshEnable(true);
                    // Only pull-down refresh is enabled at first; load-more starts off.
                    listView.setPullLoadEnable(false);
                    listView.setRYListViewListener(this);
                }
            }
        }

    }

    /**
     * num is final so the callback can tell whether it is answering the first page, separately
     * from the page field that the handlers change.
     */
    private void requestData(final int num){
        HashMap<String,String> params = new HashMap<>();
        params.put("user_id", share.getUserInfo().getUser_info().getUser_id());
        params.put("product_type", type + "");
        params.put("order_status", status + "");
        params.put("page", num + "");
        params.put("page_size", pageSize + "");
        OBDHttpUtil.postData("https://www.app-host.example/app.php/MyCenter/MyOrder/get_my_order_list", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showMsg("请求错误");
                // A failed load-more steps page back: if page 3 fails, page returns to 2 and the
                // next load-more retries 3.
                if (!isRefresh) {
                    page--;
                }
                loading_re.setVisibility(View.GONE);
                RefreshViewUtils.loadError(listView, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                    OrderBean orderBean = GsonUtil.jsonToBean(response,OrderBean.class);
                    if(orderBean.getStatus()==1){
                        loading_re.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        int size=0;
                        // For example, a page of 7 orders gives size 7, while a null or empty list
                        // leaves size at 0 for RefreshViewUtils.
                        if (orderBean.getDataList() != null && orderBean.getDataList().size() > 0) {
                            size = orderBean.getDataList().size();
                        }
                        if (isRefresh) {
                            adapter.refresh(orderBean.getDataList());
                            RefreshViewUtils.refresh(size,listView);
                        } else {
                            adapter.addAll(orderBean.getDataList());
                            RefreshViewUtils.loadMore(size, listView);
                        }
                    }else{
                        // A non-1 status on the first page means no orders: the list, the loading
                        // view and the view vie are hidden and the empty text is shown. On a later
                        // page, it stops the load-more animation and turns load-more off.
                        if (num == 1) {
                            loading_re.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);
                            noOrder.setVisibility(View.VISIBLE);
                            vie.setVisibility(View.GONE);
                       } else {
                            loading_re.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            noOrder.setVisibility(View.GONE);
                            listView.stopLoadMore();
                            listView.setPullLoadEnable(false);
                        }
                    }

            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {
        // Refresh returns to page 1 and to replace mode before asking again.
        page = 1;
        isRefresh = true;
        isFrist = true;
        requestData(page);
    }

    @Override
    public void onLoadMore() {
        // Load-more moves to the next page in append mode; the error callback undoes the increment
        // if the request fails.
        page++;
        isFrist = false;
        isRefresh = false;
        requestData(page);
    }
}
