/*
 * Shows a menu of four rows, each of which opens its own page. The activity is the single click
 * listener for all four rows, and onClick picks the target screen by view id: agreement, notice,
 * foreign and inland. onResume and onPause report the page start and end to the analytics agent in
 * matching pairs.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;

public class TermsActivity extends AppCompatActivity implements View.OnClickListener {


    private RelativeLayout rl_agreement,rl_notice,rl_foreign,rl_inland;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        initView();
    }

    private void initView() {
        rl_agreement = (RelativeLayout) findViewById(R.id.rl_agreement);
        rl_notice = (RelativeLayout) findViewById(R.id.rl_notice);
        rl_foreign = (RelativeLayout) findViewById(R.id.rl_foreign);
        rl_inland = (RelativeLayout) findViewById(R.id.rl_inland);
        rl_agreement.setOnClickListener(this);
        rl_foreign.setOnClickListener(this);
        rl_inland.setOnClickListener(this);
        rl_notice.setOnClickListener(this);
    }


    /**
     * Starts the given activity class with a plain Intent that carries no extras.
     */
    private void jumpActivity(Class<?> jumpAty) {
        Intent intent =new Intent(this, jumpAty);
        this.startActivity(intent);
    }



    @Override
    public void onClick(View v) {
        // A click from any view whose id is not one of these four does nothing.
        switch (v.getId()) {
            case R.id.rl_agreement:
                jumpActivity(ServiceTermActivity.class);
                break;
            case R.id.rl_notice:
                jumpActivity(NoticeActivity.class);
                break;
            case R.id.rl_foreign:
                jumpActivity(ForeignActivity.class);
                break;
            case R.id.rl_inland:
                jumpActivity(InlandActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the running activity's name taken from App. Page start is reported
        // before the session resume, and onPause mirrors this with page end before the pause.
        MobclickAgent.onPageStart(App.getRunningActivityName());
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(App.getRunningActivityName());
        MobclickAgent.onPause(this);

    }
}
