/*
 * Returns a new fragment for a tab position on each call: 0 gives Compangfragment, 1 gives
 * Familyfragment, and any other position returns null.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity.fragment;

import android.support.v4.app.Fragment;

/**
 * Description:定制项的Fragment的工厂类
 */
public class CustomFragmentFactory {

    public static Fragment create(int position){
        Fragment fragment = null;
        switch (position){
            case 0:
                fragment = new Compangfragment();
                break;
            case 1:
                fragment = new Familyfragment();
                break;
        }
        return fragment;
    }
}
