/*
 * Holds only the status code and message returned after publishing an invitation.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * 发布邀约（Trip/Invita/invita）
 */
public class InviteBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
