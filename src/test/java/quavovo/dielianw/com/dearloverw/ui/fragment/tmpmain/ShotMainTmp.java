package quavovo.dielianw.com.dearloverw.ui.fragment.tmpmain;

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
import org.robolectric.shadows.ShadowAlertDialog;
import java.io.FileOutputStream;
import java.time.Duration;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.TestServer;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.MainActivity;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShotMainTmp {
    @Test
    public void shots() throws Exception {
        TestServer.loginAs("13800000001");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        shot(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "dialog");
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        int[] tabs = {R.id.rb_home, R.id.rb_found, R.id.rb_love, R.id.rb_message, R.id.rb_mine};
        String[] names = {"home", "found", "love", "message", "mine"};
        for (int i = 0; i < tabs.length; i++) {
            a.findViewById(tabs[i]).performClick();
            TestServer.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            TestServer.settle();
            shot(a.getWindow().getDecorView(), names[i]);
        }
    }
    static void shot(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/shot-main-" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
}
