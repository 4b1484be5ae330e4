/*
 * Read-only model of a list reply: a status code, a message, a total given as a string, and one
 * ListBean per entry with id, name, picture and video length.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * 邀约列表（Trip/Invita/invita_list）
 */
public class AngleListBean {

    private int status;
    private String msg;
    /**
     * A string, so it must be parsed before it is compared with the number of entries loaded.
     */
    private String total;
    /**
     * Returned unchanged by getList, so it is null when never set.
     */
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String uname;
        private String pic_url;
        private String video_len;

        public String getId() {
            return id;
        }

        public String getUname() {
            return uname;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getVideo_len() {
            return video_len;
        }
    }
}
