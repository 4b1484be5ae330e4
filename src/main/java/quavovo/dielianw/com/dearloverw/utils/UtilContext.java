/*
 * Keeps the application Context in a static field; getContext returns null until init runs.
 */
package quavovo.dielianw.com.dearloverw.utils;

import android.content.Context;

public class UtilContext {
    private static Context context;
    public static void init(Context context){
        UtilContext.context = context.getApplicationContext();
    }
    public static Context getContext(){
        return context;
    }
}
