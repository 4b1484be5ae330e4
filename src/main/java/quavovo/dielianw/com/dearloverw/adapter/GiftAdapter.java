/*
 * Shows gift records from MyGiftBean through the project's BaseAdapter, and the type given at
 * construction decides whether rows read as gifts sent or gifts received. getView inflates
 * item_gift only when no recycled view is given, and caches the child views in a ViewHolder tag.
 * Every call then rebinds the texts and the labels for the type, and attaches listeners that open
 * PersonCenterActivity or SendGiftActivity from the MyGiftActivity passed as the context.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseAdapter;
import quavovo.dielianw.com.dearloverw.bean.MyGiftBean;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MyGiftActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.PersonCenterActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.SendGiftActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;

import java.util.List;

/**
 * 礼物的适配器
 */

public class GiftAdapter extends BaseAdapter<MyGiftBean.DataListBean> {

    /**
     * Type 1 labels the button 再送 and the line 收到您送的礼物, type 2 uses 回赠 and 送您的礼物, and any other
     * value leaves both texts as they are.
     */
    private int type;
    private MyGiftActivity activity;

    public GiftAdapter(Context context, List<MyGiftBean.DataListBean> list, int type) {
        super(context, list);
        this.type = type;
        // The cast requires the context to be a MyGiftActivity; any other context throws
        // ClassCastException when the adapter is built.
        activity = (MyGiftActivity) context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup
            parent) {
        ViewHolder hodler;
        if (convertView == null) {
            hodler = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_gift, null);
            hodler.msg = findView(convertView, R.id.gift_mesg);
            hodler.name = findView(convertView, R.id.send_name);
            hodler.time = findView(convertView, R.id.time_sendgift);
            hodler.personImg = findView(convertView, R.id.gift_person_img);
            hodler.btn = findView(convertView, R.id.again_send_btn);
            hodler.getTv=findView(convertView, R.id.get_gift);
            convertView.setTag(hodler);
        } else {
            // A recycled view already carries the ViewHolder set as its tag in the inflate branch,
            // so the lookups by id are skipped.
            hodler = (ViewHolder) convertView.getTag();

        }  //显示图片;
        ImageLoaderUtils.displayImage(list.get(position).getAvatar(), hodler.personImg);
        // The listener is replaced on every bind so it captures this call's position, and a
        // recycled row opens the profile of the uid it now shows, not the one it first displayed.
        hodler.personImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, PersonCenterActivity.class).putExtra("uid", list.get(position).getUid()));
            }
        });

        //显示留言信息
        if(StringUtils.isEmpty(list.get(position).getGiftmessage())){
            // An empty message still writes the prefix, so the text is always reset and a recycled
            // row never keeps the previous item's message.
            hodler.msg.setText("礼物: ");
        }
        else{
            hodler.msg.setText("礼物: "+list.get(position).getGiftmessage());
        }
        //显示时间
        if(StringUtils.isEmpty(list.get(position).getGivetime())){
            hodler.time.setText("时间: ");
        }
        else{
            hodler.time.setText("时间: "+list.get(position).getGivetime());
        }
      //显示名字
        if (StringUtils.isEmpty(list.get(position).getUser_nicename())) {
            hodler.name.setText(" ");
        } else {
            hodler.name.setText(list.get(position).getUser_nicename());
        }

        switch (type) {
            case 1:
                hodler.btn.setText("再送");
                hodler.getTv.setText("收到您送的礼物");
                break;
            case 2:
                hodler.btn.setText("回赠");
                hodler.getTv.setText("送您的礼物");
                break;

        }
        hodler.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row's avatar URL and uid go to SendGiftActivity as the "url" and "uid"
                // extras.
                activity.startActivity(new Intent(activity, SendGiftActivity.class)
                        .putExtra("url", list.get(position).getAvatar())
                        .putExtra("uid", list.get(position).getUid()));
            }
        });


        return convertView;

    }

    class ViewHolder {
        //头像
        private ImageView delete, personImg;
        //名字
        private TextView name, time, msg,getTv;
        // 再送或回赠按钮
        private Button btn;

    }


}
