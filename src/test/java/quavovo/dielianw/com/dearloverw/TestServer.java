package quavovo.dielianw.com.dearloverw;

import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import dielian.server.Server;
import dielian.server.Store;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import quavovo.dielianw.com.dearloverw.bean.LoginBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import static org.robolectric.Shadows.shadowOf;

/** The server replacement for tests: started once on a free loopback port, and the app pointed at it. */
public final class TestServer {
    private static final long TIMEOUT_MS = 10_000;
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static Server server;

    private TestServer() {
    }

    public static synchronized Server server() {
        if (server == null) {
            try {
                server = Server.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("dielian.server", server.baseUrl());
        return server;
    }

    public static Store store() {
        return server().store();
    }

    /** Remembers the rows of the tables; running the answer puts them back (for @After of a test that writes). */
    public static Runnable keep(String... tables) {
        Map<String, List<Map<String, Object>>> saved = new LinkedHashMap<>();
        for (String table : tables) {
            saved.put(table, new ArrayList<>(store().table(table)));
        }
        return () -> saved.forEach((table, rows) -> {
            store().table(table).clear();
            store().table(table).addAll(rows);
        });
    }

    /** Adds n copies of the table's row whose field has the value, each under a new id. */
    public static void copies(String table, String field, Object value, int n) {
        for (int i = 0; i < n; i++) {
            Map<String, Object> row = new LinkedHashMap<>(store().find(table, field, value));
            row.remove("id");
            store().insert(table, row);
        }
    }

    /** Points the app at a closed loopback port, so that its requests fail as with the server away; server() points it back. */
    public static void unreachable() {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("dielian.server", "http://127.0.0.1:" + socket.getLocalPort());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until done holds; fails after about 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            sleep();
        }
    }

    /** Waits until no HTTP call is queued or running and the main looper has nothing left to do. */
    public static void settle() {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Logs the seeded user in as the app keeps a login: the answer of User/Index/login saved as
     * MyLoginActivity saves it, with its "yesagain" flag, and the user's info saved as MainActivity
     * saves it from User/Info/get_user_info.
     */
    public static void loginAs(String mobile) {
        Map<String, Object> user = store().find("users", "mobile", mobile);
        if (user == null) {
            throw new AssertionError("no seeded user " + mobile);
        }
        String login = post("User/Index/login", "mobile", mobile, "user_pass", String.valueOf(user.get("password")));
        LoginBean bean = GsonUtil.jsonToBean(login, LoginBean.class);
        if (bean.getStatus() != 1) {
            throw new AssertionError("login failed: " + login);
        }
        new ShareUtils(App.appliction).saveLoginInfor(login);
        App.appliction.getSharedPreferences("myloginactivity", 0).edit().putInt("yesagain", 6).commit();
        String info = post("User/Info/get_user_info", "user_id", bean.getUser_id(), "uid", bean.getUser_id());
        new ShareUtils(App.appliction).saveUserInfo(GsonUtil.jsonToBean(info, UserBean.class));
    }

    private static String post(String action, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(server().baseUrl() + "/app.php/" + action).post(form.build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
