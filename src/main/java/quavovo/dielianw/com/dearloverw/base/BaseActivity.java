/*
 * Serves as the base for the app's activities, fixing the setup order in onCreate and wiring
 * lifecycle bookkeeping. onCreate calls the subclass hooks setWantShowContentView, setBar, findId,
 * initData and initListener in that order. It then registers the activity with
 * ActivityManagerUtil, which onDestroy undoes. onResume and onPause report page start and end to
 * Umeng analytics under the running activity's name.
 */
package quavovo.dielianw.com.dearloverw.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.photo.util.Bimp;
import quavovo.dielianw.com.dearloverw.utils.ActivityManagerUtil;
import quavovo.dielianw.com.dearloverw.utils.DialogUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.NetWork;

public abstract class BaseActivity extends Activity {

    protected BaseActivity ctx;
    protected App appCtx;

    protected boolean isFrist = true;
    private DialogUtils dialogUtils;
    private String name = "perfect";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;

        // Must run before findId so that findViewById has a layout to search.
        setWantShowContentView();

        MobclickAgent.setDebugMode(true);
        // Automatic activity duration tracking is off, so the manual onPageStart and onPageEnd
        // calls in onResume and onPause do the page timing.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(ctx, MobclickAgent.EScenarioType.E_UM_NORMAL);
        setBar();

        findId();
        initData();
        initListener();


        ActivityManagerUtil.getInstance().addActivity(this);


        if (!NetWork.isNetWorkAvailble(this)) {
        }

    }

    protected abstract void setWantShowContentView();

    protected abstract void findId();


    /**
     * Unchecked cast, so a wrong target type fails with ClassCastException where the result is
     * assigned, not inside this method.
     */
    protected <V> V findView(int id) {
        return (V) findViewById(id);
    }

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void setBar();

    protected <V> V findView(View view, int id) {
        return (V) view.findViewById(id);
    }

    @Override
    protected void onDestroy() {
        ctx = null;
        ActivityManagerUtil.getInstance().removeActivity(this);
        // Clears the shared static selected-bitmap collection whenever any BaseActivity is
        // destroyed, not only the one that filled it.
        Bimp.tempSelectBitmap.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(App.getRunningActivityName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(App.getRunningActivityName());
        MobclickAgent.onPause(this);
    }


}
