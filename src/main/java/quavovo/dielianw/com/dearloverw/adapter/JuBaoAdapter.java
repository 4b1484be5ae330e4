/*
 * Report reason list on the generic BaseAdapter: each row shows the name of one JuBaoBean.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseAdapter;
import quavovo.dielianw.com.dearloverw.bean.JuBaoBean;

import java.util.List;

/**
 * 举报原因列表
 */
public class JuBaoAdapter extends BaseAdapter<JuBaoBean> {

    public JuBaoAdapter(Context context, List<JuBaoBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is; only its text is rewritten.
            convertView = View.inflate(context, R.layout.item_jubao, null);
        }
        TextView name = findView(convertView, R.id.jubao_item_tv);
        name.setText(list.get(position).getName());
        return convertView;
    }
}
