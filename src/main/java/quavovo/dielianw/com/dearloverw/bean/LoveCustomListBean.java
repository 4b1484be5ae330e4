/*
 * Holds the user's custom trip orders: a status, a message, a total and rows with type, status,
 * start and end city, start time, days, traveller count and budget.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * 我的定制（Trip/Made/made_list）
 */
public class LoveCustomListBean {

    private int status;
    private String msg;
    /**
     * The total is a String, so parse it before comparing it with the list size.
     */
    private String total;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String type;
        /**
         * Row status is a String, separate from the int status of the whole reply; don't confuse
         * the two getters.
         */
        private String status;
        private String startcity;
        private String endcity;
        private String starttime;
        /**
         * Days, count and budget are all Strings; parse them before arithmetic.
         */
        private String tourday;
        private String tourcount;
        private String budget;

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getStartcity() {
            return startcity;
        }

        public String getEndcity() {
            return endcity;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getTourday() {
            return tourday;
        }

        public String getTourcount() {
            return tourcount;
        }

        public String getBudget() {
            return budget;
        }
    }
}
