package quavovo.dielianw.com.dearloverw.ui.fragment.activity;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dielian.server.Store;
import quavovo.dielianw.com.dearloverw.TestServer;

/** What the found-tab tests share: rows of a RecyclerView tapped as a finger does, and tables put back. */
final class FoundScreens {
    private final Map<String, List<Map<String, Object>>> saved = new LinkedHashMap<>();

    /** Remembers the tables, for restore() to put them back after a test that writes. */
    FoundScreens(String... tables) {
        for (String table : tables) {
            saved.put(table, new ArrayList<>(TestServer.store().table(table)));
        }
    }

    void restore() {
        Store store = TestServer.store();
        for (Map.Entry<String, List<Map<String, Object>>> table : saved.entrySet()) {
            store.table(table.getKey()).clear();
            store.table(table.getKey()).addAll(table.getValue());
        }
    }

    /** The number of rows (headers and footers too) once the list is laid out tall. */
    static int rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Taps the row at the adapter position (headers included) with a down and an up touch. */
    static void tapRow(RecyclerView rv, int position) {
        rows(rv);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The rows of the table whose field has the value. */
    static List<Map<String, Object>> where(String table, String field, Object value) {
        return TestServer.store().where(table, field, value);
    }
}
