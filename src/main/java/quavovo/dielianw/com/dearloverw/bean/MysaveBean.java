/*
 * Holds a status, a message and a list of route entries, each with price, start city,
 * satisfaction, thumbnail and tags. It has no constructor or setters, so its fields keep Java
 * defaults unless something writes them by reflection.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

public class MysaveBean {
    private int status;
    private String msg;
    /**
     * Null when not filled in, not an empty list, so callers must check it before iterating.
     */
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String route;
        private String desc;
        private String startcity;
        private String price;
        private String satisfaction;
        private String thumbnail;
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

        public String getStartcity() {
            return startcity;
        }

        public String getPrice() {
            return price;
        }

        public String getSatisfaction() {
            return satisfaction;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public List<String> getTags() {
            return tags;
        }
    }
}
