/*
 * Hosts a DropDownListView in a Robolectric activity and clicks its first tab, which must show a
 * popup. It then dismisses that popup directly, as an outside touch would, and clicks the second
 * tab. That click must show a new popup, not leave the view treating the dismissed one as still
 * open.
 */
package quavovo.dielianw.com.dearloverw.view;

import android.app.Activity;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quavovo.dielianw.com.dearloverw.R;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DropDownListViewTest {
    @Test
    public void aPopupDismissedByAnOutsideTouchOpensAgainOnTheNextTabClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DropDownListView tabs = new DropDownListView(activity);
        activity.setContentView(tabs);
        tabs.findViewById(R.id.compound1).performClick();
        PopupWindow first = latestPopup();
        assertTrue(first.isShowing());
        // Dismissing through the PopupWindow bypasses the view's own tab handling, so the view
        // learns of it only through the popup's dismissal.
        first.dismiss();
        tabs.findViewById(R.id.compound2).performClick();
        // The latest recorded popup must be a different window from the dismissed one, so the
        // second click built and showed a new popup.
        assertNotSame(first, latestPopup());
        assertTrue(latestPopup().isShowing());
    }

    /**
     * Robolectric's shadow of the application records the most recently shown PopupWindow, and
     * each call reads it afresh.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
