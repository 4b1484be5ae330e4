/*
 * Holds only the status code and message of the visit-record reply.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * 访问足迹：Find/Visit/user_browser 的结果
 */
public class FangWenBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
