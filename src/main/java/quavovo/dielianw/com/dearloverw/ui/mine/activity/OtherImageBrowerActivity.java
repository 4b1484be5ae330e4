package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.app.Activity;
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
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.view.ImageBrowseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览他人照片：左右翻看一组图片，从点的那张开始，显示“第几张/共几张”
 */
public class OtherImageBrowerActivity extends Activity implements ImageBrowseView {

    private ViewPager viewPager;
    private TextView number;

    public static void otherStartActivity(Context context, ArrayList<String> images, int position) {
        Intent intent = new Intent(context, OtherImageBrowerActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_image_brower);
        viewPager = (ViewPager) findViewById(R.id.image_brower_pager);
        number = (TextView) findViewById(R.id.image_brower_number);
        Intent intent = getDataIntent();
        List<String> images = intent.getStringArrayListExtra("images");
        setImageBrowse(images == null ? new ArrayList<String>() : images, intent.getIntExtra("position", 0));
    }

    @Override
    public void setImageBrowse(final List<String> selectPics, int currentPosition) {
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
                ImageView img = new ImageView(getMyContext());
                ImageLoaderUtils.displayImage(selectPics.get(position), img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                number.setText((position + 1) + "/" + selectPics.size());
            }
        });
        viewPager.setCurrentItem(currentPosition);
        number.setText((currentPosition + 1) + "/" + selectPics.size());
    }

    @Override
    public Intent getDataIntent() {
        return getIntent();
    }

    @Override
    public Context getMyContext() {
        return this;
    }
}
