/*
 * Holds the reply for one community post: a status code and a single post object, not a list, with
 * its picture, title, content, date and share link.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * One post (Find/Community/detail).
 */
public class CommunityDetailBean {

    private int status;
    /**
     * A single object despite its name; null when unset.
     */
    private ListBean list;

    public int getStatus() {
        return status;
    }

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private String pic_url;
        private String post_title;
        private String post_content;
        private String post_date;
        private String share_url;

        public String getPic_url() {
            return pic_url;
        }

        public String getPost_title() {
            return post_title;
        }

        public String getPost_content() {
            return post_content;
        }

        public String getPost_date() {
            return post_date;
        }

        public String getShare_url() {
            return share_url;
        }
    }
}
