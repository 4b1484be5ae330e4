/*
 * Interest picker that returns a result. The BaseActivity hooks inflate the layout, set the
 * toolbar title, find the views, wire the confirm button and add one unchecked CheckBox per LIKES
 * entry. Confirm returns the names and ids of the ticked boxes with RESULT_OK. If nothing is
 * ticked, it shows a toast and stays open.
 */
package quavovo.dielianw.com.dearloverw.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;
import quavovo.dielianw.com.dearloverw.utils.ViewTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:选择兴趣（完善资料时打开），返回 like（兴趣名，逗号分隔）和 likeId（兴趣 id，逗号分隔）
 */
public class MyLikeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 兴趣 id 为下标 + 1，与社区的兴趣分类相同
     */
    private static final String[] LIKES = new String[]{"汽车", "星座", "电影", "电视剧", "美食", "旅游",
            "健身", "读书", "明星", "宗教", "孩子", "购物", "游戏"};
    private LinearLayout likeLin;
    private TextView ok;
    /**
     * Filled in LIKES order, so box i stands for LIKES[i] and id i + 1.
     */
    private List<CheckBox> boxes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_my_like);
    }

    @Override
    protected void setBar() {
        new ViewTool(this).setToolbarTitle("我的兴趣");
    }

    @Override
    protected void findId() {
        likeLin = findView(R.id.like_lin);
        ok = findView(R.id.like_ok);
    }

    @Override
    protected void initListener() {
        ok.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Every box starts unchecked; earlier choices are not restored here.
        for (int i = 0; i < LIKES.length; i++) {
            CheckBox box = new CheckBox(this);
            box.setText(LIKES[i]);
            likeLin.addView(box);
            boxes.add(box);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.like_ok:
                String like = "";
                String likeId = "";
                for (int i = 0; i < boxes.size(); i++) {
                    if (boxes.get(i).isChecked()) {
                        // Ticking 汽车 and 电影 gives like "汽车,电影" and likeId "1,3", with names and
                        // ids kept in the same order.
                        like = like.isEmpty() ? LIKES[i] : like + "," + LIKES[i];
                        likeId = likeId.isEmpty() ? (i + 1) + "" : likeId + "," + (i + 1);
                    }
                }
                // At least one interest is required. A result is set only when something was
                // ticked.
                if (like.isEmpty()) {
                    ToastUtils.showMsg("请选择兴趣");
                } else {
                    Intent it = new Intent();
                    it.putExtra("like", like);
                    it.putExtra("likeId", likeId);
                    setResult(RESULT_OK, it);
                    finish();
                }
                break;
        }
    }
}
