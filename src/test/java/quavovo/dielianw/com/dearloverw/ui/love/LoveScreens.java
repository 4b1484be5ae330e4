package quavovo.dielianw.com.dearloverw.ui.love;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.time.Duration;
import java.util.Map;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.TestServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the love-tab tests share: tapping a row of a RecyclerView as a finger does, and counting stored rows. */
final class LoveScreens {
    private LoveScreens() {
    }

    /** The row at the adapter position (headers included), laid out in a tall list. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The pages of the banner in the list's first row, each laid out once its ads have come. */
    static ViewPager bannerPages(RecyclerView rv) {
        ConvenientBanner banner = row(rv, 0).findViewById(R.id.convenientBanner);
        TestServer.waitFor(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        pages.setOffscreenPageLimit(pages.getAdapter().getCount());
        banner.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 720, 300);
        return pages;
    }

    /** Taps the row at the adapter position (headers included) with a down and an up touch. */
    static void tapRow(RecyclerView rv, int position) {
        View row = row(rv, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Scrolls the list to the position, waits for the next page to bring it to rows, and checks the list kept its place. */
    static void nextPageKeepsPlace(RecyclerView rv, int position, int rows) {
        rv.scrollToPosition(position);
        TestServer.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.waitFor(() -> ((BaseQuickAdapter<?>) rv.getAdapter()).getData().size() == rows);
        TestServer.settle();
        assertTrue(((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() > 0);
    }

    /** Pulls the list down as a finger does (the spinner shows, the listener runs), then waits out its delay and answer. */
    static void pull(SwipeRefreshLayout layout, SwipeRefreshLayout.OnRefreshListener listener) {
        layout.setRefreshing(true);
        listener.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.settle();
    }

    /** The stored rows of the table whose field has the value. */
    static int count(String table, String field, Object value) {
        return TestServer.store().where(table, field, value).size();
    }

    /** The last row of the table. */
    static Map<String, Object> last(String table) {
        java.util.List<Map<String, Object>> rows = TestServer.store().table(table);
        return rows.get(rows.size() - 1);
    }
}
