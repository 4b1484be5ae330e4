/*
 * Lazily created, synchronized singleton. getFragment uses reflection, so each fragment class
 * needs a public no-argument constructor, and any creation failure is rethrown as an unchecked
 * RuntimeException.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * 主页各tab的Fragment：每次切换都新建一个，它的createView从头建起列表，按当前登录的用户取数据
 */
public class FragmentInstanceManager {

    private static FragmentInstanceManager instance;

    private FragmentInstanceManager() {
    }

    public static synchronized FragmentInstanceManager getInstance() {
        if (instance == null) {
            instance = new FragmentInstanceManager();
        }
        return instance;
    }

    public Fragment getFragment(Class<? extends Fragment> clazz) {
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
