/*
 * Stand-in for com.zhy:okhttputils (not served): a POST whose body is the file itself.
 */
package com.zhy.http.okhttp.builder;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFileBuilder extends OkHttpRequestBuilder<PostFileBuilder> {
    private File file;

    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    @Override
    protected Request request(Request.Builder request) {
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return request.url(target()).post(body).build();
    }
}
