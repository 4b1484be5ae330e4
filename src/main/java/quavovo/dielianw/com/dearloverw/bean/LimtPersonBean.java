/*
 * One reply shape serves both member lists: a status, a message and members with only id,
 * nickname, avatar and signature, fewer fields than the search card members in CardDataItem.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * 限时脱单、猜你喜欢：Find/CompeteShow/get_compete_users 与 Home/Index/get_recommend 的会员列表
 */
public class LimtPersonBean {

    private int status;
    private String msg;
    /**
     * Null until set, so check it before iterating.
     */
    private List<DataListBean> dataList;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * 一位会员
     */
    public static class DataListBean {
        private String uid;
        private String user_nicename;
        private String avatar;
        private String signature;

        public String getUid() {
            return uid;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSignature() {
            return signature;
        }
    }
}
