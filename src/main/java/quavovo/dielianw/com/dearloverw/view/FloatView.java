/*
 * A floating widget whose logo toggles two action buttons: one posts a one-step price bid to the
 * server, the other opens the add-price screen. The isShow flag records whether the two buttons
 * are shown; logo clicks and setInVisible both change it. Results go out through
 * OnLogoClickListener: onLogoClick on opening, onItemClick on closing, and onRefreshClick after a
 * successful bid. setOnLogoClickListener must be called before any logo click, setInVisible call
 * or bid response, because each of these calls the listener directly.
 */
package quavovo.dielianw.com.dearloverw.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.RobPriceBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.RobKingAddPriceActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.HashMap;

import okhttp3.Call;

public class FloatView extends RelativeLayout implements View.OnClickListener {

    private ImageView iv_logo;
    private ImageView iv_call;
    private ImageView iv_advice;
    /**
     * True while iv_call and iv_advice are visible; it starts false, so the first logo click opens
     * them.
     */
    private boolean isShow = false;
    private OnLogoClickListener mOnLogoClickListener;
    private Context mContext ;

    public FloatView(Context context) {
        super(context);
        init(context);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }
    /**
     * Every constructor ends here. The layout is inflated with this view as its parent, so its
     * children become children of this RelativeLayout. All three images share this view's onClick.
     */
    private void  init(Context context){
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_float,this);
        iv_call = (ImageView) findViewById(R.id.iv_call);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        iv_advice = (ImageView) findViewById(R.id.iv_advice);
        iv_call.setOnClickListener(this);
        iv_advice.setOnClickListener(this);
        iv_logo.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_logo:

                    if (!isShow){
                        iv_call.setVisibility(VISIBLE);
                        iv_advice.setVisibility(VISIBLE);
                        // One Animation instance is started on both buttons, so they slide in
                        // together.
                        Animation  anim = AnimationUtils.loadAnimation(mContext,R.anim.call_down_in);
                        iv_call.startAnimation(anim);
                        iv_advice.startAnimation(anim);
                        isShow = true;
                        mOnLogoClickListener.onLogoClick();
                    }else {
                        // Closing tells the listener first, then hides both buttons at once with
                        // no animation.
                        mOnLogoClickListener.onItemClick();
                        iv_call.setVisibility(GONE);
                        iv_advice.setVisibility(GONE);
                        isShow = false;
                    }

                break;
            case R.id.iv_advice:
                // The advice button always bids a step of 1.
                initPrice(1);
                break;
            case R.id.iv_call:
                // Started from the context given to the constructor.
                Intent intent = new Intent(mContext, RobKingAddPriceActivity.class);
                mContext.startActivity(intent);
                break;

        }

    }

    public interface OnLogoClickListener {
        public void onRefreshClick();//给出价
        public void onItemClick();//关闭
        public void onLogoClick();//打开
    }


    /**
     * Reads the stored user id through ShareUtils and posts step_price and user_id as form fields.
     * For example, price 1 is sent as step_price "1". The reply is parsed into RobPriceBean.
     * Status 1 shows the success toast and asks the listener to refresh. Status 0 shows the
     * server's message. Any other status is ignored.
     */
    private void initPrice(int price){
        ShareUtils shareUtils = new ShareUtils(mContext);
        UserBean userBean = shareUtils.getUserInfo();
        String user_id = userBean.getUser_info().getUser_id();
        String path = "https://www.app-host.example/app.php/Find/Compete/compete";
        HashMap<String,String> map = new HashMap<>();
        map.put("step_price",price+"");
        map.put("user_id",user_id);
        OBDHttpUtil.postData(path, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                RobPriceBean robPriceBean = GsonUtil.jsonToBean(response, RobPriceBean.class);
                if (1==robPriceBean.getStatus()){
                    Toast.makeText(mContext, "您本轮竞拍已经成功，出价1朵蝶恋花，随时关注竞拍的动态哦 ！", Toast.LENGTH_SHORT).show();
                    mOnLogoClickListener.onRefreshClick();
                }else if (robPriceBean.getStatus()==0){
                    Toast.makeText(mContext, robPriceBean.getMsg().toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



    /**
     * Collapses the buttons from outside, with no animation, and resets isShow so the next logo
     * click opens them again. It calls onItemClick even if the buttons were already hidden.
     */
    public void setInVisible() {
        isShow = false;
            iv_call.setVisibility(GONE);
            iv_advice.setVisibility(GONE);
            mOnLogoClickListener.onItemClick();
    }

    /***
     * 给外部设置监听Item点击的方法
     * @param onLogoClickListener
     * */
    public void setOnLogoClickListener(OnLogoClickListener onLogoClickListener) {
        mOnLogoClickListener = onLogoClickListener;
    }



}
