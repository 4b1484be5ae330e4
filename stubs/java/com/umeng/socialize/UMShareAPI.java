package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Stands in for the umeng share SDK's UMShareAPI (no registry here serves it), written from its
 * callers CommunityinActivity and WayDetailActivity. No share app is ever started here, so there
 * is no result coming back to hand on: onActivityResult does nothing.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
