/*
 * Runs a one-to-one chat with a friend whose id and name come from intent extras. initMsgs fetches
 * the newest page of messages and swaps in a new list and adapter. Pulling down fetches older
 * pages and inserts them at the front. Sending posts the message and then refreshes the newest
 * page. Messages sit in the static dataList, which is cleared in onDestroy. page tracks how far
 * back the pull-down has gone, and asked lets only the latest refresh be shown.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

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
import quavovo.dielianw.com.dearloverw.adapter.MsgListAdapter;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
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

public class MyKeFuActivity extends BaseActivity {

    /**
     * 标题
     */
    private TextView tv_title;
    private ImageView iv_back;
    private ListView mListView;
    private EditText inputText;
    private Button send;
    private UserBean userBean;
    private SendMsgBean sendMsgBean;
    private String user_id;
    private MsgListBean msgListBean;
    private MsgListAdapter msgListAdapter;
    /**
     * Pull-down page counter. It starts at 1 because initMsgs loads page 1. Each pull asks for
     * page+1, a failed pull steps back, and sending resets it to 1.
     */
    private int page=1;
    private int page_size=10;
    private int asked; // the number of the newest list asked for
    /**
     * Static, so it is shared by every instance of this screen and outlives any one of them until
     * onDestroy clears it. initMsgs points it at a new list, so later pulls insert into whatever
     * list the latest refresh set.
     */
    private static List<MsgListBean.DataListBean> dataList=new ArrayList<>();
    private String uid,uname;
    private XCPullToLoadMoreListView msgListView;
    private String TYPE;
    private List<MsgListBean.DataListBean> mList=new ArrayList<>();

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
        // Requires stored user info with a user_info entry. The id goes out as user_id on every
        // request and is also passed to the adapter as TYPE.
        user_id = userBean.getUser_info().getUser_id();

        TYPE=user_id;
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyKeFuActivity.this.finish();
            }
        });

        // getExtras is dereferenced directly. "uid" is sent as friend_id and "uname" becomes the
        // title.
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
                // A Handler on the current thread's looper delays the load by 1000 ms after the
                // pull.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Older pages are requested only after a refresh has set this field with
                        // status 1; otherwise the pull just ends with a notice. The response below
                        // parses into a local of the same name, so a pull never changes this
                        // check.
                        if (msgListBean != null && 1 == msgListBean.getStatus()) {
                        final HashMap hashMap = new HashMap<>();
                        // The counter is bumped before the request, so the first pull asks for
                        // page 2. onError undoes the bump so the next pull retries that same page.
                        page = page + 1;
                        hashMap.put("user_id", user_id);
                        hashMap.put("friend_id", uid);
                        hashMap.put("page", page + "");
                        hashMap.put("page_size", page_size + "");
                        Log.e("dhj", "user_id----" + user_id + "-------firend_id------" + uid);
                        OBDHttpUtil.postData("https://www.service.example/app.php/Message/Message/message_list", hashMap, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("dhj", "---------->" + e.toString());
                                page = page - 1;
                                Toast.makeText(MyKeFuActivity.this, "数据请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                msgListView.onRefreshComplete();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("dhj", "------------>" + page + "-----------" + response);
                                MsgListBean msgListBean = GsonUtil.jsonToBean(response, MsgListBean.class);
                                Log.e("dhj", "msglistbean" + msgListBean.toString());
                                if (1 == msgListBean.getStatus()) {
                                    List<MsgListBean.DataListBean> list = msgListBean.getDataList();
                                    // Each pulled page is inserted at index 0, ahead of the
                                    // messages already shown, and the current adapter picks it up
                                    // through notifyDataSetChanged.
                                    dataList.addAll(0, list);
                                    msgListAdapter.notifyDataSetChanged();
                                    msgListView.onRefreshComplete();
                                    Log.e("dhj", "page-------->" + page);
                                } else if (msgListBean.getStatus() == 0) {
                                    Toast.makeText(MyKeFuActivity.this, "已经加载全部数据", Toast.LENGTH_SHORT).show();
                                    Log.e("dhj", "AAAAAAAAAAAA");
                                    msgListView.onRefreshComplete();
                                }
                            }
                        });
                    }else{
                            Toast.makeText(MyKeFuActivity.this, "已经加载全部聊天内容", Toast.LENGTH_SHORT).show();
                            msgListView.onRefreshComplete();
                        }
                    }
                }, 1000);
            }
        });

        tv_title.setText(uname);

        mListView = msgListView.getListView();

        msgListAdapter = new MsgListAdapter(this, TYPE,dataList);
        mListView.setAdapter(msgListAdapter);
    }

    @Override
    protected void initListener() {
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    String content = inputText.getText().toString();
                // Only non-empty text is sent. The sent text is trimmed, so "  hi " goes out as
                // "hi".
                if(!"".equals(content)){
                    initSent(inputText.getText().toString().trim());
                    page = 1;
                    // This refresh starts at once, before the send reply, so it may not include
                    // the new message yet. initSent refreshes again after a successful send, and
                    // asked keeps only the latest of these refreshes.
                    initMsgs();

                    // Scrolls using the list as it is now, before either refresh has returned.
                    mListView.setSelection(dataList.size() - 1);
                    inputText.setText("");//清空输入框
                }

            }
        });
    }

    /**
     * Posts one message and, on status 1, refreshes the newest page so the sent message appears;
     * errors are only logged.
     */
    private void initSent(String content) {
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("user_id",user_id);
        hashMap.put("friend_id",uid);
        hashMap.put("content",content);
        Log.e("dhj","user_id--------->"+user_id+"friend_id----------->"+uid+"content--------->"+content);
        OBDHttpUtil.postData("https://www.service.example/app.php/Message/Message/send_message", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("dhj", "send----------->" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("dhj", "send------>" + response);
                sendMsgBean = GsonUtil.jsonToBean(response, SendMsgBean.class);
                if (1 == sendMsgBean.getStatus()) {
                    msgListAdapter.notifyDataSetChanged();
                initMsgs();
                }
            }
        });
    }

    @Override
    protected void initData() {

        // First load of the newest page of 10 messages.
        initMsgs();
    }
    private void initMsgs() {
        // Tags this request with a new sequence number, and the response drops itself if a later
        // refresh has started. For example, with requests 3 and 4 in flight, 4 returns first and
        // is shown, then 3 arrives and is ignored.
        final int ask = ++asked;
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("user_id",user_id);
        hashMap.put("friend_id",uid);
        // Always asks for the first page of 10, whatever the pull-down counter holds.
        hashMap.put("page","1");
        hashMap.put("page_size","10");
        Log.e("dhj", "user_id----->" + user_id + "------friend------>" + uid);
        OBDHttpUtil.postData("https://www.service.example/app.php/Message/Message/message_list", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("dhj", "---------->" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("dhj", "--------------->" + response);
                if (ask != asked) {
                    return; // an older list that lands after the newest one asked is not shown
                }
                msgListBean = GsonUtil.jsonToBean(response, MsgListBean.class);
                if (1 == msgListBean.getStatus()) {
                    // Replaces rather than merges, so pages pulled earlier are dropped. The new
                    // list and a new adapter are swapped in, then the view scrolls to the last
                    // item.
                    dataList=msgListBean.getDataList();
                    msgListAdapter = new MsgListAdapter(MyKeFuActivity.this, TYPE,dataList);
                    mListView.setAdapter(msgListAdapter);

                    mListView.setSelection(dataList.size() - 1);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static list, so a later chat screen does not start out holding this
        // conversation's messages.
        dataList.clear();
    }
}
