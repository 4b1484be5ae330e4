/*
 * Parses JSON text into the given class with one Gson instance that every call shares.
 */
package quavovo.dielianw.com.dearloverw.utils.HttpUtil;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T jsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
