/*
 * Holds the VIP purchase options returned by the server: a status code, a message and a list of
 * plans, each with an id, a month count, an old and an app price, and a day count, all as Strings.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

public class BuyVipBean {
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
        private String id;
        private String month;
        private String old_price;
        private String app_price;
        private String day;
        /**
         * The only mutable field of a plan; it starts false and changes only through setSelect, so
         * a list of plans can mark which one is chosen.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public String getMonth() {
            return month;
        }

        public String getOld_price() {
            return old_price;
        }

        public String getApp_price() {
            return app_price;
        }

        public String getDay() {
            return day;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
