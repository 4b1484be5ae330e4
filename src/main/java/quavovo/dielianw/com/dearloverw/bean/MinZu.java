/*
 * Holds the nation list reply: a status, a message and entries pairing an id with a nation name.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * 民族：Other/Index/get_nation 的列表，按 id 排序
 */
public class MinZu {

    private int status;
    private String msg;
    private List<DataListBean> dataList;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * 一个民族
     */
    public static class DataListBean {
        /**
         * Id kept as a String; comparing ids as text would put "10" before "2", so any re-sort
         * should parse them first.
         */
        private String id;
        private String nation_name;

        public String getId() {
            return id;
        }

        public String getNation_name() {
            return nation_name;
        }
    }
}
