/*
 * Holds a status and the users visited on one day, each with id, avatar, nickname, age, income,
 * province, city, education, phone, email and level as Strings, plus a local checked flag.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * The people the user visited on one day (Find/Visit/get_me_browse_by_date).
 */
public class MyDayListBean {

    private int status;
    /**
     * Null until set; check it before iterating or toggling rows.
     */
    private List<DataListBean> dataList;

    public int getStatus() {
        return status;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String uid;
        private String avatar;
        private String user_nicename;
        private String age;
        /**
         * Income, age and level are Strings; parse them before comparing or sorting, since "9"
         * sorts after "10" as text.
         */
        private String monthlyincome;
        private String area_provice;
        private String area_city;
        private String education;
        private String mobile;
        private String user_email;
        private String level;
        /**
         * The only mutable field; it starts false and changes only through setIschecked, so a list
         * can track which rows are ticked.
         */
        private boolean ischecked;

        public String getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public String getAge() {
            return age;
        }

        public String getMonthlyincome() {
            return monthlyincome;
        }

        public String getArea_provice() {
            return area_provice;
        }

        public String getArea_city() {
            return area_city;
        }

        public String getEducation() {
            return education;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUser_email() {
            return user_email;
        }

        public String getLevel() {
            return level;
        }

        public boolean ischecked() {
            return ischecked;
        }

        /**
         * Setting one row's flag leaves the others untouched; clearing the rest is up to the
         * caller.
         */
        public void setIschecked(boolean ischecked) {
            this.ischecked = ischecked;
        }
    }
}
