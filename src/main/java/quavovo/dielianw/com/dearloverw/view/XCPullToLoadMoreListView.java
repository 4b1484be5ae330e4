/*
 * Builds a vertical LinearLayout with a hidden header TextView above a ListView that fills the
 * rest, and watches the list's touches for a downward pull that starts while the list sits at its
 * top. A pull of more than 50 dp shows the header and calls the listener once. Later pulls are
 * ignored until onRefreshComplete clears the refreshing flag and hides the header. Callers reach
 * the list itself through getListView.
 */
package quavovo.dielianw.com.dearloverw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a header above it: pulling the list down while its top is showing asks the
 * listener for more (older) rows, and the header says so until onRefreshComplete.
 */
public class XCPullToLoadMoreListView extends LinearLayout {

    public interface OnRefreshListener {
        void onPullDownLoadMore();
    }

    private final ListView mListView;
    private final TextView mHeader;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    /**
     * -1 means there is no usable down position: either the press did not start at the top, or a
     * pull has already fired.
     */
    private float mDownY = -1;

    public XCPullToLoadMoreListView(Context context) {
        this(context, null);
    }

    public XCPullToLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setText("正在加载...");
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mHeader.setPadding(0, padding, 0, padding);
        mHeader.setVisibility(GONE);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mListView = new ListView(context);
        mListView.setDivider(null);
        // Height 0 with weight 1 gives the list all the height the header leaves.
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onListTouch(event);
            }
        });
    }

    private boolean onListTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = atTop() ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // This is 50 dp in pixels, so at density 2 the finger must move more than 100 px
                // down.
                float pull = 50 * getResources().getDisplayMetrics().density;
                if (mDownY >= 0 && !mRefreshing && event.getY() - mDownY > pull && atTop()) {
                    mRefreshing = true;
                    mDownY = -1;
                    mHeader.setVisibility(VISIBLE);
                    if (mListener != null) {
                        mListener.onPullDownLoadMore();
                    }
                }
                break;
            default:
                mDownY = -1;
                break;
        }
        // Returning false leaves every event to the ListView, so it still scrolls and handles
        // clicks as usual.
        return false;
    }

    private boolean atTop() {
        View first = mListView.getChildAt(0);
        // The list counts as at the top when item 0 is the first shown and its view is not cut off
        // above; an empty list also counts as at the top.
        return mListView.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Hides the header after a load, so that the next pull loads again. */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    public ListView getListView() {
        return mListView;
    }
}
