package quavovo.dielianw.com.dearloverw.utils;

import android.app.Activity;

import quavovo.dielianw.com.dearloverw.pulltorefresh.RYListView;

/**
 * Shared steps of the paged lists (RYListView): set one up on an activity that listens to it, and
 * end a refresh, a load-more or a failed load. A page that brought rows keeps loading more open;
 * an empty page closes it.
 */
public class RefreshViewUtils {

    public static RYListView initRYList(Activity activity, int id) {
        RYListView listView = (RYListView) activity.findViewById(id);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        if (activity instanceof RYListView.IRYListViewListener) {
            listView.setRYListViewListener((RYListView.IRYListViewListener) activity);
        }
        return listView;
    }

    public static void refresh(int size, RYListView listView) {
        listView.stopRefresh();
        listView.setPullLoadEnable(size > 0);
    }

    public static void loadMore(int size, RYListView listView) {
        listView.stopLoadMore();
        listView.setPullLoadEnable(size > 0);
    }

    public static void loadError(RYListView listView, String msg) {
        LogUtils.e("load error: " + msg);
        listView.stopRefresh();
        listView.stopLoadMore();
    }
}
