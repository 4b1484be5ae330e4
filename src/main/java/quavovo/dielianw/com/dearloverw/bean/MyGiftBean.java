/*
 * Holds a status, a message and a list of gift records, each with a user's id, avatar and
 * nickname, a gift message and a give time, all as Strings.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

public class MyGiftBean {
    private int status;
    private String msg;
    private List<DataListBean> dataList;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private String uid;
        private String avatar;
        private String user_nicename;
        private String giftmessage;
        /**
         * Give time as a String; the class parses no date, so any formatting is done by the
         * caller.
         */
        private String givetime;

        public String getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public String getGiftmessage() {
            return giftmessage;
        }

        public String getGivetime() {
            return givetime;
        }
    }
}
