package quavovo.dielianw.com.dearloverw.ui.love;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.TestServer;
import quavovo.dielianw.com.dearloverw.ui.love.activity.*;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoutesShotTmp {
    private void shot(Activity a, String name) throws Exception {
        TestServer.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestServer.settle();
        View screen = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("/tmp/routes/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        TestServer.loginAs("13800000001");
        Activity t = Robolectric.buildActivity(TripPhotoActivity.class).setup().get();
        TestServer.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        shot(t, "trips");
        android.view.ViewGroup b = (android.view.ViewGroup) t.findViewById(R.id.convenientBanner);
        android.support.v4.view.ViewPager vp = (android.support.v4.view.ViewPager) b.getChildAt(0);
        System.out.println("BANNER " + b.getWidth() + "x" + b.getHeight() + " vp " + vp.getWidth() + "x" + vp.getHeight() + " children " + vp.getChildCount() + " adapter " + vp.getAdapter() + " cur " + vp.getCurrentItem());
        for (int i = 0; i < vp.getChildCount(); i++) { View c = vp.getChildAt(i); System.out.println("CHILD " + c + " " + c.getLeft() + "," + c.getTop() + " " + c.getWidth() + "x" + c.getHeight() + " lr=" + c.isLayoutRequested()); }
        System.out.println("BANNER lr=" + b.isLayoutRequested() + " vp lr=" + vp.isLayoutRequested());
        if (t != null) return;
        WayDetailActivity d = Robolectric.buildActivity(WayDetailActivity.class, new Intent().putExtra("wayid", "1")).setup().get();
        shot(d, "detail");
        d.findViewById(R.id.commit).performClick();
        shot(Robolectric.buildActivity(FillOrder2Activity.class, shadowOf(d).getNextStartedActivity()).setup().get(), "order");
        shot(Robolectric.buildActivity(SearchActivity.class).setup().get(), "search");
        shot(Robolectric.buildActivity(RouteDiscussActivity.class, new Intent().putExtra("id", "1")).setup().get(), "comments");
        shot(Robolectric.buildActivity(AddInforInforActivity.class).setup().get(), "addinfor");
        shot(Robolectric.buildActivity(AddTouristActivity.class).setup().get(), "tourists");
        shot(Robolectric.buildActivity(InlandActivity.class).setup().get(), "inlandterm");
    }
}
