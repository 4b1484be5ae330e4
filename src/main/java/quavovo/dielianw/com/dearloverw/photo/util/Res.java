/*
 * Keeps the application context statically; getString throws NullPointerException if init was
 * never called.
 */
package quavovo.dielianw.com.dearloverw.photo.util;

import android.content.Context;

/**
 * 相册界面用到的资源：进入相册前由调用的界面初始化
 */
public class Res {

    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static String getString(int id) {
        return context.getString(id);
    }
}
