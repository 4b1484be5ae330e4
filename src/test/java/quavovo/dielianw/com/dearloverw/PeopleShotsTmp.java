package quavovo.dielianw.com.dearloverw;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PeopleShotsTmp {
    static void shot(Activity a, String name) throws Exception {
        TestServer.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/people-" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
    @Test
    public void shots() throws Exception {
        TestServer.loginAs("13800000001");
        shot(Robolectric.buildActivity(quavovo.dielianw.com.dearloverw.ui.fragment.activity.MainActivity.class).setup().get(), "home");
        shot(Robolectric.buildActivity(quavovo.dielianw.com.dearloverw.ui.fragment.SearchPeopleActivity.class).setup().get(), "search");
        shot(Robolectric.buildActivity(quavovo.dielianw.com.dearloverw.ui.fragment.ChooseActivity.class).setup().get(), "choose");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), quavovo.dielianw.com.dearloverw.ui.mine.activity.PersonCenterActivity.class).putExtra("uid", "2");
        shot(Robolectric.buildActivity(quavovo.dielianw.com.dearloverw.ui.mine.activity.PersonCenterActivity.class, i).setup().get(), "person");
        i = new Intent(RuntimeEnvironment.getApplication(), quavovo.dielianw.com.dearloverw.ui.mine.activity.SendGiftActivity.class).putExtra("uid", "2");
        shot(Robolectric.buildActivity(quavovo.dielianw.com.dearloverw.ui.mine.activity.SendGiftActivity.class, i).setup().get(), "gift");
        shot(Robolectric.buildActivity(quavovo.dielianw.com.dearloverw.ui.mine.activity.OldTimeActivity.class).setup().get(), "kings");
        shot(Robolectric.buildActivity(quavovo.dielianw.com.dearloverw.ui.mine.activity.WantYouLikeActivity.class).setup().get(), "like");
    }
}
