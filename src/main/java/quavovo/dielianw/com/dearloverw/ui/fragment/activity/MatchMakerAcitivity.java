/*
 * Lists matchmakers. The adapter is created over an empty list and this activity, then filled once
 * from the matchmaker_list response to a request carrying the user id. The back button closes the
 * screen.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.MatchAdapter;
import quavovo.dielianw.com.dearloverw.bean.MatchDataListBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 红娘列表：每位红娘可申请帮助（MatchAdapter 发送给 Find/Matchmaker/send_message）
 */
public class MatchMakerAcitivity extends AppCompatActivity {

    private ImageView iv_back;
    private RecyclerView recyclerView;
    private MatchAdapter matchAdapter;
    /**
     * The backing list shared with the adapter; addData appends the response's entries to it.
     */
    private List<MatchDataListBean.ListBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_maker);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        recyclerView = (RecyclerView) findViewById(R.id.rv_match);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter also receives this activity as a context.
        matchAdapter = new MatchAdapter(R.layout.item_match, list, this);
        recyclerView.setAdapter(matchAdapter);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initResouse();
    }

    private void initResouse() {
        HashMap<String, String> params = new HashMap<>();
        // The user id is read from the user info saved through ShareUtils.
        params.put("user_id", new ShareUtils(this).getUserInfo().getUser_info().getUser_id());
        OBDHttpUtil.postData("https://www.datingapp.example/app.php/Find/Matchmaker/matchmaker_list", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                MatchDataListBean matchDataListBean = GsonUtil.jsonToBean(response, MatchDataListBean.class);
                // A status-1 reply appends the entries. The request runs once per onCreate, so one
                // instance does not load the list twice. Any other status leaves the list empty.
                if (1 == matchDataListBean.getStatus()) {
                    matchAdapter.addData(matchDataListBean.getList());
                }
            }
        });
    }
}
