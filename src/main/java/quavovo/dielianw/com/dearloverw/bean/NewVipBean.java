/*
 * Holds a status and a list of members, each with an id, avatar, nickname and signature; unlike
 * several sibling beans it has no msg field.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * The newest VIP members (Find/Index/vipnewlist).
 */
public class NewVipBean {

    /**
     * Reads 0 when not filled in.
     */
    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String avatar;
        private String user_nicename;
        private String signature;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public String getSignature() {
            return signature;
        }
    }
}
