/*
 * Carries a status code and a message; status reads 0 when missing.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * 取消赞（Trip/Travels/unclickup）
 */
public class UnZanBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
