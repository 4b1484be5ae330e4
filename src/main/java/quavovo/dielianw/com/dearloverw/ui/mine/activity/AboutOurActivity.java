/*
 * A screen with two text items, each opening WebShowActivity on a server page. The "aboutUrl" and
 * "title" extras tell that screen which page to load and what heading to show. initListener uses
 * the fields that findId fills, so findId has to run first.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.WebShowActivity;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.utils.ViewTool;

public class AboutOurActivity extends BaseActivity implements View.OnClickListener {
    private TextView about,regesit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_about_our);

    }

    @Override
    protected void setBar() {
        ViewTool viewTool=new ViewTool(this);
        viewTool.setToolbarTitle(getString(R.string.title_aboutour));
    }

    @Override
    protected void findId() {
        // Both views are cast from findView by assignment, so each id must refer to a TextView in
        // activity_about_our.
        about= findView(R.id.about_dielian);
        regesit= findView(R.id.regist_infor);
    }

    @Override
    protected void initListener() {
        about.setOnClickListener(this);
        regesit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // The intent is built once and then given its extras. Only the two views registered in
        // initListener call this method, so one of the cases always fills both extras.
        Intent it = new Intent(this,WebShowActivity.class);
        switch (v.getId()){

            case R.id.about_dielian:
                it.putExtra("aboutUrl","https://www.app-server.example/app.php/MyCenter/Html/about");
                it.putExtra("title","关于蝶恋");
                break;
            case R.id.regist_infor:
                it.putExtra("aboutUrl","https://www.app-server.example/app.php/MyCenter/Html/agreement");
                it.putExtra("title","注册协议");
                break;
        }
        startActivity(it);
    }
}
