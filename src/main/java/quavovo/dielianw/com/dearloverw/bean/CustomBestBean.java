/*
 * Declares only a nested row type with route name, description and thumbnail; the outer class has
 * no fields or getters of its own.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * 定制之最受欢迎的路线
 */
public class CustomBestBean {

    public static class ListBean {

        private String route;
        private String desc;
        private String thumbnail;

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
