/*
 * Holds a destination's route list reply: a status, a message and rows with id, route name,
 * description and thumbnail. Its row type has the same three text fields as the one in
 * CustomBestBean plus an id, but the two are separate classes.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * 目的地的路线（Trip/Invita/route_list）
 */
public class DesignRouteBean {

    private int status;
    private String msg;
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
        private String thumbnail;

        public String getId() {
            return id;
        }

        public String getRoute() {
            return route;
        }

        public String getDesc() {
            return desc;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
