/*
 * Stand-in for com.zhy:okhttputils (not served): the entry point of a small replacement on
 * okhttp3, with only what the app calls. When the system property "dielian.server" is set (an
 * origin such as http://127.0.0.1:8790), every request goes there with its URL's own path and query.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFileBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static PostFileBuilder postFile() {
        return new PostFileBuilder();
    }

    /** The client that runs every call; its dispatcher tells how many calls are queued or running. */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Runs the callbacks on the Android main thread. */
    public Handler getDelivery() {
        return delivery;
    }

    /** Cancels the queued and running calls whose tag equals this one; they report nothing. */
    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** The URL a request goes to: as written (trimmed), or on the dielian.server origin. */
    public static HttpUrl target(String url) {
        HttpUrl written = HttpUrl.get(url.trim());
        String server = System.getProperty("dielian.server");
        if (server == null || server.isEmpty()) {
            return written;
        }
        return HttpUrl.get(server).newBuilder()
                .encodedPath(written.encodedPath())
                .encodedQuery(written.encodedQuery())
                .build();
    }
}
