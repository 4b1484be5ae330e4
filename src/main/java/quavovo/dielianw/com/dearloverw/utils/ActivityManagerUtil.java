/*
 * Keeps one process-wide list of activities that callers register and unregister, so every
 * registered screen can be closed at once. Adding skips an activity that is already listed, and
 * finishAllActivity finishes each one not already finishing and then empties the list.
 */
package quavovo.dielianw.com.dearloverw.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开的Activity
 */
public class ActivityManagerUtil {
    private static ActivityManagerUtil instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityManagerUtil getInstance() {
        if (instance == null) {
            instance = new ActivityManagerUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // The loop runs over a copy, so the list can change during it without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
