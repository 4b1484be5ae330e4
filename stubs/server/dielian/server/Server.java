/*
 * Stand-in for the app's backend (not rebuilt): a small HTTP server on loopback that answers the
 * app's requests (both URL forms: /app.php/Module/Controller/action and app.php?g=&m=&a=) from an
 * in-memory store seeded from seed.json. Every host name in the app's code means this one server.
 */
package dielian.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Server {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** An 8x8 pink PNG, served for every image URL that the server hands out. */
    private static final byte[] IMAGE = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mP40r8RK2IYWhIAKMGNAZWzFP4AAAAASUVORK5CYII=");

    private final HttpServer http;
    private final Store store = new Store();
    private final Map<String, Action> routes = new HashMap<>();

    private Server(int port) throws IOException {
        CommonApi.register(routes);
        AccountApi.register(routes);
        MainApi.register(routes);
        PeopleApi.register(routes);
        FoundApi.register(routes);
        CommunityApi.register(routes);
        RouteApi.register(routes);
        LoveApi.register(routes);
        ProfileApi.register(routes);
        ShopApi.register(routes);
        SettingsApi.register(routes);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** Starts a server on loopback at the port (0: a free one). */
    public static Server start(int port) throws IOException {
        return new Server(port);
    }

    public static void main(String[] args) throws IOException {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8790);
        System.out.println("server replacement at " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                send(ex, "image/png", IMAGE);
                return;
            }
            Map<String, String> query = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), query);
            Call call = new Call(this, actionOf(path, query));
            call.params.putAll(query);
            ex.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
            readBody(ex, call);
            Action action = routes.get(call.action);
            Object answer;
            try {
                answer = action == null ? Reply.fail("unknown action " + call.action) : action.handle(call);
            } catch (Exception e) {
                e.printStackTrace();
                answer = Reply.fail(e.toString());
            }
            String json = answer instanceof String ? (String) answer : GSON.toJson(answer);
            System.out.println("server: " + call.action + " " + call.params + " -> "
                    + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
            send(ex, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Module/Controller/action from /app.php/M/C/a (app.php may repeat) or from g, m and a. */
    static String actionOf(String path, Map<String, String> query) {
        if (query.containsKey("g") && query.containsKey("a")) {
            return query.get("g") + "/" + query.get("m") + "/" + query.get("a");
        }
        StringBuilder key = new StringBuilder();
        for (String part : path.split("/")) {
            if (!part.trim().isEmpty() && !part.equals("app.php")) {
                key.append(key.length() == 0 ? "" : "/").append(part.trim());
            }
        }
        return key.toString();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void readBody(HttpExchange ex, Call call) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), call.params);
        } else if (type.startsWith("application/json")) {
            Map<String, String> json = GSON.fromJson(new String(body, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() { }.getType());
            if (json != null) {
                call.params.putAll(json);
            }
        } else if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), call);
        } else if (body.length > 0) {
            call.files.put("body", new Call.Upload("body", body));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Call call) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> starts = new java.util.ArrayList<>();
        for (int i = 0; (i = indexOf(body, delimiter, i)) >= 0; i += delimiter.length) {
            starts.add(i);
        }
        for (int p = 0; p + 1 < starts.size(); p++) {
            int from = starts.get(p) + delimiter.length + 2;
            int to = starts.get(p + 1) - 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            if (headEnd < 0 || headEnd > to) {
                continue;
            }
            String head = new String(body, from, headEnd - from, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, to));
            String name = headerValue(head, "name");
            String fileName = headerValue(head, "filename");
            if (fileName != null) {
                call.files.put(name, new Call.Upload(fileName, data));
            } else if (name != null) {
                call.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
