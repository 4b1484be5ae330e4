/*
 * Holds the login reply: status, message, token, a top-level user_id and a nested user_info that
 * carries a user_id of its own.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * User/Index/login 的返回，ShareUtils.saveLoginInfor 保存的登录信息（register 也按此解析）
 */
public class LoginBean {
    private int status;
    private String msg;
    private String token;
    /**
     * The nested user_info has its own user_id; the two are read through separate getters.
     */
    private String user_id;
    private UserInfoBean user_info;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public static class UserInfoBean {
        private String user_id;

        public String getUser_id() {
            return user_id;
        }
    }
}
