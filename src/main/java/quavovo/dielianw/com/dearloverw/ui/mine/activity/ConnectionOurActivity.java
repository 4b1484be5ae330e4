/*
 * Shows a static contact page. It sets only the layout and the toolbar title, and leaves views,
 * listeners, data and onClick empty.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.os.Bundle;
import android.view.View;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.utils.ViewTool;

/**
 * 联系我们
 */
public class ConnectionOurActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_connection_our);

    }

    @Override
    protected void setBar() {
        // ViewTool puts the contact title string resource in the toolbar.
        ViewTool tool = new ViewTool(this);
        tool.setToolbarTitle(getString(R.string.title_connection_our));
    }

    @Override
    protected void findId() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {

    }
}
