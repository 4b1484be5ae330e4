/*
 * Stand-in for com.zhy:okhttputils (not served): a POST whose body is the given string, of the
 * given media type.
 */
package com.zhy.http.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");
    private String content = "";

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    protected Request request(Request.Builder request) {
        return request.url(target()).post(RequestBody.create(mediaType, content)).build();
    }
}
