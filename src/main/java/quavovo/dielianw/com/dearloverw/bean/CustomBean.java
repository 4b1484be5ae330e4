/*
 * Holds the destination list reply: a status, a message and scenic entries, each an id and a
 * scenic name.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * 目的地（景点）列表（Trip/Made/scenic_list）
 */
public class CustomBean {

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

        /**
         * Id kept as a String, so compare it with equals.
         */
        private String id;
        private String scenic;

        public String getId() {
            return id;
        }

        public String getScenic() {
            return scenic;
        }
    }
}
