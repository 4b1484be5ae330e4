package quavovo.dielianw.com.dearloverw.ui.love.activity.fragment;

import android.support.v4.app.Fragment;

/**
 * A page of a tabbed screen (one per channel of AboutActivity and TripPhotoActivity).
 */
public class TabFragment extends Fragment {
}
