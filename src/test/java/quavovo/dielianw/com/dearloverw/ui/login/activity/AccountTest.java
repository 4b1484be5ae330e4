/*
 * Drives the login, registration and forgotten-password screens end to end under Robolectric, with
 * TestServer answering the app's requests and holding the tables that the tests read and clean up.
 * Each test builds one activity at a time and passes the Intent that one screen starts to the
 * builder of the next. The started and startedForResult helpers take that Intent, and
 * receiveResult hands a picking screen's answer back to its caller. Replies arrive asynchronously,
 * so checks on toasts or started activities come after TestServer.waitFor or settle. Tests that
 * add rows or change a password undo it in a finally block, so later tests see the stored data as
 * it was.
 */
package quavovo.dielianw.com.dearloverw.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.TestServer;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.MainActivity;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import wheelview.WheelView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register through its three screens, and forgotten password, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs before each test, so every test starts with the server answering normally.
     */
    @Before
    public void startServer() {
        TestServer.server();
    }

    @Test
    public void logIn_opensMainAndKeepsLogin_nextStartGoesStraightToMain() {
        // setup() takes the activity through create, start and resume, so its views can be clicked
        // at once.
        MyLoginActivity login = Robolectric.buildActivity(MyLoginActivity.class).setup().get();
        logIn(login, "13800000001", "123456");
        // started waits for the login reply and then for the launch of MainActivity.
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        // The token is read back from ShareUtils, which shows the login was saved; the second
        // start below depends on that saved login.
        assertEquals("token-13800000001", new ShareUtils(login).getLogiinInfor().getToken());

        // No click and no wait: the saved login sends a fresh login screen to MainActivity while
        // setup() is still running.
        MyLoginActivity again = Robolectric.buildActivity(MyLoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logIn_wrongPasswordShowsServerMessage_emptyFieldSendsNothing_unreachableServerSaysSo() throws Exception {
        MyLoginActivity login = Robolectric.buildActivity(MyLoginActivity.class).setup().get();
        // This is a known user with a different password, so the toast waited for is the message
        // the server sends back.
        logIn(login, "13800000001", "654321");
        waitForToast("密码错误");
        // A refused login starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.ed_edusername, "");
        login.findViewById(R.id.bt_login1).performClick();
        // The toast is checked straight after the click with no wait, so the empty name is refused
        // before any request.
        assertEquals("用户名为空", ShadowToast.getTextOfLatestToast());
        // settle lets any pending reply land. Because the latest toast is unchanged afterwards, no
        // request was sent that could have replaced it.
        TestServer.settle();
        assertEquals("用户名为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // From here requests cannot reach the server, so the toast is the app's own failure
        // message.
        TestServer.unreachable();
        type(login, R.id.ed_edusername, "13800000001");
        login.findViewById(R.id.bt_login1).performClick();
        waitForToast("数据请求失败，请稍后重试");
        // This test switched the server off, so it switches it back on for the tests that follow.
        TestServer.server();
    }

    @Test
    public void register_throughThreeScreens_thenNewAccountLogsIn() throws Exception {
        // This phone number is used only here. The finally block removes every row made under it,
        // even when an assertion fails partway.
        String phone = "13900000009";
        try {
            MyLoginActivity login = Robolectric.buildActivity(MyLoginActivity.class).setup().get();
            // Opens the registration form; its next button is tried once before any phone number
            // is typed.
            login.findViewById(R.id.bt_registered).performClick();
            login.findViewById(R.id.next).performClick();
            // Checked without waiting, so the missing phone number is caught before any request.
            assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
            type(login, R.id.et_edphone, phone);
            type(login, R.id.et_password_edittext, "abc123");
            // Asks for a code; the server keeps it in sms_codes under this number.
            login.findViewById(R.id.bt_huoquyanzheng).performClick();
            waitForToast("验证码已发送");
            type(login, R.id.et_verification_code, "000000");
            login.findViewById(R.id.next).performClick();
            // A wrong code keeps the user on this screen.
            waitForToast("验证码错误");
            assertNull(shadowOf(login).getNextStartedActivity());
            // The right code is read from the server's own sms_codes row, so the test does not
            // need to know it in advance.
            type(login, R.id.et_verification_code, String.valueOf(TestServer.store().find("sms_codes", "mobile", phone).get("code")));
            login.findViewById(R.id.next).performClick();
            Intent toPerfect = started(login);

            // Built with the Intent the form started, so the new screen receives whatever extras
            // registration put in it.
            PerfectionInforActivity perfect = Robolectric.buildActivity(PerfectionInforActivity.class, toPerfect).setup().get();
            perfect.findViewById(R.id.next_foot).performClick();
            assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
            type(perfect, R.id.ed_nicename, "");
            // Both a field that was never touched and a field set to empty text get the same
            // refusal.
            perfect.findViewById(R.id.next_foot).performClick();
            assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
            type(perfect, R.id.ed_nicename, "小王");
            // Picks the girl button; the stored user later shows sex "2".
            perfect.findViewById(R.id.btn_girl).performClick();
            perfect.findViewById(R.id.adress_re).performClick();
            // The city popup opens only after its area request is answered, so newPopup waits for
            // it. Its wheels are accepted as shown, and the stored area ends up "3".
            complete(newPopup(null), R.id.city_complete);
            // Kept so that the birthday wait can tell its popup apart from the city popup.
            PopupWindow last = latestPopup();
            perfect.findViewById(R.id.birtyday_re).performClick();
            PopupWindow birthday = newPopup(last);
            ((WheelView) birthday.getContentView().findViewById(R.id.data_year)).setCurrentItem(1995 - 1950);
            complete(birthday, R.id.data_complete);
            perfect.findViewById(R.id.hight_re).performClick();
            PopupWindow height = newPopup(birthday);
            ((WheelView) height.getContentView().findViewById(R.id.cycle)).setCurrentItem(70);
            complete(height, R.id.cycle_complete);
            last = height;
            // Weight, school and income popups are each accepted as shown. last moves forward each
            // time, so every wait looks for a popup other than the previous one; this leaves
            // education stored as "2".
            for (int row : new int[]{R.id.wight_re, R.id.school_re, R.id.shouru_re}) {
                perfect.findViewById(row).performClick();
                last = newPopup(last);
                complete(last, R.id.queding);
            }
            perfect.findViewById(R.id.like_re).performClick();
            // The interests screen is started for a result, so it is taken with startedForResult.
            Intent toLike = startedForResult(perfect);
            MyLikeActivity like = Robolectric.buildActivity(MyLikeActivity.class, toLike).setup().get();
            LinearLayout likes = like.findViewById(R.id.like_lin);
            ((CheckBox) likes.getChildAt(2)).setChecked(true);
            ((CheckBox) likes.getChildAt(5)).setChecked(true);
            like.findViewById(R.id.like_ok).performClick();
            // The two activities were built separately, so the interests screen's result code and
            // Intent are handed to the profile screen by hand.
            shadowOf(perfect).receiveResult(toLike, shadowOf(like).getResultCode(), shadowOf(like).getResultIntent());
            assertEquals("北京 北京市 朝阳区", text(perfect, R.id.percet_tv_address));
            assertEquals("170", text(perfect, R.id.hight_tv));
            assertEquals("电影,旅游", text(perfect, R.id.like_tv));
            // With every field filled, next leads on to DestinyActivity.
            perfect.findViewById(R.id.next_foot).performClick();
            Intent toDestiny = started(perfect);

            DestinyActivity destiny = Robolectric.buildActivity(DestinyActivity.class, toDestiny).setup().get();
            destiny.findViewById(R.id.open_destiny).performClick();
            // Without a chosen photo the button is refused and nothing is sent.
            assertEquals("您还未拍照，请先拍照", ShadowToast.getTextOfLatestToast());
            destiny.findViewById(R.id.start_addimg).performClick();
            latestPopup().getContentView().findViewById(R.id.newschool_pick).performClick();
            // Choosing the gallery option starts an ACTION_PICK for a result.
            Intent pick = startedForResult(destiny);
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // a picked image that its provider gives no file path for is passed over
            Uri noPath = Uri.parse("content://media/external/images/media/7");
            RoboCursor idOnly = new RoboCursor();
            idOnly.setColumnNames(Collections.singletonList("_id"));
            idOnly.setResults(new Object[][]{{7}});
            // The resolver answers this content Uri with a cursor that has only an _id column.
            shadowOf(destiny.getContentResolver()).setCursor(noPath, idOnly);
            shadowOf(destiny).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(noPath));
            destiny.findViewById(R.id.open_destiny).performClick();
            // The same refusal shows that the path-less pick was dropped and not taken as a photo.
            assertEquals("您还未拍照，请先拍照", ShadowToast.getTextOfLatestToast());
            File avatar = File.createTempFile("avatar", ".png");
            // The temp file holds a few bytes that begin with the PNG signature. A file Uri gives
            // the app its path directly.
            Files.write(avatar.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
            shadowOf(destiny).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(avatar)));
            destiny.findViewById(R.id.open_destiny).performClick();
            // Sending the finished registration returns to the login screen.
            assertEquals(MyLoginActivity.class.getName(), started(destiny).getComponent().getClassName());
            assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

            Map<String, Object> user = TestServer.store().find("users", "mobile", phone);
            assertEquals("小王", user.get("user_nicename"));
            assertEquals("2", user.get("sex"));
            assertEquals("3,6", user.get("interest"));
            assertEquals("170", user.get("height"));
            assertEquals("2", user.get("education"));
            assertEquals("3", user.get("area"));
            // Only the first four characters, the year, are compared, because day and month were
            // left as the wheels showed them.
            assertEquals("1995", String.valueOf(user.get("birthday")).substring(0, 4));
            // The uploaded avatar must match the picked file byte for byte.
            assertArrayEquals(Files.readAllBytes(avatar.toPath()),
                    (byte[]) TestServer.store().find("avatars", "user_id", user.get("id")).get("data"));

            MyLoginActivity next = Robolectric.buildActivity(MyLoginActivity.class).setup().get();
            // Logging in with the password typed at registration now reaches MainActivity.
            logIn(next, phone, "abc123");
            assertEquals(MainActivity.class.getName(), started(next).getComponent().getClassName());
        } finally {
            TestServer.store().table("sms_codes").removeAll(TestServer.store().where("sms_codes", "mobile", phone));
            // The user row is missing if the test stopped before registering finished, hence the
            // null check.
            Map<String, Object> user = TestServer.store().find("users", "mobile", phone);
            if (user != null) {
                TestServer.store().table("users").remove(user);
                // The user's avatar rows are removed together with the user, matched by user id.
                TestServer.store().table("avatars").removeAll(TestServer.store().where("avatars", "user_id", user.get("id")));
            }
        }
    }

    @Test
    public void forgottenPassword_newPasswordLogsIn_oldOneNoLonger() {
        String phone = "13800000003";
        // This is an existing user. The old password is kept so the test can show it stops working
        // and can put it back at the end.
        Map<String, Object> user = TestServer.store().find("users", "mobile", phone);
        Object old = user.get("password");
        try {
            MyLoginActivity login = Robolectric.buildActivity(MyLoginActivity.class).setup().get();
            // The first tap only reveals the login panel, which holds the forgotten-password
            // button.
            login.findViewById(R.id.bt_login1).performClick();
            login.findViewById(R.id.bt_forgetpassword).performClick();
            // Taken without waiting, so the forgotten-password screen opens during the click.
            Intent toForget = shadowOf(login).getNextStartedActivity();
            assertEquals(ForgerPwdActivity.class.getName(), toForget.getComponent().getClassName());

            ForgerPwdActivity forget = Robolectric.buildActivity(ForgerPwdActivity.class, toForget).setup().get();
            type(forget, R.id.forget_moible, phone);
            forget.findViewById(R.id.forget_getcode).performClick();
            waitForToast("验证码已发送");
            type(forget, R.id.forget_code, String.valueOf(TestServer.store().find("sms_codes", "mobile", phone).get("code")));
            forget.findViewById(R.id.forget_next).performClick();
            Intent toReplace = shadowOf(forget).getNextStartedActivity();

            ReplacePwdActivity replace = Robolectric.buildActivity(ReplacePwdActivity.class, toReplace).setup().get();
            type(replace, R.id.replace_new_pwd, "newpass1");
            // The two entries differ, and the toast is checked with no wait, so the mismatch is
            // refused before any request.
            type(replace, R.id.replace_again_input, "newpass2");
            replace.findViewById(R.id.replace_next).performClick();
            assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
            type(replace, R.id.replace_again_input, "newpass1");
            replace.findViewById(R.id.replace_next).performClick();
            // The matching pair is sent; the test waits for the server's success reply.
            waitForToast("密码修改成功");

            MyLoginActivity withOld = Robolectric.buildActivity(MyLoginActivity.class).setup().get();
            // The password read at the start must now be refused.
            logIn(withOld, phone, String.valueOf(old));
            waitForToast("密码错误");
            assertNull(shadowOf(withOld).getNextStartedActivity());
            MyLoginActivity withNew = Robolectric.buildActivity(MyLoginActivity.class).setup().get();
            logIn(withNew, phone, "newpass1");
            assertEquals(MainActivity.class.getName(), started(withNew).getComponent().getClassName());
        } finally {
            // Writes the old password back into the user map read at the start, even when an
            // assertion failed.
            user.put("password", old);
        }
    }

    /** The login panel: the first tap on log in shows it, the second sends name and password. */
    private static void logIn(MyLoginActivity login, String name, String password) {
        login.findViewById(R.id.bt_login1).performClick();
        type(login, R.id.ed_edusername, name);
        type(login, R.id.ed_edpassword, password);
        // This second tap sends the request. The reply comes later, so callers follow it with
        // started or waitForToast.
        login.findViewById(R.id.bt_login1).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForToast(String text) {
        // Only the latest toast is compared, so an older toast with the same text does not count.
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent started(Activity activity) {
        // peek leaves the Intent in place while waiting, and get then removes it, so the next call
        // to started sees the next launch.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The activity started for a result, taken from both lists of started activities. */
    private static Intent startedForResult(Activity activity) {
        // A start for a result is also recorded as a plain start. That entry is dropped first, so
        // a later started() call does not return this Intent again.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static PopupWindow latestPopup() {
        // This is the application-wide latest popup, so it can still be one shown earlier;
        // newPopup guards against that.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits for a popup other than the one shown before (the city popup opens after get_area answers). */
    private static PopupWindow newPopup(PopupWindow before) {
        // All three checks are needed: a popup exists, it is not the one passed in, and it is on
        // screen.
        TestServer.waitFor(() -> latestPopup() != null && latestPopup() != before && latestPopup().isShowing());
        return latestPopup();
    }

    private static void complete(PopupWindow popup, int button) {
        popup.getContentView().findViewById(button).performClick();
    }
}
