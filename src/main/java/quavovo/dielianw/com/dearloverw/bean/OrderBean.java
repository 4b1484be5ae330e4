/*
 * Holds a status, a message and a list of orders, each with serial, title, status, time, paying
 * terminal, price and cover image, all as strings.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

public class OrderBean {
    private int status;
    private String msg;
    /**
     * Null when not filled in, so an empty page and a missing list are different cases for the
     * caller.
     */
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
        private String order_sn;
        private String order_title;
        private String order_status;
        private String order_time;
        private String pay_terminal;
        /**
         * A string, so totals need parsing: Double.parseDouble("99.5") gives 99.5, while a null
         * value throws NullPointerException.
         */
        private String product_price;
        private String cover_img;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_title() {
            return order_title;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getPay_terminal() {
            return pay_terminal;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getCover_img() {
            return cover_img;
        }
    }
}
