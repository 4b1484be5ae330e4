/*
 * Renders the invited users of a sent entry in one of two layouts picked by the constructor's
 * type. Type 1 shows name, avatar and an agree-status marker, and type 2 shows name, avatar and a
 * confirm button. The isPay string is given once for the whole adapter, so every type 2 row shares
 * the same confirm state, and confirming closes the hosting MySendDeailActivity.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseAdapter;
import quavovo.dielianw.com.dearloverw.bean.MySendBean;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MySendDeailActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.view.CircleImageView;

import java.util.List;

public class MySendGridAdapter extends BaseAdapter<MySendBean.ListBean.InvitaUserBean>{

    private int type;
    private MySendDeailActivity activity;
    /**
     * Payment state of the parent entry rather than of each user; "2", "4" and "5" disable every
     * confirm button.
     */
    private String isPay;

    public MySendGridAdapter(Context mcontext, List<MySendBean.ListBean.InvitaUserBean> list, int type,String isPay) {
        super(mcontext, list);
        // The cast throws ClassCastException unless the context is a MySendDeailActivity.
        activity=(MySendDeailActivity) mcontext;
        this.type=type;
        this.isPay=isPay;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // The type never changes after construction, so recycled views always come from the same
        // layout and carry the matching holder; any other value returns convertView untouched.
        switch (type){
            case 1:
                ViewHolder vd;
                if (convertView==null){
                    vd=new ViewHolder();
                    convertView= LayoutInflater.from(context).inflate(R.layout.item_mysend_grid,null);
                    vd.name=findView(convertView,R.id.user_name);
                    vd.img=findView(convertView,R.id.mysend_noagree_circle);
                    vd.refuse=findView(convertView,R.id.mysend_grid_refuse);
                    vd.shenHe=findView(convertView,R.id.mysend_grid_status);

                    // The holder saved as the tag is read back for recycled cells, so the lookups
                    // run only once per inflated view.
                    convertView.setTag(vd);
                }else {
                    vd=(ViewHolder)convertView.getTag();
                }

                vd.name.setText(list.get(position).getUname());
                ImageLoaderUtils.displayImage(list.get(position).getAvatar(),vd.img);

                // Is_agree "2" shows shenHe and "3" shows refuse; any other value shows neither.
                vd.shenHe.setVisibility(View.GONE);
                vd.refuse.setVisibility(View.GONE);
                if("2".equals(list.get(position).getIs_agree())){
                    vd.shenHe.setVisibility(View.VISIBLE);
                }else if ("3".equals(list.get(position).getIs_agree())){
                    vd.refuse.setVisibility(View.VISIBLE);
                }

                break;
            case 2:
                ViewHolder vds;
                if (convertView==null){
                    vds=new ViewHolder();
                    convertView= LayoutInflater.from(context).inflate(R.layout.item_mysend_list,null);
                    vds.name=findView(convertView,R.id.uname);
                    vds.img=findView(convertView,R.id.mysend_list_circle);
                    vds.confirm=findView(convertView,R.id.mysend_list_cfirm);
                    convertView.setTag(vds);
                }else {
                    vds=(ViewHolder)convertView.getTag();
                }
                vds.name.setText(list.get(position).getUname());
                ImageLoaderUtils.displayImage(list.get(position).getAvatar(),vds.img);

                // A null isPay or any value other than "2", "4" or "5" leaves the button as the
                // layout has it and attaches a listener that only finishes the activity.
                if("2".equals(isPay)|| "4".equals(isPay) ||"5".equals(isPay)){
                    vds.confirm.setBackgroundResource(R.drawable.btn_gray_shape);
                    vds.confirm.setEnabled(false);
                }else {

                    vds.confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.finish();
                        }
                    });
                }

                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Shared by both layouts: type 1 fills refuse and shenHe, type 2 fills confirm, and the fields
     * a layout does not use stay null.
     */
    class ViewHolder{

        private CircleImageView img;
        private TextView name;
        private TextView refuse;
        private TextView shenHe;
        private Button confirm;

    }
}
