/*
 * Holds one page of members as a status, a message and a list, and each member carries profile
 * strings plus a nested list of photos. An image URL is reached in steps: the list, then a member,
 * then photos, then img_url.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * 首页新会员：Home/Index/new_member 的一页会员，每人带照片
 */
public class NewPeopleBean {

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

    /**
     * 一位新会员
     */
    public static class ListBean {
        private String uid;
        private String user_nicename;
        /**
         * Age arrives as text, so arithmetic needs parsing, and a missing value reads as null.
         */
        private String age;
        private String education;
        private String avatar;
        private String area_provice_str;
        private String area_city_str;
        /**
         * Null when not filled in, so check it before indexing; photos.get(0) on an empty list
         * throws IndexOutOfBoundsException.
         */
        private List<PhotoBean> photos;

        public String getUid() {
            return uid;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public String getAge() {
            return age;
        }

        public String getEducation() {
            return education;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getArea_provice_str() {
            return area_provice_str;
        }

        public String getArea_city_str() {
            return area_city_str;
        }

        public List<PhotoBean> getPhotos() {
            return photos;
        }

        /**
         * 会员的一张照片
         */
        public static class PhotoBean {
            private String img_url;

            public String getImg_url() {
                return img_url;
            }
        }
    }
}
