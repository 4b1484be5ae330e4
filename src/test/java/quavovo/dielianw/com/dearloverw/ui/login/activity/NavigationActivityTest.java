/*
 * Checks the activity that the manifest names as launcher. On the first start it shows three guide
 * pages. Tapping the last page hides the pager and shows an image, and about two seconds of looper
 * time later it opens the login screen and finishes. A second launch in the same test gets no
 * adapter and a hidden pager, so the state left by the first start carries over. launch() finds
 * the activity through the package manager instead of naming its class.
 */
package quavovo.dielianw.com.dearloverw.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import quavovo.dielianw.com.dearloverw.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manifest's launcher: guide pages on the first start, then log in; later starts skip the guide. */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    @Test
    public void firstStartShowsGuideThenLogin_laterStartSkipsGuide() throws Exception {
        Activity first = launch();
        ViewPager pager = first.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the third and last page. Idling the main looper lets the pager lay out and
        // attach that page.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View last = null;
        // The pager's children are searched for the one with a click listener, instead of trusting
        // child order. If several have one, the last found is kept.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                last = pager.getChildAt(i);
            }
        }
        assertNotNull("the last guide page takes a tap", last);
        last.performClick();
        assertEquals(View.GONE, pager.getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.imageviewGG).getVisibility());
        // Moves the main looper's clock 2100 ms ahead, so the delayed start of the login screen
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(MyLoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        Activity later = launch();
        ViewPager laterPager = later.findViewById(R.id.viewpager);
        // On the second launch no adapter is ever set, so the guide pages are never built.
        assertNull(laterPager.getAdapter());
        assertEquals(View.GONE, laterPager.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(MyLoginActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts the activity that the manifest names as launcher, as the home screen does. */
    private static Activity launch() throws ClassNotFoundException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // asSubclass throws if the resolved class is not an Activity.
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // The launcher Intent is passed on, so the activity starts with the same Intent the home
        // screen would send.
        return Robolectric.buildActivity(cls, launcher).setup().get();
    }
}
