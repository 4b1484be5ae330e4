package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stands in for the umeng share SDK's share-board entry (no registry here serves it), written
 * from its callers CommunityinActivity and WayDetailActivity: the entry that was tapped.
 */
public class SnsPlatform {

    public final SHARE_MEDIA platform;

    public SnsPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
    }
}
