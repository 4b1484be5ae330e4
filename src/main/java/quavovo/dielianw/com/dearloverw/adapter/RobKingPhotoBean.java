/*
 * Read-only model of a status code and a list of users, each with a uid, an avatar and a nickname;
 * it has getters and no setters.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import java.util.List;

/**
 * The flower kings shown on the auction screen (Find/CompeteShow/get_compete_king).
 */
public class RobKingPhotoBean {

    private int status;
    private List<DataListBean> dataList;

    public int getStatus() {
        return status;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String uid;
        private String avatar;
        private String user_nicename;

        public String getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser_nicename() {
            return user_nicename;
        }
    }
}
