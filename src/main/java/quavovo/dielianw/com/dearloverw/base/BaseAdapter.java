package quavovo.dielianw.com.dearloverw.base;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base of the app's list screens: holds the context and the rows; subclasses write
 * getView. refresh replaces the rows (pull to refresh, first page), addAll appends a page.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected Context context;
    protected List<T> list;

    public BaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<T>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The view of that id inside a row, as the type the holder field has. */
    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(View parent, int id) {
        return (V) parent.findViewById(id);
    }

    public void refresh(List<T> data) {
        list = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addAll(List<T> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }
}
