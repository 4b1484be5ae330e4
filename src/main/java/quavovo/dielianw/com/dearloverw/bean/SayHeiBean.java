/*
 * Carries a status code and a message; status reads 0 if not filled in.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * 打招呼：Message/Message/sayhello 的结果
 */
public class SayHeiBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
