/*
 * Callback a RecyclerView adapter invokes with the tapped item view and its position.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.view.View;

/**
 * RecyclerView的监听事件接口
 */
public interface OnRecyclerItemClickListener {
    void click(View view,int positon);
}
