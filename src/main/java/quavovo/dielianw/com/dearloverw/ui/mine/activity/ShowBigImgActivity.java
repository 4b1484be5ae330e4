/*
 * Shows one image from the "bigUrl" extra in full and closes the screen when the image is tapped;
 * loading goes through ImageLoaderUtils.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

/**
 * 查看大图：显示 extra "bigUrl" 的图片，点一下关闭
 */
public class ShowBigImgActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_img);
        ImageView img = (ImageView) findViewById(R.id.show_big_img);
        // A missing or blank "bigUrl" keeps ImageLoaderUtils' default picture instead of failing.
        ImageLoaderUtils.displayImage(getIntent().getStringExtra("bigUrl"), img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
