/*
 * Holds the area reply as one flat list with a status and a message; rebuilding the province, city
 * and district tree from it is left to the caller.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * Other/Index/get_area 的返回：省（type 1）、市（type 2）、区（type 3）在同一个列表里，pid 指向上一级的 id
 */
public class CityBean {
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

    public static class DataListBean {
        private String id;
        /**
         * Parent id as a String; compare it with another row's id using equals, not ==.
         */
        private String pid;
        private String name;
        private String type;

        public String getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
