/*
 * Read-only holder for the like reply: an int status and a message string.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * 点赞（Trip/Travels/clickup）
 */
public class ZanBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
