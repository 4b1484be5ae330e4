/*
 * Holds one route's full detail as a status and a single ListBean, not a list despite the name.
 * That object holds plain strings, two ints, string lists, and three nested lists of day plans,
 * related routes and related travel notes. Every class here implements Serializable so the whole
 * tree can be written with Java serialization; a nested class without it would make that fail with
 * NotSerializableException. None declares serialVersionUID, so the default one is computed from
 * the class shape and changes whenever fields change.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 路线详情（Trip/Route/detail），也随报名页面传递
 */
public class RouteDetailBean implements Serializable {

    private int status;
    /**
     * Null when not filled in, so every read of the detail must pass a null check here first.
     */
    private ListBean list;

    public int getStatus() {
        return status;
    }

    public ListBean getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String id;
        private String route;
        private String product_sn;
        private String startcity;
        private String satisfaction;
        /**
         * A string like the other numbers here, so it needs parsing before any sum;
         * Double.parseDouble("1999") gives 1999.0.
         */
        private String price;
        private String starttime;
        private String endtime;
        private String way;
        private String address;
        private String featureapp;
        private String pay_notes;
        private String cost_include;
        private String cost_noinclude;
        private String share_url;
        /**
         * An int, so a missing value reads as 0, the same as an explicit 0.
         */
        private int is_collect;
        /**
         * Also 0 when missing; it is a separate number and nothing here ties it to the size of any
         * list.
         */
        private int comment_count;
        /**
         * Here thumbnail is a list of strings, while RelerouteListBean and the list beans of other
         * files hold it as a single string.
         */
        private List<String> thumbnail;
        private List<String> tags;
        /**
         * Null when not filled in, like the two lists below.
         */
        private List<TripdayListBean> tripday_list;
        private List<RelerouteListBean> releroute_list;
        private List<ReletravelsListBean> reletravels_list;

        public String getId() {
            return id;
        }

        public String getRoute() {
            return route;
        }

        public String getProduct_sn() {
            return product_sn;
        }

        public String getStartcity() {
            return startcity;
        }

        public String getSatisfaction() {
            return satisfaction;
        }

        public String getPrice() {
            return price;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getWay() {
            return way;
        }

        public String getAddress() {
            return address;
        }

        public String getFeatureapp() {
            return featureapp;
        }

        public String getPay_notes() {
            return pay_notes;
        }

        public String getCost_include() {
            return cost_include;
        }

        public String getCost_noinclude() {
            return cost_noinclude;
        }

        public String getShare_url() {
            return share_url;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public int getComment_count() {
            return comment_count;
        }

        public List<String> getThumbnail() {
            return thumbnail;
        }

        public List<String> getTags() {
            return tags;
        }

        public List<TripdayListBean> getTripday_list() {
            return tripday_list;
        }

        public List<RelerouteListBean> getReleroute_list() {
            return releroute_list;
        }

        public List<ReletravelsListBean> getReletravels_list() {
            return reletravels_list;
        }

        /**
         * 每天的行程
         */
        public static class TripdayListBean implements Serializable {

            /**
             * A string, so sorting by it compares text and "10" sorts before "2"; parse it to sort
             * numerically.
             */
            private String sort_day;
            private String address;
            private String trip_time;
            private String desc;
            private String caterers;
            private String hotel;

            public String getSort_day() {
                return sort_day;
            }

            public String getAddress() {
                return address;
            }

            public String getTrip_time() {
                return trip_time;
            }

            public String getDesc() {
                return desc;
            }

            public String getCaterers() {
                return caterers;
            }

            public String getHotel() {
                return hotel;
            }
        }

        /**
         * 相关路线
         */
        public static class RelerouteListBean implements Serializable {

            /**
             * A lighter shape than the enclosing ListBean: a related route carries only these five
             * fields, with price kept as text.
             */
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

        /**
         * 相关游记
         */
        public static class ReletravelsListBean implements Serializable {

            /**
             * Carries only these four strings.
             */
            private String id;
            private String travels_title;
            private String travels_content;
            private String pic_url;

            public String getId() {
                return id;
            }

            public String getTravels_title() {
                return travels_title;
            }

            public String getTravels_content() {
                return travels_content;
            }

            public String getPic_url() {
                return pic_url;
            }
        }
    }
}
