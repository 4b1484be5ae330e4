package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * Stands in for the umeng share SDK's share-board listener (no registry here serves it), written
 * from its callers CommunityinActivity and WayDetailActivity: told which platform was tapped.
 */
public interface ShareBoardlistener {
    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
