/*
 * Carries only a status code, which reads 0 when missing.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * 添加出游人（Trip/Route/visitors_add）
 */
public class UpDataTourBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
