/*
 * Shows a short toast through the application context App.appliction, so callers pass no Context.
 */
package quavovo.dielianw.com.dearloverw.utils;

import android.widget.Toast;

import quavovo.dielianw.com.dearloverw.App;

public class ToastUtils {
    public static void showMsg(String msg) {
        Toast.makeText(App.appliction, msg, Toast.LENGTH_SHORT).show();
    }
}
