/*
 * Menu screen with three rows that open the 广角镜 pager, the saved list and the custom-made screen.
 * The overridden hooks set the layout, the toolbar title, the row views and their listeners.
 * onCreate adds nothing beyond super. A single onClick routes taps by view id.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.LoveCustomActivity;
import quavovo.dielianw.com.dearloverw.utils.ViewTool;

public class MyJounerActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout guangJiao,save,customMade;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_my_jouner);
    }

    @Override
    protected void setBar() {
        ViewTool tool = new ViewTool(this);
        tool.setToolbarTitle(getString(R.string.title_myjouner));
    }

    @Override
    protected void findId() {
        // initListener dereferences these three rows, so it depends on findId having run first.
        guangJiao = findView(R.id.re_guangjiaojing);
        save = findView(R.id.re_mysave);
        customMade = findView(R.id.re_mycustomization);
    }

    @Override
    protected void initListener() {
        save.setOnClickListener(this);
        guangJiao.setOnClickListener(this);
        customMade.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Starts the target screen with no extras. The custom-made row needs an extra, so it builds
     * its own intent instead.
     */
    private void jumpActivity(Class<?> jumpAty) {
        Intent intent = new Intent(this, jumpAty);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.re_guangjiaojing:
                jumpActivity(MyGuangJingActyvity.class);
                break;
            case R.id.re_mysave:
                jumpActivity(MySaveActivity.class);
                break;
            case R.id.re_mycustomization:
                Intent it = new Intent(this, LoveCustomActivity.class);
                // "keytype" 1 is the only extra any of the three rows sends.
                it.putExtra("keytype", 1);
                startActivity(it);
                break;
        }

    }
}
