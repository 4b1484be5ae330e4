/*
 * Read-only model of one invitation's detail reply: a status code and a message, then a ListBean
 * with the item's id, name, picture, video fields, start and end times, type and a list of
 * RouteListBean. All nested values are Strings, and every class has getters but no setters.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * 一个邀约的详情（Trip/Invita/detail）
 */
public class AngleDetailBean {

    private int status;
    private String msg;
    /**
     * Despite its name this is a single object; the collection is route_list inside it.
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

        private String id;
        private String uname;
        private String pic_url;
        private String video;
        /**
         * The video length and the invitation times are strings too and have to be parsed before
         * any calculation.
         */
        private String video_len;
        private String invita_starttime;
        private String invita_endtime;
        private String type;
        /**
         * The getter returns this field itself, so a missing list is null and must be checked
         * before iterating.
         */
        private List<RouteListBean> route_list;

        public String getId() {
            return id;
        }

        public String getUname() {
            return uname;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getVideo() {
            return video;
        }

        public String getVideo_len() {
            return video_len;
        }

        public String getInvita_starttime() {
            return invita_starttime;
        }

        public String getInvita_endtime() {
            return invita_endtime;
        }

        public String getType() {
            return type;
        }

        public List<RouteListBean> getRoute_list() {
            return route_list;
        }

        /**
         * One route entry: its id, route text, thumbnail, start city and price, with the price
         * kept as text.
         */
        public static class RouteListBean {

            private String id;
            private String route;
            private String thumbnail;
            private String startcity;
            private String price;

            public String getId() {
                return id;
            }

            public String getRoute() {
                return route;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public String getStartcity() {
                return startcity;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
