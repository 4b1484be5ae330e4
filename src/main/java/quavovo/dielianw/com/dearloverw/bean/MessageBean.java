/*
 * Besides status and message it carries one matchmaker id and name at the top level, outside the
 * list, and rows giving another user's id, nickname and avatar with a content and a date.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * 消息：Message/Message/message_list 的会话列表（每个会话是对方和最后一条消息），还有值班红娘
 */
public class MessageBean {

    private int status;
    private String msg;
    /**
     * The top-level matchmaker fields are set once per reply, not per row.
     */
    private String matchmaker_id;
    private String matchmaker_name;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getMatchmaker_id() {
        return matchmaker_id;
    }

    public String getMatchmaker_name() {
        return matchmaker_name;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * The other user's id, as a String.
         */
        private String uid;
        private String user_nicename;
        private String avatar;
        private String content;
        private String createdate;

        public String getUid() {
            return uid;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getCreatedate() {
            return createdate;
        }
    }
}
