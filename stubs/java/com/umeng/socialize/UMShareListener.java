package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stands in for the umeng share SDK's share listener (no registry here serves it), written from
 * its callers CommunityinActivity and WayDetailActivity: hears how a share ended.
 */
public interface UMShareListener {
    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
