/*
 * Maps a position to a new fragment: 0 gives InlandFragment, 1 gives AbroadFragment.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity.fragment;

import android.support.v4.app.Fragment;

/**
 * Description:fragment的工厂类
 */
public class FragmentFactory {
    public static Fragment create(int position) {
        // Any other position leaves this null, so callers receive null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                //国内
                fragment = new InlandFragment();
                break;
            case 1:
                //国外
                fragment = new AbroadFragment();
                break;
        }
        return fragment;
    }
}
