package quavovo.dielianw.com.dearloverw.bean;

/**
 * Status and msg sit inside the nested list object, so reach them through getList(), which may be
 * null.
 */
public class TelePhoneBean {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private int status;
        private String msg;

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }
}
