/*
 * Holds a status code and a list of past entries, each a ListBean of string fields for an id,
 * title, address, start, end, picture and the review_man and review_woman values. It has only
 * fields with getters and setters and no logic, so the list stays null until setList is called.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

public class BeforeBarBean {

    private int status;
    /**
     * A List of entries, unlike HotDataBarBean, whose list field holds a single ListBean.
     */
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Every field, including id and the start and end values, is a String, so any numeric or time
     * handling is left to the caller.
     */
    public static class ListBean {

        private String id;
        private String review_address;
        private String review_end;
        private String review_man;
        private String review_picture;
        private String review_start;
        private String review_title;
        private String review_woman;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReview_address() {
            return review_address;
        }

        public void setReview_address(String review_address) {
            this.review_address = review_address;
        }

        public String getReview_end() {
            return review_end;
        }

        public void setReview_end(String review_end) {
            this.review_end = review_end;
        }

        public String getReview_man() {
            return review_man;
        }

        public void setReview_man(String review_man) {
            this.review_man = review_man;
        }

        public String getReview_picture() {
            return review_picture;
        }

        public void setReview_picture(String review_picture) {
            this.review_picture = review_picture;
        }

        public String getReview_start() {
            return review_start;
        }

        public void setReview_start(String review_start) {
            this.review_start = review_start;
        }

        public String getReview_title() {
            return review_title;
        }

        public void setReview_title(String review_title) {
            this.review_title = review_title;
        }

        public String getReview_woman() {
            return review_woman;
        }

        public void setReview_woman(String review_woman) {
            this.review_woman = review_woman;
        }
    }


}
