/*
 * Reports whether a network is usable: true only when the connectivity service exists and its
 * active network says it is connected, otherwise false.
 */
package quavovo.dielianw.com.dearloverw.utils.HttpUtil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWork {
    /**
     * 网络是否可用
     */
    public static boolean isNetWorkAvailble(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
