/*
 * Checks that external storage is mounted and builds time-stamped image file names.
 */
package quavovo.dielianw.com.dearloverw.utils;

import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {
    /**
     * SD卡是否可用
     */
    public static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 以当前时间命名的文件名，以"."结尾，调用者补上扩展名
     */
    public static String getFileName() {
        // The stamp stops at seconds, so two calls within the same second return the same name.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".";
    }
}
