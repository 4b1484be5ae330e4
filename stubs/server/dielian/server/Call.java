/*
 * Stand-in for the app's backend (not rebuilt): one request to the server replacement.
 */
package dielian.server;

import java.util.LinkedHashMap;
import java.util.Map;

/** A request: its action, its params (query, form and multipart text), its files and headers. */
public final class Call {
    /** A file part of a multipart request. */
    public static final class Upload {
        public final String fileName;
        public final byte[] data;

        Upload(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    final String action;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, Upload> files = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    private final Server server;

    Call(Server server, String action) {
        this.server = server;
        this.action = action;
    }

    public String action() {
        return action;
    }

    /** The param's value, or null when the request has none. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public Map<String, String> params() {
        return params;
    }

    /** The uploaded file of that form field, or null. */
    public Upload file(String field) {
        return files.get(field);
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public Store store() {
        return server.store();
    }

    /** The logged-in user: the row of "users" whose token the request carries, or null. */
    public Map<String, Object> user() {
        String token = header("token");
        if (token == null || token.isEmpty()) {
            token = param("token");
        }
        return token == null || token.isEmpty() ? null : store().find("users", "token", token);
    }

    /** The URL of a placeholder image that this server serves under the given name. */
    public String imageUrl(String name) {
        return server.baseUrl() + "/img/" + name;
    }
}
