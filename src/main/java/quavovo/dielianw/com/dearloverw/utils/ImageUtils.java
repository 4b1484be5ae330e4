/*
 * Creates new image entries in the shared media store for capture or crop output, and reads files
 * from storage scaled down near a target size.
 */
package quavovo.dielianw.com.dearloverw.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class ImageUtils {
    /**
     * 在相册中建一条新图片记录，返回它的Uri，供拍照或裁剪写入
     */
    public static Uri createImagePathUri(Context context) {
        ContentValues values = new ContentValues();
        // getFileName ends with a dot, so adding "jpg" completes the display name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, FileUtils.getFileName() + "jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 按控件大小缩小读取SD卡上的图片，文件不存在时返回null
     */
    public static Bitmap getBitmapFromSD(String path, int width, int height) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image size into outWidth and outHeight, without any
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while halving once more still reaches the target on either side:
        // 4000x3000 for 1000x1000 stops at 4, giving 1000x750. A zero or negative target keeps the
        // full size.
        while (width > 0 && height > 0
                && (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
