/*
 * Holds a status, a message and a list of rows, each with ids, a user name, an end city, a
 * picture, a video length, feedback, a type, agree and pay states, an order number and a total,
 * all as Strings.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

public class MyGuangJingBean {
    private int status;
    private String msg;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String route_id;
        private String uname;
        private String endcity;
        private String pic_url;
        private String video_len;
        private String feedback;
        private String type;
        /**
         * The only field with a setter, so a row's agree state can change in place after parsing
         * while every other field stays as received.
         */
        private String is_agree;
        /**
         * is_pay and pay_status are two separate Strings read through separate getters.
         */
        private String is_pay;
        private String pay_status;
        private String order_sn;
        /**
         * Total as a String; parse it before any arithmetic.
         */
        private String total;

        public String getId() {
            return id;
        }

        public String getRoute_id() {
            return route_id;
        }

        public String getUname() {
            return uname;
        }

        public String getEndcity() {
            return endcity;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getVideo_len() {
            return video_len;
        }

        public String getFeedback() {
            return feedback;
        }

        public String getType() {
            return type;
        }

        public String getIs_agree() {
            return is_agree;
        }

        public void setIs_agree(String is_agree) {
            this.is_agree = is_agree;
        }

        public String getIs_pay() {
            return is_pay;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getTotal() {
            return total;
        }
    }
}
