/*
 * Lists six fixed report reasons. Tapping one opens JuBaoContentActivity with that reason's id and
 * the reported user's id. The uid arrives as an intent extra in initData and is forwarded
 * unchanged.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.JuBaoAdapter;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.JuBaoBean;
import quavovo.dielianw.com.dearloverw.utils.ViewTool;
import quavovo.dielianw.com.dearloverw.view.VipListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报
 */
public class JuBaoActivity extends BaseActivity {
    private VipListView listView;
    private List<JuBaoBean> list;
    private String uid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_ju_bao);
    }

    @Override
    protected void setBar() {
        ViewTool tool = new ViewTool(this);
        tool.setToolbarTitle(getString(R.string.title_jubao));
    }

    @Override
    protected void findId() {
        listView = findView(R.id.list_jubao);
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter item is a JuBaoBean, and its string id from "1" to "6" is passed on
                // as jubaoId.
                JuBaoBean bean = (JuBaoBean) adapterView.getItemAtPosition(i);
                Intent it = new Intent(JuBaoActivity.this,JuBaoContentActivity.class);
                it.putExtra("jubaoId",bean.getId());
                it.putExtra("uid",uid);
                startActivity(it);
            }
        });
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        // Each reason pairs a string id with a label. The next screen sends that id to the server
        // as report_reason.
        list.add(new JuBaoBean("1","色情相关"));
        list.add(new JuBaoBean("2","头像资料虚假"));
        list.add(new JuBaoBean("3","婚托、酒托、饭托"));
        list.add(new JuBaoBean("4","骚扰消息"));
        list.add(new JuBaoBean("5","诈骗钱财、虚假中奖信息"));
        list.add(new JuBaoBean("6","其他"));
        listView.setAdapter(new JuBaoAdapter(JuBaoActivity.this,list));
        // getStringExtra returns null when the extra is absent, and that null is forwarded as-is.
        uid = getIntent().getStringExtra("uid");
    }
}
