/*
 * Stand-in for com.zhy:okhttputils (not served): hears the answer's body decoded as a bitmap.
 */
package com.zhy.http.okhttp.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

public abstract class BitmapCallback extends Callback<Bitmap> {
    @Override
    public Bitmap parseNetworkResponse(Response response, int id) {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}
