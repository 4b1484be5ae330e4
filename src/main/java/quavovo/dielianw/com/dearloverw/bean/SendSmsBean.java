/*
 * Shared by two calls, and status and msg are read the same way for both.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * User/Index/get_sms_code 与 User/Index/check_sms_code 的返回
 */
public class SendSmsBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
