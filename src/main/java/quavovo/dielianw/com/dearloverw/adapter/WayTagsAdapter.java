/*
 * Tag list that inherits RouteTagsAdapter's binding without change.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import java.util.List;

/**
 * 路途的标签，与路线详情的标签相同
 */
public class WayTagsAdapter extends RouteTagsAdapter {

    public WayTagsAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }
}
