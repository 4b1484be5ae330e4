/*
 * Binds each VIP list entry through BaseQuickAdapter's convert callback, showing its avatar,
 * nickname and signature. It also wires the greeting view so that a tap posts the logged-in user's
 * id and the entry's id to the greeting endpoint. The response is parsed into a SayHeiBean and
 * reported as a toast. A request error, or a status other than 1 or 0, shows nothing.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.NewVipBean;
import quavovo.dielianw.com.dearloverw.bean.SayHeiBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**New VIP
 */
public class NewVipAdapter extends BaseQuickAdapter<NewVipBean.ListBean> {
    private Context mcontext;

    /**
     * The layout id and data go to the base adapter; the context is kept in mcontext.
     */
    public NewVipAdapter(int layoutResId, List<NewVipBean.ListBean> data, Context context) {
        super(layoutResId, data);
        mcontext=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final NewVipBean.ListBean listBean ) {
        ImageView iv= baseViewHolder.getView(R.id.iv_head);
        ImageLoaderUtils.displayImage(listBean.getAvatar(),iv);
        //标题
        baseViewHolder.setText(R.id.tv_title,listBean.getUser_nicename());
        //描述
        baseViewHolder.setText(R.id.tv_des,listBean.getSignature());
        TextView tv_say=baseViewHolder.getView(R.id.tv_say);
        // The position is captured at bind time and is used only in the log line below, not to
        // choose the entry.
        final int i=baseViewHolder.getPosition();
        tv_say.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("AAA","i"+i);
                // User info is read from stored preferences on every tap, so it reflects the
                // current login rather than the login at bind time.
                ShareUtils shareUtils=new ShareUtils(mContext);
                UserBean userBean=shareUtils.getUserInfo();
                String user_id=userBean.getUser_info().getUser_id();
                // The entry comes from the final convert parameter, so each row's listener targets
                // the user that row was bound with.
                String by_user_id=listBean.getId();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("by_user_id", by_user_id);
                // The request is a POST with form fields user_id and by_user_id; its result
                // arrives asynchronously in the callback below.
                OBDHttpUtil.postData("https://www.lovesite.example/app.php/Message/Message/sayhello", params, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("AAA", response);
                        SayHeiBean sayHeiBean = GsonUtil.jsonToBean(response, SayHeiBean.class);
                        // Status 1 means the greeting was recorded and status 0 means it had
                        // already been sent; any other status is ignored.
                        if (1==sayHeiBean.getStatus()){
                            Toast.makeText(mContext, "打招呼成功", Toast.LENGTH_SHORT).show();
                        }else if (sayHeiBean.getStatus()==0){
                            Toast.makeText(mContext, "已经打过招呼了", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
