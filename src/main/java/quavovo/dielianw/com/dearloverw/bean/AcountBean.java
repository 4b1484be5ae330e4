/*
 * Read-only model of an account reply: a status code, a message, and account_info holding the coin
 * count, VIP expiry and level.
 */
package quavovo.dielianw.com.dearloverw.bean;

public class AcountBean {
    private int status;
    private String msg;
    private AccountInfoBean account_info;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public AccountInfoBean getAccount_info() {
        return account_info;
    }

    /**
     * Coin, expiry and level are all strings; convert them before any numeric or date work.
     */
    public static class AccountInfoBean {
        private String coin;
        private String vip_expire;
        private String level;

        public String getCoin() {
            return coin;
        }

        public String getVip_expire() {
            return vip_expire;
        }

        public String getLevel() {
            return level;
        }
    }
}
