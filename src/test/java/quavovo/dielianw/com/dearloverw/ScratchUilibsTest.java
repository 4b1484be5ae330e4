package quavovo.dielianw.com.dearloverw;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import net.lucode.hackware.magicindicator.MagicIndicator;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.CommunityActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.AddInforInforActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.WayDetailActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MyCenterActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchUilibsTest {
    @Before
    public void logIn() {
        TestServer.loginAs("13800000001");
    }

    static void dump(View v, String pad) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println("DBG " + pad + v.getClass().getSimpleName() + " " + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), pad + "  ");
    }

    @Test
    public void community() {
        CommunityActivity a = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        TestServer.settle();
        MagicIndicator mi = a.findViewById(R.id.indicator);
        dump(mi, "");
    }

    @Test
    public void picker() {
        AddInforInforActivity a = Robolectric.buildActivity(AddInforInforActivity.class).setup().get();
        TestServer.settle();
        a.findViewById(R.id.spinner).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        dump(d.getWindow().getDecorView(), "");
        ViewGroup root = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        NumberPicker np = (NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        np.setValue(2);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        System.out.println("DBG spinner " + ((TextView) a.findViewById(R.id.spinner)).getText());
        a.findViewById(R.id.tv_brithday).performClick();
        d = ShadowDialog.getLatestDialog();
        root = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).setValue(2000);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        System.out.println("DBG birthday " + ((TextView) a.findViewById(R.id.tv_brithday)).getText());
    }

    @Test
    public void highlight() {
        MyCenterActivity a = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        TestServer.settle();
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        System.out.println("DBG decor children " + decor.getChildCount());
        View overlay = decor.getChildAt(decor.getChildCount() - 1);
        dump(overlay, "");
        overlay.performClick();
        System.out.println("DBG decor children after " + decor.getChildCount());
    }

    @Test
    public void share() {
        Intent i = new Intent().putExtra("wayid", "1").putExtra("route", "r").putExtra("des", "d").putExtra("picurl", "p");
        WayDetailActivity a = Robolectric.buildActivity(WayDetailActivity.class, i).setup().get();
        TestServer.settle();
        a.findViewById(R.id.iv_share).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        dump(d.getWindow().getDecorView(), "");
        ViewGroup root = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG shown " + d.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
    }
}
