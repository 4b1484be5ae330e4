/*
 * Carries only a status code and a message; status reads 0 when not filled in.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * 提交定制（Trip/Made/made）
 */
public class PersonCustomBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
