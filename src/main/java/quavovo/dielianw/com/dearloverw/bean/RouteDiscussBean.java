/*
 * Holds a status, a page count and a list of comments, each with user id, name, avatar, text and
 * creation time.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * 路线评论列表（Trip/Route/get_comment_list）
 */
public class RouteDiscussBean {

    private int status;
    /**
     * Reads 0 when not filled in.
     */
    private int totalPage;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String uid;
        private String uname;
        private String avatar;
        private String comment;
        //秒级时间戳
        private String createtime;

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getComment() {
            return comment;
        }

        /**
         * Returns the raw text; parse it to long and multiply by 1000 for java.util.Date, which
         * counts milliseconds, so "1500000000" becomes 1500000000000L.
         */
        public String getCreatetime() {
            return createtime;
        }
    }
}
