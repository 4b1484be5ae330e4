/*
 * Holds a status and a list of groups, each a subtype name with its own post list. Posts are
 * reached in two steps: a group first, then its postlist.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * The recommended posts, two for each category (Find/Community/category_index).
 */
public class RecommentCommunityBean {

    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String subtype_name;
        /**
         * Null when not filled in, so check it before indexing.
         */
        private List<PostlistBean> postlist;

        public String getSubtype_name() {
            return subtype_name;
        }

        public List<PostlistBean> getPostlist() {
            return postlist;
        }

        /**
         * Has the same fields as OtherCommunityBean.ListBean, but it is not the same type.
         */
        public static class PostlistBean {

            private String id;
            private String pic_url;
            private String post_title;
            private String post_content;

            public String getId() {
                return id;
            }

            public String getPic_url() {
                return pic_url;
            }

            public String getPost_title() {
                return post_title;
            }

            public String getPost_content() {
                return post_content;
            }
        }
    }
}
