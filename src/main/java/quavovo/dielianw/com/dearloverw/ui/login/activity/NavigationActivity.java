/*
 * Shows a one-time guide of three full-screen images in a pager, then fades out a cover image and
 * opens the login screen. initView, reached through findId, must run before initData, because
 * initData fills the list and pager it creates. initData reads a flag from private preferences. If
 * the flag shows the guide was already seen, it goes straight to the fade; otherwise it builds the
 * pages. A click on the last page also starts the fade. When the fade ends, the flag is stored,
 * MyLoginActivity is started and this screen closes.
 */
package quavovo.dielianw.com.dearloverw.ui.login.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;

import java.util.ArrayList;

public class NavigationActivity extends BaseActivity implements View.OnClickListener{
    private ImageView imageViewGG;
    private ViewPager viewPager;
    private ViewPagerAdapter vpAdapter;
    /**
     * Page views. The list is handed to the adapter while it is still empty and is filled in
     * initData before setAdapter is called.
     */
    private ArrayList<View> views;
    //图片资源
    private static final int[] pics = { R.drawable.navigationfirst, R.drawable.navigationtwo,
            R.drawable.navigationthree};
    private SharedPreferences sharedPreferences;
    /**
     * Also used as the name of the preference file that holds the guide flag.
     */
    private static String TAG = "NavigationActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_navigation);
    }

    @Override
    protected void setBar() {

    }

    @Override
    protected void findId() {
        initView();
    }

    @Override
    protected void initListener() {

    }

    private void initView() {
        views = new ArrayList<>();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        vpAdapter=new ViewPagerAdapter(views);
        imageViewGG = (ImageView) findViewById(R.id.imageviewGG);
    }

    @Override
    protected void initData() {
        // The flag is 5 only after the fade has finished once. Any other value, including the
        // default 0 for a missing key, shows the guide again.
        sharedPreferences = getSharedPreferences(TAG, MODE_PRIVATE);
        if(5 == sharedPreferences.getInt("first", 0)){
            //引导页已看过，直接播放结束动画
            playAmaito();
        } else {
            for(int i = 0; i < pics.length; i++) {
                ImageView iv = new ImageView(this);
                iv.setBackgroundResource(pics[i]);
                views.add(iv);
                // Only the last image gets the click listener, so the guide can only be left from
                // the final page.
                if(i==pics.length-1){
                    iv.setOnClickListener(this);
                }
            }
            // The adapter is attached only on this branch; when the guide has been seen, the pager
            // is hidden without ever getting pages.
            viewPager.setAdapter(vpAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        playAmaito();
    }

    private void playAmaito() {
        viewPager.setVisibility(View.GONE);
        imageViewGG.setVisibility(View.VISIBLE);
        // Fades from fully opaque to transparent over 2000 ms. setFillAfter keeps the image
        // transparent after the fade ends instead of snapping back.
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(aa);
        set.setFillAfter(true);
        set.setDuration(2000);
        imageViewGG.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    Thread.sleep(10);
                    // commit writes synchronously, so the flag is stored before the next screen
                    // starts. finish removes this screen so Back does not return to the guide.
                    sharedPreferences.edit().putInt("first", 5).commit();
                    startActivity(new Intent(NavigationActivity.this,MyLoginActivity.class));
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
