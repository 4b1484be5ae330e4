/*
 * Loads a network image into an ImageView through OkHttpUtils and shows a default picture until
 * the bitmap arrives.
 */
package quavovo.dielianw.com.dearloverw.utils.HttpUtil;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import quavovo.dielianw.com.dearloverw.R;

import okhttp3.Call;

/**
 * 网络图片加载：先显示默认图，下载完成后显示图片
 */
public class ImageLoaderUtils {
    public static void displayImage(String url, final ImageView imageView) {
        // The default goes in first so that a reused view drops its previous picture; a blank URL
        // returns right after this.
        imageView.setImageResource(R.drawable.ic_default_adimage);
        if (url == null || url.trim().length() == 0) {
            return;
        }
        // The view remembers the last URL asked of it, and onResponse checks it, so an older
        // download cannot replace a newer one.
        imageView.setTag(R.id.image_url, url);
        final String wanted = url;
        OkHttpUtils.get().url(url).tag(imageView).build().execute(new BitmapCallback() {
            // A failed download leaves the default picture.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Bitmap bitmap, int id) {
                // 列表复用控件时只显示最后请求的那张
                if (bitmap != null && wanted.equals(imageView.getTag(R.id.image_url))) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }
}
