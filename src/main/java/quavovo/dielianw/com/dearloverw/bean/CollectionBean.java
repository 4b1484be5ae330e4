/*
 * Holds only the status code returned when a route is collected.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * 收藏路线（Trip/Route/collect）
 */
public class CollectionBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
