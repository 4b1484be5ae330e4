/*
 * Holds a status and a page of messages, each with a type, content, avatar and creation date kept
 * as Strings.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * A page of the chat with a matchmaker (Find/Matchmaker/message_list); type 1 is the user's own message.
 */
public class MatchMessageBean {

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
         * A String, so the own-message check is a string compare against "1", not an int compare.
         */
        private String type;
        private String content;
        private String avatar;
        private String createdate;

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCreatedate() {
            return createdate;
        }
    }
}
