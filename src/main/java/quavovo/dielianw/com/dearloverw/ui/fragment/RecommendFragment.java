/*
 * Shows the community's recommended posts. When the view is created, it posts the saved user id to
 * the category index endpoint. On a status-1 response it sets a RecommentAdapter over the returned
 * list on the ListView. Until then, or for any other status, the list stays empty.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.RecommentAdapter;
import quavovo.dielianw.com.dearloverw.bean.RecommentCommunityBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 推荐页面: the community's first tab, two recommended posts for each category.
 */
public class RecommendFragment extends Fragment {

    /**
     * Gets an adapter only inside the response callback, after a successful request.
     */
    private ListView lv_recomment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_recomment, null);
        lv_recomment = (ListView) view.findViewById(R.id.lv_recomment_pager);
        initResouse();
        return view;
    }

    private void initResouse() {
        ShareUtils shareUtils = new ShareUtils(getActivity());
        HashMap<String, String> hashmap = new HashMap<String, String>();
        // The user id is read from the user info saved through ShareUtils.
        hashmap.put("user_id", shareUtils.getUserInfo().getUser_info().getUser_id());
        OBDHttpUtil.postData("https://www.appserver.example/app.php/Find/Community/category_index", hashmap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                RecommentCommunityBean recommentCommunityBean = GsonUtil.jsonToBean(response, RecommentCommunityBean.class);
                // The response can arrive after the fragment has been detached. getActivity() is
                // then null and there is no context to build the adapter, so the result is
                // dropped.
                if (1 == recommentCommunityBean.getStatus() && getActivity() != null) {
                    lv_recomment.setAdapter(new RecommentAdapter(getActivity(), recommentCommunityBean.getList()));
                }
            }
        });
    }
}
