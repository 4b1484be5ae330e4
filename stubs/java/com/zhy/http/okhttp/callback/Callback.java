/*
 * Stand-in for com.zhy:okhttputils (not served): what a request's caller hears. The answer is
 * parsed on the network thread; onError and onResponse run on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Before the request is sent, on the thread that executes it. */
    public void onBefore(Request request, int id) {
    }

    /** Download progress (0 to 1) of total bytes, on the main thread. */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
