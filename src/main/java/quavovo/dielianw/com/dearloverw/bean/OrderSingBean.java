/*
 * Wraps a status and a nested order whose only field is the serial.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * 生成待支付的订单（MyCenter/MyTrip/invita_order 等），order 里是订单号
 */
public class OrderSingBean {

    private int status;
    /**
     * Refers to the nested class below, which shadows the top-level OrderBean of this package.
     */
    private OrderBean order;

    public int getStatus() {
        return status;
    }

    public OrderBean getOrder() {
        return order;
    }

    public static class OrderBean {

        private String order_sn;

        public String getOrder_sn() {
            return order_sn;
        }
    }
}
