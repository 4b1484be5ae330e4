/*
 * Holds a status, a count and a list of routes, each with the same eight fields as
 * MysaveBean.ListBean, though the two are separate types.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * 路线列表（Trip/Route/route_list：国内、国外、热门路线、搜索结果）
 */
public class TripPhotoBean {

    private int status;
    /**
     * A string kept apart from the list, and nothing here ties it to list.size();
     * Integer.parseInt("12") gives 12, while null or "" throws NumberFormatException.
     */
    private String count;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public String getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String route;
        private String desc;
        private String price;
        private String thumbnail;
        private String startcity;
        private String satisfaction;
        /**
         * Null when not filled in, so check it before iterating.
         */
        private List<String> tags;

        public String getId() {
            return id;
        }

        public String getRoute() {
            return route;
        }

        public String getDesc() {
            return desc;
        }

        public String getPrice() {
            return price;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getStartcity() {
            return startcity;
        }

        public String getSatisfaction() {
            return satisfaction;
        }

        public List<String> getTags() {
            return tags;
        }
    }
}
