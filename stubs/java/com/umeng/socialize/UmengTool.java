package com.umeng.socialize;

import android.content.Context;

/**
 * Stands in for the umeng share SDK's UmengTool (no registry here serves it), written from its
 * callers CommunityinActivity and WayDetailActivity. getSignature is the SDK's check of the app's
 * signing key against the one registered with the share platforms; there are no platforms here,
 * so it has nothing to check and shows nothing.
 */
public class UmengTool {

    public static void getSignature(Context context) {
    }
}
