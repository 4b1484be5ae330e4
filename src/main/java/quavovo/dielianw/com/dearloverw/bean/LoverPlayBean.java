/*
 * Holds one page of travel stories: status, message, total and rows with id, title, content,
 * picture and reply value.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * 旅行故事列表（Trip/Travels/travels_list）
 */
public class LoverPlayBean {

    private int status;
    private String msg;
    /**
     * The total is a String, unlike DiscussBean's int totalPage; parse it before comparing it with
     * how many rows are loaded.
     */
    private String total;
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
        private String travels_title;
        private String travels_content;
        private String pic_url;
        /**
         * Also present in LoveDetailsBean's story, where it sits next to an int is_clickup.
         */
        private String reply;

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

        public String getReply() {
            return reply;
        }
    }
}
