/*
 * Holds a status and day groups, each a time String with a list of visited users given only by id
 * and avatar.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * The people the user visited, grouped by day (Find/Visit/get_me_browse).
 */
public class MyDataListBean {

    private int status;
    private List<DataListBean> dataList;

    public int getStatus() {
        return status;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String time;
        private List<DayListBean> dayList;

        public String getTime() {
            return time;
        }

        public List<DayListBean> getDayList() {
            return dayList;
        }

        /**
         * Holds only uid and avatar; MyDayListBean's rows for one day carry the same two plus
         * nickname, age and more.
         */
        public static class DayListBean {

            private String uid;
            private String avatar;

            public String getUid() {
                return uid;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
