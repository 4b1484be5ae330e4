/*
 * Holds the gift counts reply: a status, a message and the received and given totals, both kept as
 * Strings rather than numbers.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * 我的礼物数：MyCenter/MyGift/gift_count（收到的、送出的）
 */
public class GiftCountBean {

    private int status;
    private String msg;
    private String appcet_tota;
    private String give_total;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getAppcet_tota() {
        return appcet_tota;
    }

    public String getGive_total() {
        return give_total;
    }
}
