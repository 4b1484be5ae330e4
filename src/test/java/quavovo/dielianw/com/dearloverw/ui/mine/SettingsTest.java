/*
 * Robolectric tests for the settings screens: help and about pages, logging out, changing the
 * password, feedback, and the WeChat callback activity. Each test logs in as user 1 and snapshots
 * the feedbacks table first. Afterwards the table is put back and user 1's password is reset to
 * "123456", the value the tests expect as the old password. clicked performs a click, settles, and
 * returns the next started intent. page builds WebShowActivity from such an intent and returns the
 * HTML it loaded, which the tests search for a page title.
 */
package quavovo.dielianw.com.dearloverw.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dielian.server.Store;
import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.TestServer;
import quavovo.dielianw.com.dearloverw.WebShowActivity;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.MainActivity;
import quavovo.dielianw.com.dearloverw.ui.login.activity.MyLoginActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.AboutOurActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.AlterPassword;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.SettingActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.YourIdearActivity;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.wxapi.WXEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, pages, log out, feedback, password and the WeChat callback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Store store;
    private List<Map<String, Object>> feedbacks;

    @Before
    public void logIn() {
        store = TestServer.store();
        // A list copy is enough because tests only append feedback rows.
        feedbacks = new ArrayList<>(store.table("feedbacks"));
        TestServer.loginAs("13800000001");
    }

    @After
    public void restore() {
        store.table("feedbacks").clear();
        store.table("feedbacks").addAll(feedbacks);
        // Rewritten after every test, since the password-change test stores a new one.
        store.find("users", "id", "1").put("password", "123456");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Intent clicked(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestServer.settle();
        // Returns null when the click started nothing; tests that only check toasts or finishing
        // ignore it.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The page WebShowActivity shows for the intent. */
    private static String page(Intent intent) {
        WebShowActivity web = Robolectric.buildActivity(WebShowActivity.class, intent).setup().get();
        TestServer.settle();
        // The data field holds the HTML passed to loadDataWithBaseURL, so the check is on content
        // rather than a URL.
        return shadowOf((WebView) web.findViewById(R.id.web_show)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void settingsShowPagesAndLogOutToTheLoginScreen() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Intent help = clicked(settings, R.id.help_tv);
        assertEquals("帮助中心", help.getStringExtra("title"));
        assertTrue(page(help).contains("帮助中心"));
        assertEquals(AboutOurActivity.class.getName(), clicked(settings, R.id.aboutus_tv).getComponent().getClassName());

        AboutOurActivity about = Robolectric.buildActivity(AboutOurActivity.class).setup().get();
        assertTrue(page(clicked(about, R.id.about_dielian)).contains("关于蝶恋"));
        assertTrue(page(clicked(about, R.id.regist_infor)).contains("注册协议"));

        Intent login = clicked(settings, R.id.logout);
        assertEquals(MyLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // Logging out removes both the stored login and the user info.
        assertNull(new ShareUtils(App.appliction).getLogiinInfor());
        assertNull(new ShareUtils(App.appliction).getUserInfo());
        // A default of -1 makes the check fail if logging out never wrote the key; it must be 0.
        assertEquals(0, App.appliction.getSharedPreferences("myloginactivity", 0).getInt("yesagain", -1));
    }

    @Test
    public void passwordChangeLetsTheNewOneLogIn() {
        AlterPassword alter = Robolectric.buildActivity(AlterPassword.class).setup().get();
        type(alter, R.id.old_pwd, "123456");
        type(alter, R.id.new_pwd, "654321");
        type(alter, R.id.again_input_pwd, "654321");
        clicked(alter, R.id.right_tv);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(alter.isFinishing());

        // Sets the same key value logging out leaves, so the login screen opens as it would after
        // logging out.
        App.appliction.getSharedPreferences("myloginactivity", 0).edit().putInt("yesagain", 0).commit();
        MyLoginActivity login = Robolectric.buildActivity(MyLoginActivity.class).setup().get();
        // The login button is clicked once before the fields are filled; the started activity is
        // read only after the second click.
        login.findViewById(R.id.bt_login1).performClick();
        type(login, R.id.ed_edusername, "13800000001");
        type(login, R.id.ed_edpassword, "654321");
        // The new password logs in and reaches the main screen, so the change was stored on the
        // server.
        assertEquals(MainActivity.class.getName(), clicked(login, R.id.bt_login1).getComponent().getClassName());
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        AlterPassword alter = Robolectric.buildActivity(AlterPassword.class).setup().get();
        type(alter, R.id.old_pwd, "000000");
        type(alter, R.id.new_pwd, "654321");
        type(alter, R.id.again_input_pwd, "654321");
        clicked(alter, R.id.right_tv);
        // A wrong old password keeps the screen open and leaves the stored password unchanged.
        assertFalse(alter.isFinishing());
        assertEquals("123456", store.find("users", "id", "1").get("password"));
    }

    @Test
    public void feedbackIsStored() {
        YourIdearActivity idea = Robolectric.buildActivity(YourIdearActivity.class).setup().get();
        type(idea, R.id.ed_idear, "希望多些海岛线路");
        clicked(idea, R.id.idea_right_tv);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(idea.isFinishing());
        // The new feedback row follows the snapshot rows, at index feedbacks.size().
        Map<String, Object> stored = store.table("feedbacks").get(feedbacks.size());
        // The user id is stored as the string "1".
        assertEquals("1", stored.get("uid"));
        assertEquals("希望多些海岛线路", stored.get("content"));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        YourIdearActivity idea = Robolectric.buildActivity(YourIdearActivity.class).setup().get();
        // Input of only spaces counts as empty, and no row is added.
        type(idea, R.id.ed_idear, "  ");
        clicked(idea, R.id.idea_right_tv);
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(idea.isFinishing());
        assertEquals(feedbacks.size(), store.table("feedbacks").size());
    }

    @Test
    public void weChatCallbackStartsOnTheStandInAndCloses() {
        // The activity finishes as soon as it is set up, without any callback data.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
