/*
 * Holds a status and a list of posts, each with an id, picture URL, title and content strings.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * A page of one category's posts (Find/Community/category_news).
 */
public class OtherCommunityBean {

    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Has the same four fields as RecommentCommunityBean.ListBean.PostlistBean but is a separate
     * type, so one cannot be assigned to the other.
     */
    public static class ListBean {

        private String id;
        private String pic_url;
        private String post_title;
        private String post_content;

        public String getId() {
            return id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getPost_title() {
            return post_title;
        }

        public String getPost_content() {
            return post_content;
        }
    }
}
