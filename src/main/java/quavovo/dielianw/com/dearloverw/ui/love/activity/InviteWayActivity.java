/*
 * Offers three payment options and returns the picked label to its caller under the extra
 * "change01", then closes. InviteActivity maps that label to a type code for the invitation. The
 * back button closes without setting a result, so no data comes back and the caller keeps its
 * current choice.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;

public class InviteWayActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout rl_aa;
    private RelativeLayout rl_mine;
    private RelativeLayout rl_your;
    private ImageView iv_aa;
    private ImageView iv_mine;
    private ImageView iv_you;
    private Intent intent;
    /**
     * Stays 0 for every option. The caller reads change01 from any non-null data and does not
     * check this code.
     */
    private int resultCode = 0;
    private String label = null;
    private ImageView iv_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_way);
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rl_aa =  (RelativeLayout) findViewById(R.id.rl_aa);
        rl_mine =  (RelativeLayout) findViewById(R.id.rl_mine);
        rl_your =  (RelativeLayout) findViewById(R.id.rl_you);
        iv_aa =  (ImageView) findViewById(R.id.iv_aa);
        iv_mine =  (ImageView) findViewById(R.id.iv_mine);
        iv_you =  (ImageView) findViewById(R.id.iv_you);
        rl_aa.setOnClickListener(this);
        rl_mine.setOnClickListener(this);
        rl_your.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page tracking under the running activity's name. onPause ends it with
        // the same name.
        MobclickAgent.onPageStart(App.getRunningActivityName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(App.getRunningActivityName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.rl_aa:
                intent = new Intent();
                // The three options differ only in their label. Each label must match one that
                // InviteActivity compares against, or the caller leaves type unset.
                label="AA";
                intent.putExtra("change01", label);
                setResult(resultCode, intent);
                finish();
                break;
            case R.id.rl_mine:
                intent = new Intent();
                label="我全掏";
                intent.putExtra("change01", label);
                setResult(resultCode, intent);
                finish();
                break;
            case R.id.rl_you:
                intent = new Intent();
                label="你买单";
                intent.putExtra("change01", label);
                setResult(resultCode, intent);
                finish();
                break;

        }
    }
}
