package quavovo.dielianw.com.dearloverw.bean;

/**
 * A past date's review (Find/Datebar/review): the row of BeforeBarBean with its article.
 */
public class BeforeDetailBean {

    private int status;
    private ListBean list;

    public int getStatus() {
        return status;
    }

    public ListBean getList() {
        return list;
    }

    public static class ListBean extends BeforeBarBean.ListBean {

        private String review_article;

        public String getReview_article() {
            return review_article;
        }
    }
}
