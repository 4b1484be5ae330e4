/*
 * Hosts a two-tab trip photo screen. A ViewPager gets its pages from a TripPagerAdapter backed by
 * the support fragment manager, and a PagerSlidingTab indicator is bound to that pager. The back
 * icon closes the screen. onResume and onPause report the page start and end to the analytics
 * agent, as the terms screen does.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.TripPagerAdapter;
import quavovo.dielianw.com.dearloverw.ui.love.activity.fragment.TabFragment;
import quavovo.dielianw.com.dearloverw.view.PagerSlidingTab;

import java.util.Arrays;
import java.util.List;

public class TripPhotoActivity extends FragmentActivity {

    private ImageView iv_back;

    /**
     * The two channel titles, one for domestic and one for foreign. Their count sets the size of
     * mFragments.
     */
    private static final String[] CHANNELS = new String[] { "国内", "国外"};

    private List<String> mDataList = Arrays.asList(CHANNELS);

    private PagerSlidingTab mIndicator;

    private ViewPager mViewPager;

    /**
     * Holds one slot per channel, so it has two entries for the two titles.
     */
    private TabFragment[] mFragments = new TabFragment[CHANNELS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_photo);
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        mIndicator = (PagerSlidingTab)findViewById(R.id.pagersildingtab);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        // The adapter uses getSupportFragmentManager because this is a FragmentActivity whose
        // pages are support fragments.
        mViewPager.setAdapter(new TripPagerAdapter(getSupportFragmentManager()));
        // The indicator is bound after the pager has its adapter, so it is attached to a pager
        // that already has its pages.
        mIndicator.setViewPager(mViewPager);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Page start is reported before the session resume, and onPause reverses this order.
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
