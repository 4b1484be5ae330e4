/*
 * Holds one reply of the carousel request: a status code and a list of slides, each with an image
 * link, a link type, a link and a link id, all kept as Strings.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * 轮播图（Other/Index/get_adlist）
 */
public class BannerBean {

    private int status;
    /**
     * Stays null until the response is parsed into it, so callers should check it before
     * iterating.
     */
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String ad_img_link;
        //广告类型 1、跳转 2、H5链接 3、图片链接
        private String ad_link_type;
        private String ad_link;
        private String ad_link_id;

        public String getAd_img_link() {
            return ad_img_link;
        }

        public String getAd_link_type() {
            return ad_link_type;
        }

        public String getAd_link() {
            return ad_link;
        }

        public String getAd_link_id() {
            return ad_link_id;
        }
    }
}
