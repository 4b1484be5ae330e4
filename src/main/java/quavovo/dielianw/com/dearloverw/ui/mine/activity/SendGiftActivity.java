/*
 * Shows a flower-gift screen: the recipient's image from the "url" extra, the user's coin balance,
 * and a two-row horizontal grid of fixed bouquet sizes. Tapping an item makes it the only selected
 * one and stores its count in num. The send button posts the recipient id from the "uid" extra,
 * the user id and num, then toasts the server's message. initData needs the views from findId and
 * fills list before it builds the adapter.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.SendGiftAdapter;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.SendGiftBean;
import quavovo.dielianw.com.dearloverw.bean.SendGirfBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 赠送鲜花
 *
 */
public class SendGiftActivity extends BaseActivity implements View.OnClickListener {
    /**
     * count shows the chosen bouquet, and yu shows the balance.
     */
    private TextView quxiao, send, count, yu,chongzhi;
    private ImageView img;
    private RecyclerView recyclerView;
    private SendGiftAdapter adapter;
    private List<SendGiftBean> list;
    private String url;
    private ShareUtils share;
    /**
     * Stays 0 until an item is tapped, so sending first posts coin "0".
     */
    private int num;
    private String uid;
    /**
     * Reused across sends; each send overwrites the same three keys.
     */
    private HashMap map = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_send_gift);
    }

    @Override
    protected void setBar() {
    }

    @Override
    protected void findId() {
        recyclerView = findView(R.id.sndegift_recycler);
        setRecyclerView();
        quxiao = findView(R.id.sendgift_quxiao);
        send = findView(R.id.send_gift);
        count = findView(R.id.flower_count);
        img = findView(R.id.sendgift_img);
        yu = findView(R.id.sendgift_yu);
        chongzhi = findView(R.id.sendgift_chongzhi);
    }

    private void setRecyclerView() {
        // 0x000000 has zero alpha, so the background is fully transparent.
        recyclerView.setBackgroundColor(0x000000);
        // Two rows that scroll sideways; the 16 bouquets fill 8 columns.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void initListener() {
        quxiao.setOnClickListener(this);
        chongzhi.setOnClickListener(this);
        send.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent it = getIntent();
        url = it.getStringExtra("url");
        uid = it.getStringExtra("uid");
        share = new ShareUtils(this);
        // The balance comes from locally stored user info, so it is not refreshed after a send.
        yu.setText("余额" + share.getUserInfo().getUser_info().getCoin() + "朵");
        ImageLoaderUtils.displayImage(url, img);
        getData();
        // The adapter gets this same list, so flag changes made below appear after
        // notifyDataSetChanged.
        adapter = new SendGiftAdapter(this, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickLitener(new SendGiftAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Single selection: every flag is cleared, then the tapped one is set. For
                // example, position 3 gives num 11 and the text "X11 一心一意的爱".
                num = list.get(position).getNum();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(false);
                }
                list.get(position).setSelect(true);
                count.setText("X" + num + " " + list.get(position).getContent());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds 16 fixed options, each with a label, a flower count, a message and an unselected
     * flag.
     */
    private List<SendGiftBean> getData() {
        list = new ArrayList<>();
        list.add(new SendGiftBean("1朵", 1, "你是我的唯一", false));
        list.add(new SendGiftBean("3朵", 3, "I LOVE YOU", false));
        list.add(new SendGiftBean("10朵", 10, "十全十美", false));
        list.add(new SendGiftBean("11朵", 11, "一心一意的爱", false));
        list.add(new SendGiftBean("17朵", 17, "伴你一生", false));
        list.add(new SendGiftBean("18朵", 18, "青春美丽", false));
        list.add(new SendGiftBean("20朵", 20, "两情相爱", false));
        list.add(new SendGiftBean("30朵", 30, "请接受我的爱", false));
        list.add(new SendGiftBean("36朵", 36, "我的爱只留给你", false));
        list.add(new SendGiftBean("51朵", 51, "我心中只有你", false));
        list.add(new SendGiftBean("66朵", 66, "我的爱永远不变", false));
        list.add(new SendGiftBean("99朵", 99, "天长地久", false));
        list.add(new SendGiftBean("111朵", 111, "爱你一生一世", false));
        list.add(new SendGiftBean("365朵", 365, "天天爱你", false));
        list.add(new SendGiftBean("999朵", 999, "无尽的爱", false));
        list.add(new SendGiftBean("1001朵", 1001, "直到永远", false));
        return list;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendgift_quxiao:
                finish();
                break;
            case R.id.sendgift_chongzhi:
                // Opens the top-up screen; this screen stays open underneath.
                startActivity(new Intent(this, BuyDieLianActivity.class));
                break;
            case R.id.send_gift:
                sendData();
                break;
        }
    }

    private void sendData() {
        // The recipient id comes from the "uid" intent extra read in initData.
        map.put("appcet_id", uid);
        map.put("user_id", share.getUserInfo().getUser_info().getUser_id());
        map.put("coin", "" + num);
        OBDHttpUtil.postData("https://www.app.example/app.php/MyCenter/MyGift/give_gift", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // The server's msg is shown whatever the outcome.
                SendGirfBean bean = GsonUtil.jsonToBean(response, SendGirfBean.class);
                Toast.makeText(SendGiftActivity.this, bean.getMsg(), Toast.LENGTH_LONG).show();
            }
        });
    }


}
