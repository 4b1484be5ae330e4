/*
 * Photo row on the user's page, built on the generic BaseAdapter: each position loads its
 * PhotoBean img_url into mycenter_photo_img.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseAdapter;
import quavovo.dielianw.com.dearloverw.bean.PhotoBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

import java.util.List;

/**
 * 我的主页的相册：横向一排照片
 */
public class MyCenterAdapter extends BaseAdapter<PhotoBean.DataListBean> {

    public MyCenterAdapter(Context mcontext, List<PhotoBean.DataListBean> list) {
        super(mcontext, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Inflated against the parent without attaching, so the layout params of the row in
            // the XML still apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mycenter_photo, viewGroup, false);
        }
        // Looked up on every call because no holder is kept.
        ImageView img = findView(convertView, R.id.mycenter_photo_img);
        ImageLoaderUtils.displayImage(list.get(position).getImg_url(), img);
        return convertView;
    }
}
