/*
 * Holds the hot-search reply: a status and rows that each carry only a route name, with no id.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * 热门搜索路线（Trip/Route/hotroute）
 */
public class HotSearchBean {

    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String route;

        public String getRoute() {
            return route;
        }
    }
}
