/*
 * Holds the status and the order string returned by a route enrolment.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * 线路报名（Trip/Route/enrol），order 为生成的订单编号
 */
public class EnRouteBean {

    private int status;
    private String order;

    public int getStatus() {
        return status;
    }

    public String getOrder() {
        return order;
    }
}
