/*
 * Lists the invitations the user has sent (type 1) or received (type 2), with a Glide-animated
 * loading panel, a paged pull-to-refresh list and an empty-state message. The endpoint URL and the
 * type come from the fragment's arguments. onCreateView binds the views, starts the first request
 * and then attaches item clicks that open a detail screen chosen by type. Each request builds a
 * fresh map with the user id, page and a page size of 10. The callback hides the loading panel and
 * uses isRefresh to replace or append rows. A failed status on page 1 shows the empty message
 * instead of the list, while on a later page it stops further loading.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity.fragment;

import android.content.Intent;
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
import quavovo.dielianw.com.dearloverw.adapter.MyGuangJingAdapter;
import quavovo.dielianw.com.dearloverw.bean.MyGuangJingBean;
import quavovo.dielianw.com.dearloverw.pulltorefresh.RYListView;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MySendDeailActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.SendMeDeailActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.RefreshViewUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class MyGuangJingFragment extends Fragment implements RYListView.IRYListViewListener {
    private int page = 1;
    protected boolean isFrist = true;
    private MyGuangJingAdapter adapter;
    private boolean isRefresh = true;
    private View view;
    private String url;
    private RYListView listView;
    private RelativeLayout loading_re;
    private ImageView loading_img;
    /**
     * Sent as page_size with every request.
     */
    private int pageSize = 10;
    private TextView nosend;
    /**
     * 1 means sent invitations and 2 means received ones; with any other value, item clicks do
     * nothing and the empty message falls back to the received-invitations text.
     */
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragmemt_myguangjing, null);
        initView();
        initData();
        initListener();
        return view;
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are MyGuangJingBean.ListBean items taken from the adapter.
                MyGuangJingBean.ListBean result = (MyGuangJingBean.ListBean) parent.getItemAtPosition(position);
                if (type == 1) {//发出的邀请
                    // Sent invitations open MySendDeailActivity, passing the item id and its
                    // is_pay value.
                    Intent its = new Intent(getActivity(), MySendDeailActivity.class);
                    its.putExtra("mysendId", result.getId());
                    its.putExtra("ispay", result.getIs_pay());
                    startActivity(its);
                } else if (type == 2) {//收到的邀请
                    // Received invitations open SendMeDeailActivity; the "name" extra carries the
                    // item's end city and "paystatus" carries its is_agree value.
                    Intent it = new Intent(getActivity(), SendMeDeailActivity.class);
                    it.putExtra("sendmeId", result.getId());
                    it.putExtra("name", result.getEndcity());
                    it.putExtra("paystatus",result.getIs_agree());
                    startActivity(it);
                }
            }
        });
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            type = bundle.getInt("mytype");
        }
        // The request runs asynchronously, so the adapter attached below is in place before the
        // callback calls refresh or addAll.
        requestData(page);
        if (adapter == null) {
            adapter = new MyGuangJingAdapter(getActivity(), new ArrayList(), type);
            listView.setAdapter(adapter);
        }
        listView.setPullRefreshEnable(true);
        // Only pull-to-refresh is enabled at first; load-more starts switched off.
        listView.setPullLoadEnable(false);
        listView.setRYListViewListener(this);
    }

    private void requestData(final int pageNo) {
        // A new map is built per call, so parameters from one request never carry over to the
        // next.
        HashMap map = new HashMap();
        ShareUtils share = new ShareUtils(getActivity());
        map.put("user_id", share.getUserInfo().getUser_info().getUser_id());
        map.put("page", pageNo + "");
        map.put("page_size", pageSize + "");
        OBDHttpUtil.postData(url, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the loading panel is hidden, but the list and the empty
                // message keep their current visibility.
                loading_re.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                MyGuangJingBean bean = GsonUtil.jsonToBean(response, MyGuangJingBean.class);
                if (bean.getStatus() == 1) {
                    loading_re.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // size stays 0 for a null or empty list; for example, 10 returned items give
                    // size 10, which RefreshViewUtils uses to update the list state.
                    int size = 0;
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        size = bean.getList().size();
                    }
                    if (isRefresh) {
                        adapter.refresh(bean.getList());
                        RefreshViewUtils.refresh(size, listView);
                    } else {
                        adapter.addAll(bean.getList());
                        RefreshViewUtils.loadMore(size, listView);
                    }
                } else {
                    // loadError runs with a fixed message before the branch on page number.
                    RefreshViewUtils.loadError(listView, "数据错误");
                    // A failure on the first page is treated as having nothing to show, so the
                    // list is hidden and a type-specific message takes its place.
                    if (pageNo == 1) {
                        loading_re.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        nosend.setVisibility(View.VISIBLE);
                        if (type == 1) {
                            nosend.setText("您还没发布邀约呢，想约TA一起去旅行，那就开始积极邀约吧~");
                        } else {
                            nosend.setText("请多贴照片墙并完善个人信息，可能会有惊喜等着你~");
                        }
                    } else {
                        // On a later page, for example page 3, the rows already loaded stay
                        // visible and load-more is stopped and disabled; page stays at 3 until
                        // onRefresh resets it to 1.
                        loading_re.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        nosend.setVisibility(View.GONE);
                        listView.stopLoadMore();
                        listView.setPullLoadEnable(false);
                    }

                }
            }
        });
    }

    private void initView() {
        listView = (RYListView) view.findViewById(R.id.myguangjing_lv);
        loading_re = (RelativeLayout) view.findViewById(R.id.loading_re);
        loading_img = (ImageView) view.findViewById(R.id.loading_img);
        nosend = (TextView) view.findViewById(R.id.nosend_tv);
        // The loading animation starts only when the layout contains the loading panel.
        if (loading_re != null) {
            Glide.with(getActivity()).load(R.drawable.loading).into(loading_img);
        }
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
    public void onResume() {
        super.onResume();
        // Umeng page tracking, paired by name with onPageEnd in onPause.
        MobclickAgent.onPageStart("MyGuangJingFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyGuangJingFragment");
    }
}
