package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

public class SendMeBean {
    private int status;
    private String msg;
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
        private RouteBean route;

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

        public RouteBean getRoute() {
            return route;
        }

        public static class RouteBean {
            private String route;
            private String desc;
            private String startcity;
            private String price;
            private String satisfaction;
            private String thumbnail;
            private List<String> tags;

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
}
