/*
 * Stand-in for com.zhy:okhttputils (not served): what every request builder of the replacement
 * shares (url, tag, headers, params).
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    /** A null map adds nothing. */
    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    /** A null map adds nothing. */
    public T params(Map<String, String> params) {
        this.params = params;
        return (T) this;
    }

    public RequestCall build() {
        Request.Builder request = new Request.Builder().tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }
        return new RequestCall(request(request));
    }

    /** The params, never null. */
    protected Map<String, String> params() {
        return params == null ? new LinkedHashMap<String, String>() : params;
    }

    /** Sets the URL and the method with its body. */
    protected abstract Request request(Request.Builder request);

    protected HttpUrl target() {
        return OkHttpUtils.target(url);
    }
}
