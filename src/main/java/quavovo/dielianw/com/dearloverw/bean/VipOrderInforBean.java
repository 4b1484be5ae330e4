/*
 * Read-only holder for the recharge order reply: an int status and a nested OrderInfoBean whose
 * one field, order_sn, carries the order number.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * 充值下单（Pay/Order/order_recharge），orderInfo 里是订单号
 */
public class VipOrderInforBean {

    private int status;
    private OrderInfoBean orderInfo;

    public int getStatus() {
        return status;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public static class OrderInfoBean {

        private String order_sn;

        public String getOrder_sn() {
            return order_sn;
        }
    }
}
