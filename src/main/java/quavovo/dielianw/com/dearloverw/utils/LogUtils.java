/*
 * Writes error-level log lines under one tag; a null message is logged as "null".
 */
package quavovo.dielianw.com.dearloverw.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "dearloverw";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
