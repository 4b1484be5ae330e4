/*
 * Holds the status plus the user's own bid and the current price, both as Strings, so comparing
 * them needs parsing first.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * The logged-in user's part in the auction (Find/Compete/get_login_user_compete_info).
 */
public class LimtMsgBean {

    private int status;
    private String your_price;
    private String current_price;

    public int getStatus() {
        return status;
    }

    public String getYour_price() {
        return your_price;
    }

    public String getCurrent_price() {
        return current_price;
    }
}
