/*
 * Stand-in for com.zhy:okhttputils (not served): a POST of the params as a form, or as a
 * multipart form when files are added (each under its field name).
 */
package com.zhy.http.okhttp.builder;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<String[]> fileNames = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        fileNames.add(new String[]{name, filename});
        files.add(file);
        return this;
    }

    @Override
    protected Request request(Request.Builder request) {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params().entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            return request.url(target()).post(form.build()).build();
        }
        // Upload progress is never reported here, whereas okhttputils wraps a multipart body so
        // that the callback's inProgress hears the bytes as they are sent.
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params().entrySet()) {
            form.addFormDataPart(param.getKey(), param.getValue());
        }
        for (int i = 0; i < files.size(); i++) {
            String type = URLConnection.getFileNameMap().getContentTypeFor(fileNames.get(i)[1]);
            MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
            form.addFormDataPart(fileNames.get(i)[0], fileNames.get(i)[1], RequestBody.create(mediaType, files.get(i)));
        }
        return request.url(target()).post(form.build()).build();
    }
}
