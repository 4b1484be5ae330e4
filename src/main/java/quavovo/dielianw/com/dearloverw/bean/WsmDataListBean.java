/*
 * Read-only holder for the visitor list reply: an int status, a total held as a String, and a list
 * of DataListBean rows. Only getters exist, so the fields hold values only when something sets
 * them by reflection; otherwise they stay 0 or null.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * The people who visited the user (Find/Visit/get_browser_me).
 */
public class WsmDataListBean {

    private int status;
    private String total;
    private List<DataListBean> dataList;

    public int getStatus() {
        return status;
    }

    public String getTotal() {
        return total;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One visitor's card; each of its ten fields is a String, age, income and level included, so a
     * caller that needs numbers must parse them.
     */
    public static class DataListBean {

        private String uid;
        private String avatar;
        private String user_nicename;
        private String age;
        private String monthlyincome;
        private String area_city_str;
        private String education;
        private String mobile;
        private String user_email;
        private String level;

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

        public String getArea_city_str() {
            return area_city_str;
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
    }
}
