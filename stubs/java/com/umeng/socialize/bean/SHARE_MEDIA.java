package com.umeng.socialize.bean;

/**
 * Stands in for the umeng share SDK's platform list (no registry here serves it), written from
 * its callers CommunityinActivity and WayDetailActivity: the platforms the share board offers,
 * each with the name the board shows.
 */
public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("朋友圈"),
    SINA("新浪微博"),
    QQ("QQ"),
    QZONE("QQ空间");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    public String getShowWord() {
        return showWord;
    }
}
