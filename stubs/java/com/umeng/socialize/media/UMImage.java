package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stands in for the umeng share SDK's share image (no registry here serves it), written from its
 * callers CommunityinActivity and WayDetailActivity: the image URL a share would carry.
 */
public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
