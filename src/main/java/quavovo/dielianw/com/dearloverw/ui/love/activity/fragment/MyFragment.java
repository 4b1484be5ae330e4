/*
 * Loads the routes tied to one spot and lets the user pick one to hand back to the hosting
 * activity. onCreateView reads the spot id from the fragment arguments and the user id from
 * ShareUtils, posts both to the route list service, and on status 1 appends the reply to the
 * adapter. Tapping a row sets result code 2 on the activity with the route's name, its id and the
 * spot id, then finishes the activity.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.DesignRouteAdapter;
import quavovo.dielianw.com.dearloverw.bean.DesignRouteBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class MyFragment extends Fragment {

    public static final String TAG = "MyFragment";
    private RecyclerView recyclerView;
    private DesignRouteAdapter designRouteAdapter;
    private DesignRouteBean designRouteBean;
    private UserBean userBean;
    private String spotId = null;
    private View footview;
    private String user_id;
    private List<DesignRouteBean.ListBean> list = new ArrayList<>();
    /**
     * Result code sent back to the hosting activity together with the chosen route.
     */
    private int resultCode = 2;
    private String title = null;
    private String route_id = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invitewhere, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ShareUtils shareUtils = new ShareUtils(getActivity());
        userBean = shareUtils.getUserInfo();
        user_id = userBean.getUser_info().getUser_id();
        // Requires an arguments bundle; the spot id is read from its "MyFragment" key and is sent
        // to the server as id.
        spotId = getArguments().getString("MyFragment");
        designRouteAdapter = new DesignRouteAdapter(R.layout.item_designroute, list);
        recyclerView.setAdapter(designRouteAdapter);
        Log.e("dhj", "id" + spotId);

        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("user_id",user_id);
        hashMap.put("id",spotId);
        OBDHttpUtil.postData("https://www.lovetrip.example/app.php/Trip/Invita/route_list", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("dhj","~~~~"+response);
                designRouteBean = GsonUtil.jsonToBean(response, DesignRouteBean.class);
                if(1 == designRouteBean.getStatus()){
                    // The field is reassigned to the reply's list, which the click listener below
                    // indexes, so taps read the same items that were added to the adapter.
                    list=designRouteBean.getList();
                    Log.e("dhj","list.size"+list.size());
                    designRouteAdapter.addData(list);//添加数据
                    designRouteAdapter.loadComplete();//更新
                }
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                title = list.get(i).getRoute();
                route_id = list.get(i).getId();
                Intent intent = new Intent();
                // Extra keys: change02 carries the route name, change021 the route id and
                // change022 the spot id.
                intent.putExtra("change02",title);
                intent.putExtra("change021",route_id);
                intent.putExtra("change022",spotId);
                getActivity().setResult(resultCode,intent);
                getActivity().finish();
            }
        });

        return view;
    }
  }
