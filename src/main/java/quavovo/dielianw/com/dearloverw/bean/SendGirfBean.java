/*
 * Carries a status and a message; a missing status also reads 0.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * 赠送礼物：MyCenter/MyGift/give_gift 的结果，余额不足时 status 为 0
 */
public class SendGirfBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
