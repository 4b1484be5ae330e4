/*
 * Date picker screen for an invitation. Commit returns the "start" and "finish" dates as
 * yyyy-MM-dd text with RESULT_OK. Back finishes without setting a result. onResume and onPause
 * report page start and end to MobclickAgent.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;

import java.util.Locale;

/**
 * 邀约时间：选出发和结束的日期，"start" 和 "finish"（yyyy-MM-dd）交回 InviteActivity
 */
public class InviteDateActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private DatePicker dp_start;
    private DatePicker dp_finish;
    private TextView tv_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_date);
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        dp_start = (DatePicker) findViewById(R.id.dp_invite_start);
        dp_finish = (DatePicker) findViewById(R.id.dp_invite_finish);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        iv_back.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    /**
     * DatePicker months count from 0, hence the + 1. Month index 0 with day 5 becomes "-01-05".
     * Locale.US keeps the digits ASCII whatever the device locale is.
     */
    private static String getDate(DatePicker dp) {
        return String.format(Locale.US, "%04d-%02d-%02d", dp.getYear(), dp.getMonth() + 1, dp.getDayOfMonth());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit:
                Intent intent = new Intent();
                // Both dates are returned exactly as picked; this screen does not compare them.
                intent.putExtra("start", getDate(dp_start));
                intent.putExtra("finish", getDate(dp_finish));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
