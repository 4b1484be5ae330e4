/*
 * Photo strip adapter on the app's generic BaseAdapter: each position loads that PhotoBean's
 * img_url into hori_list_img.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseAdapter;
import quavovo.dielianw.com.dearloverw.bean.NewPeopleBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

import java.util.List;

/**
 * 首页会员的照片条：每张照片一格
 */
public class HoriListAdapter extends BaseAdapter<NewPeopleBean.ListBean.PhotoBean> {

    public HoriListAdapter(Context context, List<NewPeopleBean.ListBean.PhotoBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null root, so the layout params of the root in the XML are not
            // applied.
            convertView = View.inflate(context, R.layout.item_hori_list, null);
        }
        // Looked up on every call, recycled cells included, because no holder is kept.
        ImageView img = findView(convertView, R.id.hori_list_img);
        ImageLoaderUtils.displayImage(list.get(position).getImg_url(), img);
        return convertView;
    }
}
