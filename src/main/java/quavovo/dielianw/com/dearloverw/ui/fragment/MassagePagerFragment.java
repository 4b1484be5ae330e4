/*
 * Builds the message tab, which holds a list of conversations loaded from the server and a
 * matchmaker entry. A tapped row opens a chat in MyKeFuActivity with that user's uid and nickname.
 * The matchmaker entry opens MatchMessageActivity with the matchmaker id and name from the last
 * response. messageBean is shared between the network callback and the matchmaker click handler,
 * so that entry depends on the request having returned. The list starts empty and is filled once,
 * when the view is created.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.MessageAdapter;
import quavovo.dielianw.com.dearloverw.bean.MessageBean;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.MatchMessageActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MyKeFuActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 消息：我的会话（Message/Message/message_list），点一行进入和对方的聊天；红娘入口进入红娘聊天
 */
public class MassagePagerFragment extends BaseFragment {

    /**
     * Created over an empty list; its data is replaced by setNewData when the request succeeds.
     */
    private MessageAdapter messageAdapter;
    private View matchmaker;
    private TextView tvEmpty;
    /**
     * The last parsed response. The matchmaker click handler reads the matchmaker id and name from
     * it, so it only has a value after the callback has run.
     */
    private MessageBean messageBean;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        matchmaker = view.findViewById(R.id.rl_message_matchmaker);
        tvEmpty = (TextView) view.findViewById(R.id.tv_message_empty);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdapter = new MessageAdapter(R.layout.item_message, new ArrayList<MessageBean.ListBean>());
        recyclerView.setAdapter(messageAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, which is the list last passed to
                // setNewData.
                MessageBean.ListBean item = messageAdapter.getItem(position);
                // Conversation rows open MyKeFuActivity, while the matchmaker entry opens
                // MatchMessageActivity; both pass the same two extras through openChat.
                openChat(MyKeFuActivity.class, item.getUid(), item.getUser_nicename());
            }
        });
        matchmaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChat(MatchMessageActivity.class, messageBean.getMatchmaker_id(), messageBean.getMatchmaker_name());
            }
        });
        initResouse();
        return view;
    }

    /**
     * Starts the given chat activity with "uid" and "uname" extras, so each chat screen receives
     * the same keys whichever entry opened it.
     */
    private void openChat(Class<?> chat, String uid, String uname) {
        Intent intent = new Intent(getActivity(), chat);
        intent.putExtra("uid", uid);
        intent.putExtra("uname", uname);
        startActivity(intent);
    }

    private void initResouse() {
        HashMap<String, String> map = new HashMap<>();
        // The user id comes from the saved login info. The request always asks for the first page
        // of 20 conversations, and no later page is requested.
        map.put("user_id", new ShareUtils(getActivity()).getLogiinInfor().getUser_id());
        map.put("page", "1");
        map.put("page_size", "20");
        OBDHttpUtil.postData("https://www.datingapp.example/app.php/Message/Message/message_list", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                messageBean = GsonUtil.jsonToBean(response, MessageBean.class);
                // The matchmaker entry's visibility depends only on whether a matchmaker id is
                // present, not on the status check below.
                matchmaker.setVisibility(messageBean.getMatchmaker_id() == null ? View.GONE : View.VISIBLE);
                // Status 1 replaces the list and hides the empty text. Any other status shows the
                // empty text and leaves the adapter's current data as it is.
                if (1 == messageBean.getStatus()) {
                    tvEmpty.setVisibility(View.GONE);
                    messageAdapter.setNewData(messageBean.getList());
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
