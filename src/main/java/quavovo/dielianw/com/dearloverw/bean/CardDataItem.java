/*
 * Holds one page of search-by-condition results as cards: a status code, a message and a list of
 * members, each carrying id, nickname, avatar, age, level, height, signature and province. Every
 * member field is kept as a String, so numeric values such as age or height must be parsed by the
 * caller before any arithmetic.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * 搜人卡片：Search/Index/search_by_conditional 的结果
 */
public class CardDataItem {

    private int status;
    private String msg;
    /**
     * Null until filled, so check it before use.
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
     * 一张卡片的会员，level 为学历 1-4
     */
    public static class DataListBean {
        private String uid;
        private String user_nicename;
        private String avatar;
        private String age;
        private String level;
        private String height;
        private String signature;
        private String area_provice;

        public String getUid() {
            return uid;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAge() {
            return age;
        }

        public String getLevel() {
            return level;
        }

        public String getHeight() {
            return height;
        }

        public String getSignature() {
            return signature;
        }

        public String getArea_provice() {
            return area_provice;
        }
    }
}
