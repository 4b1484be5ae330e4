/*
 * Holds a status and a page of chat messages, each with sender id, content, the sender's avatar
 * and nickname and a creation date, all as Strings.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * A page of the chat with another user (Message/Message/message_list); from_uid is the sender.
 */
public class MsgListBean {

    private int status;
    private List<DataListBean> dataList;

    public int getStatus() {
        return status;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        /**
         * Comparing this with the logged-in user's id tells own messages from the other side's,
         * unlike MatchMessageBean, which uses a type.
         */
        private String from_uid;
        private String content;
        private String avatar;
        private String user_nicename;
        private String createdate;

        public String getFrom_uid() {
            return from_uid;
        }

        public String getContent() {
            return content;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public String getCreatedate() {
            return createdate;
        }
    }
}
