/*
 * Holds one travel story: status, message and a single story object with title, content, a cover
 * picture, more pictures, up and reply values, an is_clickup flag and the routes linked to the
 * story.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * 旅行故事详情（Trip/Travels/detail）
 */
public class LoveDetailsBean {

    private int status;
    private String msg;
    /**
     * A single story object despite the name; null when unset.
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

        private String travels_title;
        private String travels_content;
        private String pic_url;
        /**
         * Extra pictures as plain Strings, separate from the single pic_url; null when absent.
         */
        private List<String> pic_list;
        private String up;
        private String reply;
        /**
         * The only int in the row; up and reply stay Strings, so changing either count needs
         * parsing.
         */
        private int is_clickup;
        private List<RouteListBean> route_list;

        public String getTravels_title() {
            return travels_title;
        }

        public String getTravels_content() {
            return travels_content;
        }

        public String getPic_url() {
            return pic_url;
        }

        public List<String> getPic_list() {
            return pic_list;
        }

        public String getUp() {
            return up;
        }

        public String getReply() {
            return reply;
        }

        public int getIs_clickup() {
            return is_clickup;
        }

        public List<RouteListBean> getRoute_list() {
            return route_list;
        }

        /**
         * A linked route with id, name, thumbnail, start city and price, all Strings.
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
