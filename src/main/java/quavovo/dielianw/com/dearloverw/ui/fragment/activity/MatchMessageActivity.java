/*
 * Shows a chat with one matchmaker, whose id and name come in as the "uid" and "uname" intent
 * extras, and lets the user send it messages. The first page of the message list is loaded at
 * start and after each send, and each load replaces dataList and the adapter. Pulling down asks
 * for the next page number and inserts those earlier messages at the start of the same list. The
 * fields page, dataList, matchListAdapter and matchMessageBean are shared by these paths. The
 * asked counter makes sure that only the newest first-page load is shown.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.MatchListAdapter;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.MatchMessageBean;
import quavovo.dielianw.com.dearloverw.bean.MatchSendBean;
import quavovo.dielianw.com.dearloverw.bean.MsgListBean;
import quavovo.dielianw.com.dearloverw.bean.SendMsgBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.view.XCPullToLoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class MatchMessageActivity extends BaseActivity {
    private EditText inputText;
    private Button send;
    private XCPullToLoadMoreListView msgListView;
    private SendMsgBean sendMsgBean;
    private MsgListBean msgListBean;
    /**
     * Page number of the message list last asked for. It is reset to 1 before each reload and
     * raised by one for each pull-down request.
     */
    private int page = 1;
    private int page_size = 10;
    private int asked; // the number of the newest page-1 list asked for
    private List<MsgListBean.DataListBean> mList = new ArrayList<>();
    private UserBean userBean;
    private String user_id;
    private ListView mListView;
    private MatchMessageBean matchMessageBean;
    private String uid;
    private String TYPE;
    /**
     * Rows shown by matchListAdapter. initMsgs swaps in the server's list, and pull-down pages are
     * inserted at index 0, so earlier pages sit above the ones already shown.
     */
    private List<MatchMessageBean.DataListBean> dataList = new ArrayList<>();
    private MatchListAdapter matchListAdapter;
    private TextView tv_title;
    private String uname;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_ke_fu);
    }

    @Override
    protected void setBar() {
    }

    @Override
    protected void findId() {
        ShareUtils shareUtils = new ShareUtils(this);
        userBean = shareUtils.getUserInfo();
        user_id = userBean.getUser_info().getUser_id();
        TYPE = user_id;
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        uid = bundle.getString("uid");
        uname = bundle.getString("uname");
        inputText = (EditText) findViewById(R.id.input_text);
        send = (Button) findViewById(R.id.send);
        msgListView = (XCPullToLoadMoreListView) findViewById(R.id.msg_list_view);
        msgListView.setOnRefreshListener(new XCPullToLoadMoreListView.OnRefreshListener() {
            @Override
            public void onPullDownLoadMore() {
                Log.v("czm", "onRefreshing");
                // The request is posted one second later, so the pull-down indicator shows for at
                // least that long.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Paging goes on only after a first-page load by initMsgs has returned
                        // status 1. Before that response, or after a status other than 1, the user
                        // is told that all chat content is loaded.
                        if (matchMessageBean != null && 1 == matchMessageBean.getStatus()) {
                            HashMap<String, String> params = new HashMap<>();
                            // page is raised before the request, e.g. from 1 to 2, so the params
                            // ask for the next page. onError lowers it back so the same page is
                            // asked for again.
                            page = page + 1;
                            params.put("user_id", user_id);
                            params.put("matchmaker_id", uid);
                            params.put("page", "" + page);
                            params.put("page_size", "" + page_size);
                            OBDHttpUtil.postData("https://www.datingapp.example/app.php/Find/Matchmaker/message_list", params, new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Log.e("dhj", "---------->" + e.toString());
                                    page = page - 1;
                                    Toast.makeText(MatchMessageActivity.this, "数据请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                    msgListView.onRefreshComplete();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Log.e("AAA", "------------>" + page + "-----------" + response);
                                    // Parsed into a local, so the field checked above keeps the
                                    // first-page response.
                                    MatchMessageBean matchMessageBean = GsonUtil.jsonToBean(response, MatchMessageBean.class);
                                    if (1 == matchMessageBean.getStatus()) {
                                        List<MatchMessageBean.DataListBean> list = matchMessageBean.getDataList();
                                        // older messages go on top
                                        dataList.addAll(0,list);
                                        matchListAdapter.notifyDataSetChanged();
                                        msgListView.onRefreshComplete();
                                        Log.e("dhj", "page-------->"+page);
                                    } else if (matchMessageBean.getStatus() == 0) {
                                        Toast.makeText(MatchMessageActivity.this, "已经加载全部数据", Toast.LENGTH_SHORT).show();
                                        Log.e("dhj", "AAAAAAAAAAAA");
                                        msgListView.onRefreshComplete();
                                    }
                                }

                            });

                        } else {
                            Toast.makeText(MatchMessageActivity.this, "已经加载全部聊天内容", Toast.LENGTH_SHORT).show();
                            msgListView.onRefreshComplete();

                        }
                    }
                }, 1000);


            }

        });
        tv_title.setText(uname);
        mListView = msgListView.getListView();
        matchListAdapter = new MatchListAdapter(this, "1", dataList, uname);
        mListView.setAdapter(matchListAdapter);
    }

    @Override
    protected void initListener() {
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String content = inputText.getText().toString();
                // The emptiness check uses the raw text, while the trimmed text is what gets sent.
                if (!"".equals(content)) {
                    initSent(inputText.getText().toString().trim());
                    // The first page is reloaded right away, without waiting for the send.
                    // Resetting page to 1 makes later pull-downs start from page 2 again.
                    page = 1;
                    initMsgs();
                    matchListAdapter.notifyDataSetChanged();
                    // Selecting the position equal to the row count scrolls to the end of the
                    // list.
                    mListView.setSelection(dataList.size());
                    inputText.setText("");
                }
            }
        });
    }

    private void initSent(String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("matchmaker_id", uid);
        params.put("content", content);
        Log.e("dhj", "user_id--------->" + user_id + "friend_id----------->" + uid + "content--------->" + content);
        OBDHttpUtil.postData("https://www.datingapp.example/app.php/Find/Matchmaker/send_message ", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("dhj", "send----------->" + e.toString());
                // The box was cleared when send was clicked, so the text that failed is put back
                // for another try.
                inputText.setText(content);
                Toast.makeText(MatchMessageActivity.this, "发送失败，请稍后重试", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("AAA", "send------>" + response);
                MatchSendBean matchSendBean = GsonUtil.jsonToBean(response, MatchSendBean.class);
                if (1 == matchSendBean.getStatus()) {
                    matchListAdapter.notifyDataSetChanged();
                    // On success the first page is loaded again so the sent message appears. The
                    // click already started one reload, so the asked check keeps only this later
                    // one: e.g. the click's load gets ask 2 and this one ask 3, so a late answer
                    // to ask 2 is dropped.
                    initMsgs();
                }
            }
        });
    }

    @Override
    protected void initData() {
        initMsgs();
    }

    private void initMsgs() {
        // Each call takes the next number. A response is applied only if its number still equals
        // asked when it lands.
        final int ask = ++asked;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("matchmaker_id", uid);
        params.put("page", "" + page);
        params.put("page_size", "" + page_size);
        Log.e("AAA", user_id + uid + page + page_size);
        OBDHttpUtil.postData("https://www.datingapp.example/app.php/Find/Matchmaker/message_list", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("dhj", "---------->" + e.toString());

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("AAA", "--------------->" + response);
                if (ask != asked) {
                    return; // an older list that lands after the newest one asked is not shown
                }
                // Kept in the field so the pull-down handler can check its status before paging.
                matchMessageBean = GsonUtil.jsonToBean(response, MatchMessageBean.class);
                if (1 == matchMessageBean.getStatus()) {
                    // The server list replaces dataList and gets a new adapter, so earlier pages
                    // added by pull-down are no longer shown.
                    dataList = matchMessageBean.getDataList();
                    Log.e("AAA", "" + dataList.size());
                    matchListAdapter = new MatchListAdapter(MatchMessageActivity.this, "1", dataList, uname);
                    mListView.setAdapter(matchListAdapter);
                    // Scrolls to the last row of the new list.
                    mListView.setSelection(dataList.size() - 1);
                }
            }
        });
    }


    private void jumpActivity(Class<?> jumpAty) {
        startActivity(new Intent(this, jumpAty));
    }
}
