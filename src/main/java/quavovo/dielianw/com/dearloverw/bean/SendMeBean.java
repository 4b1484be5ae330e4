/*
 * Holds a status, a message and a single ListBean describing one item: type, picture, video,
 * location text and a route.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

public class SendMeBean {
    private int status;
    private String msg;
    /**
     * A single object, not a list, and null if not filled in.
     */
    private ListBean list;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private String type;
        private String pic_url;
        private String video;
        private String location;
        private String location_desc;
        /**
         * Reuses the route type nested in MySendBean, so a change to that class also changes the
         * shape of this one.
         */
        private MySendBean.ListBean.RouteBean route;

        public String getType() {
            return type;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getVideo() {
            return video;
        }

        public String getLocation() {
            return location;
        }

        public String getLocation_desc() {
            return location_desc;
        }

        public MySendBean.ListBean.RouteBean getRoute() {
            return route;
        }
    }
}
