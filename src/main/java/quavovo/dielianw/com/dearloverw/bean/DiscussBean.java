/*
 * Holds one page of comments on a travel story: a status, a message, the total page count and
 * comment rows with id, user name, avatar, time and text.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * 旅行故事的评论（Trip/Travels/reply_list）
 */
public class DiscussBean {

    private int status;
    private String msg;
    /**
     * A count of pages, not of comments; comparing the page just loaded with it tells whether more
     * pages remain. It is 0 when unset.
     */
    private int totalPage;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String uname;
        private String avatar;
        private String createtime;
        private String reply_content;

        public String getId() {
            return id;
        }

        public String getUname() {
            return uname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getReply_content() {
            return reply_content;
        }
    }
}
