package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * A page of the hot dates (Find/Datebar/datebar_list): each row is a date as HotDataBarBean gives it.
 */
public class HotBarBean {

    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends HotDataBarBean.ListBean {
    }
}
