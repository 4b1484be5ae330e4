/*
 * Shows a screen with two pages in a ViewPager, backed by CustomPagerAdapter, with a
 * PagerSlidingTab strip bound to the pager. initView runs from onCreate after the layout is set,
 * so its view lookups find the layout's views. Back finishes the activity, and page analytics
 * start in onResume and end in onPause.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.CustomPagerAdapter;
import quavovo.dielianw.com.dearloverw.adapter.PersonCustomPagerAdapter;
import quavovo.dielianw.com.dearloverw.view.PagerSlidingTab;

import java.util.Arrays;
import java.util.List;

public class PersonCustomActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView iv_back, iv_share;

    private ViewPager mViewPager;
    /**
     * CHANNELS is static, so it is already set when this instance field is built, even though it
     * appears later in the source.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private static final String[] CHANNELS = new String[]{"公司定制", "家庭定制"};
    private PersonCustomPagerAdapter personCustomPagerAdapter;
    private PagerSlidingTab mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_custom);
        initView();


    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        mIndicator = (PagerSlidingTab) findViewById(R.id.pagersildingtab);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // The pager gets its adapter before the tab strip is bound to it.
        mViewPager.setAdapter(new CustomPagerAdapter(getSupportFragmentManager()));
        mIndicator.setViewPager(mViewPager);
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

    @Override
    public void onClick(View v) {
        // Only the back button has a case; clicks on iv_share reach this method but do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }
}
