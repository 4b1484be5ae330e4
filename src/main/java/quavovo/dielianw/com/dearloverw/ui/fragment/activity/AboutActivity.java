/*
 * Shows a screen with a back button and a tabbed pager whose pages come from AboutPagerAdapter,
 * linked to a PagerSlidingTab strip. While visible, it reports page start and end plus resume and
 * pause to MobclickAgent, using the running activity name from App.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.AboutPagerAdapter;
import quavovo.dielianw.com.dearloverw.ui.love.activity.fragment.TabFragment;
import quavovo.dielianw.com.dearloverw.view.PagerSlidingTab;

import java.util.Arrays;
import java.util.List;

public class AboutActivity extends FragmentActivity {

    private ImageView iv_back;
    private PagerSlidingTab mIndicator;
    private ViewPager mViewPager;
    private static final String[] CHANNELS = new String[]{"热推", "往期"};
    private TabFragment[] mFragments = new TabFragment[CHANNELS.length];
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private List<View> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        AboutActivity.this.initView();
    }

    /**
     * 实例化
     */
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        mIndicator = (PagerSlidingTab) findViewById(R.id.pagersildingtab_about);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter's fragments are handled by the support FragmentManager, which this activity
        // gets by extending FragmentActivity.
        mViewPager.setAdapter(new AboutPagerAdapter(getSupportFragmentManager()));
        mIndicator.setViewPager(mViewPager);

        //返回键
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity returns to whichever screen started it.
                AboutActivity.this.finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking brackets each visible period: this onPageStart is paired with onPageEnd in
        // onPause under the same activity name.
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
