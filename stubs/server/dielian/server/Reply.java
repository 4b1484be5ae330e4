/*
 * Stand-in for the app's backend (not rebuilt): the JSON answers of the server replacement.
 */
package dielian.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Answers in the backend's shape: status 1 and a msg on success, status 0 and why on failure. */
public final class Reply {
    private Reply() {
    }

    public static Map<String, Object> ok(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 1);
        m.put("msg", msg);
        return m;
    }

    /** Success with one more field, for example the list or the record that the caller reads. */
    public static Map<String, Object> ok(String msg, String key, Object value) {
        Map<String, Object> m = ok(msg);
        m.put(key, value);
        return m;
    }

    public static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 0);
        m.put("msg", msg);
        return m;
    }

    /** The rows of one page, from the request's page (from 1) and page_size (default 10). */
    public static <T> List<T> page(List<T> rows, Call call) {
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam("page_size", 10));
        int from = Math.min(rows.size(), (page - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }
}
