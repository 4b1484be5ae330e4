/*
 * Carries only a status code, which reads 0 when missing.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * 取消收藏路线（Trip/Route/uncollect）
 */
public class UnCollectionBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
