/*
 * Tag grid adapter on the generic BaseAdapter: each cell shows one string in trip_line_tag.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseAdapter;

import java.util.List;

/**
 * 线路的标签，一个标签一格
 */
public class TripLineGridAdapter extends BaseAdapter<String> {

    public TripLineGridAdapter(Context mcontext, List<String> list) {
        super(mcontext, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Inflated against the grid without attaching, so the cell's layout params in the XML
            // are kept.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_trip_line_tag, viewGroup, false);
        }
        TextView tag = findView(convertView, R.id.trip_line_tag);
        tag.setText(list.get(position));
        return convertView;
    }
}
