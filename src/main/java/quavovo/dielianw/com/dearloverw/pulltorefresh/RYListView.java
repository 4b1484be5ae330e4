/*
 * Touch handling and scroll callbacks share state: onScroll records the last visible index and the
 * item count, which a pull-up in onTouchEvent compares to decide when to load more. The header is
 * a zero-height inner layout whose height grows with the drag, scaled down by OFFSET_RADIO, and
 * that height is the only record of how far the user pulled. refreshing and loading each block a
 * second request until the caller's stop method clears them, and startLoadMore also refuses while
 * a refresh runs.
 */
package quavovo.dielianw.com.dearloverw.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Pull-to-refresh list of the app's paged lists: pulling the top down past the header's height and
 * letting go asks the listener to refresh; when loading more is enabled, a footer below the rows
 * (tap it, or pull up at the end of the list) asks it for the next page. The caller ends each with
 * stopRefresh / stopLoadMore (see utils.RefreshViewUtils).
 */
public class RYListView extends ListView implements AbsListView.OnScrollListener {

    public interface IRYListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Divides the drag distance: a 90 px finger move grows the header by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private IRYListViewListener listener;
    private LinearLayout headerView;
    private TextView headerText;
    private TextView footerView;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 means no gesture is in progress; it is reset on every action other than DOWN and MOVE.
     */
    private float lastY = -1;
    /**
     * Header height, 60 dp in pixels, that a pull must exceed to trigger a refresh; it is also the
     * height held while refreshing. At density 2 this is 120.
     */
    private int headerTrigger;
    /**
     * Set by onScroll and compared with totalCount - 1 to detect the last row; the footer counts
     * as a row in totalCount.
     */
    private int lastVisible;
    private int totalCount;

    public RYListView(Context context) {
        super(context);
        init(context);
    }

    public RYListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RYListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        headerTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);
        // The list sizes a header of height 0 to its content, so the pulled height is set on an
        // inner layout.
        LinearLayout header = new LinearLayout(context);
        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER);
        headerText = new TextView(context);
        headerText.setText("下拉刷新");
        headerView.addView(headerText);
        header.addView(headerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        // Footer padding is a quarter of the trigger, for example 30 px at density 2.
        footerView.setPadding(0, headerTrigger / 4, 0, headerTrigger / 4);
        footerView.setText("点击加载更多");
        footerView.setVisibility(GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Added as not selectable, so it does not act as a list item; taps still reach its own
        // click listener.
        addFooterView(footerView, null, false);
        // setOnScrollListener is not overridden, so a caller that sets its own scroll listener
        // replaces this one, and lastVisible and totalCount stop updating.
        super.setOnScrollListener(this);
    }

    public void setRYListViewListener(IRYListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Disabling collapses the header; a refresh already running keeps refreshing true until
        // stopRefresh is called.
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Disabling also clears loading, so re-enabling does not leave loading stuck; the footer
        // text is reset either way.
        if (!enable) {
            loading = false;
        }
        footerView.setText("点击加载更多");
        footerView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footerView.setText("点击加载更多");
    }

    private void startLoadMore() {
        // Only one load at a time, none during a refresh and none while disabled; the caller must
        // call stopLoadMore before another load can start.
        if (!pullLoadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        footerView.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        android.view.ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        // Heights below zero are clamped to 0, so an upward drag collapses the header without
        // going negative.
        lp.height = Math.max(0, height);
        headerView.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If this view did not see the gesture's DOWN, the first event it does see seeds lastY, so
        // deltaY starts at 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int shown = headerView.getLayoutParams().height;
                // Pulling applies only at the top row, and only while the header is open or the
                // finger moves down. With the header at 40 and deltaY -18, the header shrinks to
                // 30.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (shown > 0 || deltaY > 0)) {
                    setHeaderHeight((int) (shown + deltaY / OFFSET_RADIO));
                    headerText.setText(headerView.getLayoutParams().height > headerTrigger ? "松开刷新" : "下拉刷新");
                    // Pins the list to the top while the header stretches; returning true skips
                    // the list's own scrolling for this move.
                    setSelection(0);
                    return true;
                }
                // An upward move while the last row, the footer, is visible asks for more;
                // startLoadMore's guards stop repeat requests.
                if (deltaY < 0 && lastVisible == totalCount - 1) {
                    startLoadMore();
                }
                break;
            default:
                // UP, CANCEL and other actions end the gesture. At 130 with a trigger of 120, a
                // refresh starts and the header is held at 120; below the trigger the header
                // collapses, unless a refresh is already running.
                lastY = -1;
                if (pullRefreshEnable && !refreshing && headerView.getLayoutParams().height > headerTrigger) {
                    refreshing = true;
                    headerText.setText("正在刷新...");
                    setHeaderHeight(headerTrigger);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the last row on screen; for example, first 5 with 8 visible gives 12.
        lastVisible = firstVisibleItem + visibleItemCount - 1;
        totalCount = totalItemCount;
    }
}
