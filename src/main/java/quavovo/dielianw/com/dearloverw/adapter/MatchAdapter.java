/*
 * Binds matchmaker entries into rows with avatar, short name and recommendation reason, and gives
 * each row a help button. The button asks the server to connect the logged-in user with that
 * matchmaker. On click it reads the user's id from ShareUtils, posts user_id, match_id and a fixed
 * message through OBDHttpUtil, and parses the reply into SendMatchBean with GsonUtil. It shows a
 * confirmation toast only when the status is 1. The listener is attached on every bind and
 * replaces the one on a recycled row, so the captured entry always matches the row shown.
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
import quavovo.dielianw.com.dearloverw.bean.MatchDataListBean;
import quavovo.dielianw.com.dearloverw.bean.SendMatchBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class MatchAdapter extends BaseQuickAdapter<MatchDataListBean.ListBean> {
    /**
     * Used for reading the stored user through ShareUtils and for showing toasts from the click
     * and the response callback.
     */
    private Context mcontext;

    public MatchAdapter(int layoutResId, List<MatchDataListBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.mcontext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final MatchDataListBean.ListBean listBean) {

        final ImageView iv_match_item_head = baseViewHolder.getView(R.id.iv_match_item_head);
        ImageLoaderUtils.displayImage(listBean.getAvatar(), iv_match_item_head);
        baseViewHolder.setText(R.id.tv_match_item_name, listBean.getShortname());
        baseViewHolder.setText(R.id.tv_match_item_reason, listBean.getRecommend_reason());

        final TextView tv_match_item_help = baseViewHolder.getView(R.id.tv_match_item_help);

        // 点击后为当前用户申请该红娘的服务
        tv_match_item_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is read at click time, not at bind time, so the request uses whoever is
                // stored as logged in when the button is pressed.
                ShareUtils shareUtils = new ShareUtils(mcontext);
                UserBean userBean = shareUtils.getUserInfo();
                String user_id = userBean.getUser_info().getUser_id();
                HashMap<String, String> params = new HashMap<>();
                String match_id = listBean.getId();
                Log.e("MatchAdapter", "user_id" + user_id + " -------" + match_id);
                params.put("user_id", user_id);
                params.put("match_id", match_id);
                params.put("content", "I need help");
                Toast.makeText(mcontext, "id-------->" + match_id, Toast.LENGTH_SHORT).show();

                // postData returns at once, and the result arrives later in onResponse or onError.
                OBDHttpUtil.postData("https://www.matchsite.example/app.php/Find/Matchmaker/send_message ", params, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only status 1 produces a message, and any other status ends silently.
                        SendMatchBean sendMatchBean = GsonUtil.jsonToBean(response, SendMatchBean.class);
                        if (1 == sendMatchBean.getStatus()) {
                            Toast.makeText(mcontext, "已经帮您申请红娘服务", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }


}
