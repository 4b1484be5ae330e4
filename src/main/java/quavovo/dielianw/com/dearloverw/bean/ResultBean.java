package quavovo.dielianw.com.dearloverw.bean;

/**
 * 只有 status 和 msg 的通用返回
 */
public class ResultBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 与 getMsg 相同，返回的是 msg
     */
    public String getMessage() {
        return msg;
    }
}
