/*
 * Full-screen album browser. Callers use the static startActivity to pass image addresses, their
 * ids and a start position. The BaseActivity hooks find the pager and hint, and initData passes
 * the addresses and position to setImageBrowse. That method builds a pager with one ImageView per
 * address and keeps an "n/total" hint in step with the page. Tapping any image closes the screen.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.view.ImageBrowseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览我的相册：左右滑动看大图，显示"第几张/共几张"，点图片返回
 */
public class ImageBrowseActivity extends BaseActivity implements ImageBrowseView {
    private ViewPager viewPager;
    private TextView hint;

    /**
     * imageIds goes into the intent, but this class reads only "images" and "position".
     */
    public static void startActivity(Context context, ArrayList<String> images, int position, ArrayList<String> imageIds) {
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putStringArrayListExtra("imageIds", imageIds);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_image_browse);
    }

    @Override
    protected void setBar() {
    }

    @Override
    protected void findId() {
        viewPager = findView(R.id.image_browse_pager);
        hint = findView(R.id.image_browse_hint);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // The start position defaults to 0 when the extra is missing.
        setImageBrowse(getDataIntent().getStringArrayListExtra("images"), getDataIntent().getIntExtra("position", 0));
    }

    @Override
    public void setImageBrowse(final List<String> selectPics, int currentPosition) {
        // Without an image list nothing is set up, and the pager and hint stay empty.
        if (selectPics == null) {
            return;
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return selectPics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new ImageView loaded from its address; destroyItem removes it
                // again.
                ImageView image = new ImageView(getMyContext());
                ImageLoaderUtils.displayImage(selectPics.get(position), image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the object returned by instantiateItem, which is the page's ImageView.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The hint counts from 1: position 2 of 5 images shows "3/5".
                hint.setText((position + 1) + "/" + selectPics.size());
            }
        });
        viewPager.setCurrentItem(currentPosition);
        // Set here as well, because the listener is not called when the pager is already on
        // currentPosition, as with position 0.
        hint.setText((currentPosition + 1) + "/" + selectPics.size());
    }

    @Override
    public Intent getDataIntent() {
        // The view interface reads the extras through this method.
        return getIntent();
    }

    @Override
    public Context getMyContext() {
        return this;
    }
}
