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

import quavovo.dielianw.com.dearloverw.TestServer;
import quavovo.dielianw.com.dearloverw.ui.love.activity.*;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScratchLoveShotsTest {
    private void shot(Activity a, String name) throws Exception {
        TestServer.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        TestServer.settle();
        View screen = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("/tmp/love/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        TestServer.loginAs("13800000001");
        shot(Robolectric.buildActivity(LovePlayActivity.class).setup().get(), "play");
        shot(Robolectric.buildActivity(LovePlayDetailActivity.class, new Intent().putExtra("id", "1")).setup().get(), "detail");
        shot(Robolectric.buildActivity(DiscussActivity.class, new Intent().putExtra("id", "1")).setup().get(), "discuss");
        shot(Robolectric.buildActivity(PersonCustomActivity.class).setup().get(), "custom");
        shot(Robolectric.buildActivity(LoveCustomActivity.class).setup().get(), "mycustom");
        shot(Robolectric.buildActivity(AngleActivity.class).setup().get(), "angle");
        shot(Robolectric.buildActivity(AngleDetailActivity.class, new Intent().putExtra("id", "1")).setup().get(), "angledetail");
        shot(Robolectric.buildActivity(InviteActivity.class).setup().get(), "invite");
        shot(Robolectric.buildActivity(InviteWhereActivity.class).setup().get(), "where");
        shot(Robolectric.buildActivity(InviteDateActivity.class).setup().get(), "date");
    }
}
