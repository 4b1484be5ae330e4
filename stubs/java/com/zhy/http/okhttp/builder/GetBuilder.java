/*
 * Stand-in for com.zhy:okhttputils (not served): a GET request; the params go in the query.
 */
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    protected Request request(Request.Builder request) {
        HttpUrl.Builder url = target().newBuilder();
        for (Map.Entry<String, String> param : params().entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        return request.url(url.build()).get().build();
    }
}
