/*
 * Application subclass that starts with the process: it keeps a static handle to itself, sets up
 * the shared image loader, and holds static lists that any screen can read and change while the
 * process lives. getRunningActivityName depends on that handle, so it works only after onCreate
 * has run.
 */
package quavovo.dielianw.com.dearloverw;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import quavovo.dielianw.com.dearloverw.bean.MyDayListBean;
import quavovo.dielianw.com.dearloverw.bean.TourBean;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
    public static App appliction;
    //选中的出游人
    public static List<TourBean.ListBean> tourlist = new ArrayList<>();
    public static List<String> idlist = new ArrayList<>();
    //邀请的人
    public static List<MyDayListBean.DataListBean> daylist = new ArrayList<>();
    public static List<String> dayidlist = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // This must be set before anything calls getRunningActivityName, which dereferences it.
        appliction = this;
        // Universal Image Loader has to be initialised before its first display call.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * 当前在前台的Activity的类名
     */
    public static String getRunningActivityName() {
        ActivityManager manager = (ActivityManager) appliction.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        // Returns an empty string when no task or top activity is reported.
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getClassName();
    }
}
