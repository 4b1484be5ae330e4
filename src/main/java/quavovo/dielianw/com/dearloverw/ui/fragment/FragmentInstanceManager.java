package quavovo.dielianw.com.dearloverw.ui.fragment;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 主页各tab的Fragment：每个类保留一个实例，再次切换时取回同一个
 */
public class FragmentInstanceManager {

    private static FragmentInstanceManager instance;
    private final Map<Class<? extends Fragment>, Fragment> fragments = new HashMap<>();

    private FragmentInstanceManager() {
    }

    public static synchronized FragmentInstanceManager getInstance() {
        if (instance == null) {
            instance = new FragmentInstanceManager();
        }
        return instance;
    }

    public Fragment getFragment(Class<? extends Fragment> clazz) {
        Fragment fragment = fragments.get(clazz);
        // 已经显示在另一个主页（比如又打开了一个MainActivity）的，另建一个
        if (fragment == null || fragment.isAdded()) {
            try {
                fragment = clazz.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            fragments.put(clazz, fragment);
        }
        return fragment;
    }
}
