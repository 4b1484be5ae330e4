/*
 * Lists suggested users with their avatar, nickname and signature, and lets the current user send
 * each one a greeting. The project BaseAdapter supplies context, list and findView. getView reuses
 * rows through a tagged holder and rebinds the greeting button each time. A tap builds a request
 * from the stored current user id and the row's uid, posts it with OBDHttpUtil, parses the reply
 * into a ResultBean and reports the outcome with a toast.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseAdapter;
import quavovo.dielianw.com.dearloverw.bean.LimtPersonBean;
import quavovo.dielianw.com.dearloverw.bean.ResultBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;
import quavovo.dielianw.com.dearloverw.view.CircleImageView;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class YourLikeAdapter extends BaseAdapter<LimtPersonBean.DataListBean> {

    /**
     * Built from the constructor context and read on each greeting tap to get the current user's
     * id.
     */
    private ShareUtils share;

    public YourLikeAdapter(Context context, List<LimtPersonBean.DataListBean> list) {
        super(context, list);
        share = new ShareUtils(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolders vd;
        // Child views are found once when a row is first inflated and stored in the view's tag;
        // recycled rows read them back from the tag.
        if (convertView == null) {
            vd = new ViewHolders();
            // Inflating with a null root means the parent does not apply the item layout's root
            // layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wantyou_like, null);
            vd.img = findView(convertView, R.id.youlike_mycirclephoto);
            vd.name = findView(convertView, R.id.nice_name);
            vd.sagueName = findView(convertView, R.id.singue_tv);
            vd.sayHi = findView(convertView, R.id.sayhi);
            convertView.setTag(vd);
        } else {
            vd = (ViewHolders) convertView.getTag();
        }
        ImageLoaderUtils.displayImage(list.get(position).getAvatar(), vd.img);
        vd.name.setText(list.get(position).getUser_nicename());
        vd.sagueName.setText(list.get(position).getSignature());
        // The click listener is replaced on every bind, so a recycled button greets the user now
        // at this position and not the one the row was first created for.
        vd.sayHi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap map = new HashMap();
                // user_id is the sender, taken from the stored user info; by_user_id is the
                // target, taken from the row's uid.
                map.put("user_id", share.getUserInfo().getUser_info().getUser_id());
                map.put("by_user_id", list.get(position).getUid());
                requestHello(map);
            }
        });
        return convertView;
    }

    class ViewHolders {
        CircleImageView img;
        TextView name;
        TextView sagueName;
        TextView sayHi;
    }


    private void requestHello(HashMap map) {
        OBDHttpUtil.postData("https://api.example/app.php/Message/Message/sayhello", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // The raw response is parsed into a ResultBean before its status is read.
                ResultBean bean = GsonUtil.jsonToBean(response, ResultBean.class);
                LogUtils.e("hello....." + response);
                // Status 1 means success and shows the server's message; any other status shows
                // the generic 请求出错 text.
                if (bean.getStatus() == 1) {
                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    ToastUtils.showMsg(bean.getMsg());
                } else {
                    ToastUtils.showMsg("请求出错");
                }
            }
        });
    }


}
