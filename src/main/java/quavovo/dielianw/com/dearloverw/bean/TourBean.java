/*
 * Holds a status and a list of travellers, each with an id, a real name, a list of identity cards
 * and a check flag that only setIscheck changes.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * 出游人列表（Trip/Route/visitors_list）
 */
public class TourBean {

    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String truename;
        private List<CardListBean> card_list;
        //是否选中（本地）
        private boolean ischeck;

        public String getId() {
            return id;
        }

        public String getTruename() {
            return truename;
        }

        public List<CardListBean> getCard_list() {
            return card_list;
        }

        public boolean ischeck() {
            return ischeck;
        }

        /**
         * The only way the flag changes; it starts false on each traveller object.
         */
        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }

        /**
         * Its card_type is held as a string, so compare it with "1", not with the int 1.
         */
        public static class CardListBean {

            //1 身份证 2 护照 3 港澳通行证 4 台湾通行证
            private String card_type;
            private String card_id;

            public String getCard_type() {
                return card_type;
            }

            public String getCard_id() {
                return card_id;
            }
        }
    }
}
