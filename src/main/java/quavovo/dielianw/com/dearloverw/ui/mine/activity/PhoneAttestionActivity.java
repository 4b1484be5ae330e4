/*
 * Phone verification screen with a back image and a right-side text that opens ReplaceTeleActivity
 * to change the number. The BaseActivity hooks set the layout, find the two views and attach this
 * activity as their click listener; setBar and initData do nothing.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;

/*
* 手机号认证
* */
public class PhoneAttestionActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_phone_attestion);
    }

    @Override
    protected void setBar() {

    }

    @Override
    protected void findId() {

        tv = findView(R.id.phone_right_tv);
        back = findView(R.id.phone_backss);
    }

    @Override
    protected void initListener() {

        tv.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.phone_backss:
                finish();
                break;
            case R.id.phone_right_tv:

                // Opens the number-change screen; this one stays on the stack, so finishing that
                // screen returns here.
                Intent intent = new Intent(this, ReplaceTeleActivity.class);
                startActivity(intent);

                break;


        }

    }
}
