/*
 * Holds a status and a list of members, each only an avatar and a nickname; there is no user id,
 * so a row can't by itself identify whom to open.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * Members shown on the found tab, each with avatar and nickname.
 */
public class FoundVipBean {

    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String avatar;
        private String user_nicename;

        public String getAvatar() {
            return avatar;
        }

        public String getUser_nicename() {
            return user_nicename;
        }
    }
}
