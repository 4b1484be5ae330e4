/*
 * Holds a status, a message and a list of past winners read through getDataList, each with profile
 * strings and a king_no. The list key is dataList rather than list, as in several sibling beans.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * 往期蝶王：Find/CompeteShow/get_past_compete_kings 的列表
 */
public class OldTimeBean {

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

    /**
     * 一位往期蝶王，king_no 为当选的期号（日期 yyyyMMdd）
     */
    public static class DataListBean {
        private String uid;
        private String user_nicename;
        private String avatar;
        private String age;
        private String height;
        private String education;
        /**
         * Kept as a string, so sorting by it compares text, and text order matches numeric order
         * only while every value has the same width.
         */
        private String king_no;

        public String getUid() {
            return uid;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAge() {
            return age;
        }

        public String getHeight() {
            return height;
        }

        public String getEducation() {
            return education;
        }

        public String getKing_no() {
            return king_no;
        }
    }
}
