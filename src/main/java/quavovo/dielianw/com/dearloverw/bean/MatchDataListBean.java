/*
 * Holds a status and rows of matchmakers, each with id, avatar, short name and a recommendation
 * reason, all kept as Strings.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * The matchmakers (Find/Matchmaker/matchmaker_list).
 */
public class MatchDataListBean {

    private int status;
    /**
     * Null until set; check it before iterating.
     */
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * Id as a String; MessageBean carries a matchmaker_id in the same form.
         */
        private String id;
        private String avatar;
        private String shortname;
        private String recommend_reason;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getShortname() {
            return shortname;
        }

        public String getRecommend_reason() {
            return recommend_reason;
        }
    }
}
