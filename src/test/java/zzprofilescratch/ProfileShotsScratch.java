package zzprofilescratch;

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
import java.io.OutputStream;
import java.time.Duration;

import quavovo.dielianw.com.dearloverw.TestServer;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.*;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileShotsScratch {
    @Test
    public void shots() throws Exception {
        TestServer.loginAs("13800000002");
        Class<?>[] all = {MyCenterActivity.class, MineEditorActivity.class, NameAttestionActivity.class, ReplaceTeleActivity.class,
                MyAcountActivity.class, BuyVipActivity.class, BuyDieLianActivity.class, VipCenterActivity.class,
                MemberCenterActivity.class, NewPersonGiftActivity.class, EmailSettingActivity.class, PhoneAttestionActivity.class};
        for (Class<?> c : all) {
            Activity a = (Activity) Robolectric.buildActivity((Class) c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
            TestServer.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View screen = a.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("/tmp/profile/" + c.getSimpleName() + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
