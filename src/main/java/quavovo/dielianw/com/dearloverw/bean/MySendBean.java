/*
 * Holds one sent invitation: a status, a message and a single object with a type, picture, video,
 * agreeing user id, the route and the invited users. The route nests its own name, description,
 * start city, price, satisfaction, thumbnail and tags, and each invited user has a name, avatar
 * and agree state.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

public class MySendBean {
    private int status;
    private String msg;
    /**
     * A single object despite the name; null when unset.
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
        /**
         * Id of the user who agreed, as a String; each invited user also carries its own is_agree,
         * read separately.
         */
        private String agree_uid;
        private RouteBean route;
        private List<InvitaUserBean> invita_user;

        public String getType() {
            return type;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getVideo() {
            return video;
        }

        public String getAgree_uid() {
            return agree_uid;
        }

        public RouteBean getRoute() {
            return route;
        }

        public List<InvitaUserBean> getInvita_user() {
            return invita_user;
        }

        public static class RouteBean {
            private String route;
            private String desc;
            private String startcity;
            private String price;
            /**
             * Satisfaction and price are Strings; parse them before arithmetic.
             */
            private String satisfaction;
            private String thumbnail;
            /**
             * Tags as plain Strings; null when absent.
             */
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

        public static class InvitaUserBean {
            private String uname;
            private String avatar;
            /**
             * Agree state for each invited user, a String like the top-level fields, so compare it
             * as text.
             */
            private String is_agree;

            public String getUname() {
                return uname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getIs_agree() {
                return is_agree;
            }
        }
    }
}
