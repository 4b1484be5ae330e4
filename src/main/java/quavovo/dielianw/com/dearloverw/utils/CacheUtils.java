/*
 * Deletes the app's stored preference files by removing each file directly under shared_prefs in
 * the app data directory.
 */
package quavovo.dielianw.com.dearloverw.utils;

import android.content.Context;

import java.io.File;

public class CacheUtils {
    /**
     * 清除本应用所有的SharedPreference文件(/data/data/包名/shared_prefs)
     */
    public static void cleanSharedPreference(Context context) {
        File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        // listFiles gives null when the folder does not exist, and then nothing is deleted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
