package quavovo.dielianw.com.dearloverw.bean;

/**
 * The answer to a bid (Find/Compete/compete).
 */
public class RobPriceBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
