/*
 * Tests OBDHttpUtil's posting, JSON posting, video upload and image download against TestServer
 * while logged in as user 1. Heard records a StringCallback's response or error and whether it
 * arrived on the main looper. Its post method sends through postData, waits for either callback,
 * requires no error and the main thread, and parses the body as a JSON object. Two tests change
 * shared state: one clears the Login preferences, and one makes the server unreachable before
 * switching it back.
 */
package quavovo.dielianw.com.dearloverw.utils.HttpUtil;

import android.graphics.Bitmap;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OBDHttpUtilTest {
    /** What a StringCallback heard, and whether it heard it on the main thread. */
    private static class Heard extends StringCallback {
        /**
         * Written by the callbacks and read by the waitFor predicates, so null in both response
         * and error means no answer yet.
         */
        String response;
        Exception error;
        boolean onMainThread;

        @Override
        public void onError(Call call, Exception e, int id) {
            error = e;
            // Compares the current looper with the main looper at the moment the callback runs.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onResponse(String response, int id) {
            this.response = response;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        JsonObject post(String url, Map<String, String> params) {
            OBDHttpUtil.postData(url, params, this);
            TestServer.waitFor(() -> response != null || error != null);
            assertNull(error);
            assertTrue(onMainThread);
            // Throws if the body is not a JSON object, so a non-JSON answer fails the test here.
            return JsonParser.parseString(response).getAsJsonObject();
        }
    }

    @Before
    public void logIn() {
        TestServer.loginAs("13800000001");
    }

    @Test
    public void postDataSendsParamsAndTokenAndAnswersOnMainThread() {
        String url = "http://www.datingapp.example/app.php/User/Info/get_user_info ";
        Map<String, String> params = new HashMap<>();
        params.put("uid", "2");
        // Asking for uid 2 returns that user's nickname, not the logged-in user's.
        JsonObject other = new Heard().post(url, params);
        assertEquals("阿杰", other.getAsJsonObject("user_info").get("user_nicename").getAsString());
        // Without uid and user_id the server answers for the user whose token the headers carry.
        JsonObject self = new Heard().post(url, null);
        assertEquals(1, self.get("status").getAsInt());
        assertEquals("小雨", self.getAsJsonObject("user_info").get("user_nicename").getAsString());
    }

    @Test
    public void postStringSendsParamsAsJson_getImageHandsTheBitmapOn() {
        Heard heard = new Heard();
        Map<String, String> params = new HashMap<>();
        params.put("uid", "2");
        // Sends the same uid as JSON through the instance method, with null as its first argument,
        // and expects the same user back.
        new OBDHttpUtil().postString(null, "https://www.datingapp.example/app.php/User/Info/get_user_info", params, heard);
        TestServer.waitFor(() -> heard.response != null || heard.error != null);
        assertEquals("阿杰", JsonParser.parseString(heard.response).getAsJsonObject()
                .getAsJsonObject("user_info").get("user_nicename").getAsString());

        Bitmap[] got = new Bitmap[1];
        // The image URL is built from the running server's base URL. onError ignores failures, so
        // a failed download leaves got[0] null and the wait below cannot succeed.
        OBDHttpUtil.getImage(null, TestServer.server().baseUrl() + "/img/avatar2.png", null, new BitmapCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Bitmap bitmap, int id) {
                got[0] = bitmap;
            }
        });
        TestServer.waitFor(() -> got[0] != null);
    }

    @Test
    public void withoutLoginPostDataAndPostVideoStillSend() throws Exception {
        // commit writes synchronously, so the next request is sent with no stored login.
        App.appliction.getSharedPreferences("Login", 0).edit().clear().commit();
        assertEquals(1, new Heard().post("https://www.app.example/app.php/Other/Index/get_area", null).get("status").getAsInt());
        // The empty temp file is passed as both files, each with its own name.
        File file = File.createTempFile("clip", ".mp4");
        Heard video = new Heard();
        OBDHttpUtil.postVideo("https://www.app.example/app.php/Trip/Invita/invita", new HashMap<String, String>(),
                file.getName(), file, file.getName(), file, video);
        TestServer.waitFor(() -> video.response != null || video.error != null);
        assertNull(video.error);
    }

    @Test
    public void unreachableServerReachesOnError() throws Exception {
        // With the server unreachable, onError must still fire on the main thread and leave the
        // response null.
        TestServer.unreachable();
        Heard heard = new Heard();
        OBDHttpUtil.postData("http://www.app.example/app.php/Other/Index/get_area", null, heard);
        TestServer.waitFor(() -> heard.error != null);
        assertNull(heard.response);
        assertTrue(heard.onMainThread);
        TestServer.server();
    }
}
