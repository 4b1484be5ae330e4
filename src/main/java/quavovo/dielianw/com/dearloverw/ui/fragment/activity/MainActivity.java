/*
 * Hosts the bottom-tab screen, where each RadioGroup choice puts a page fragment into
 * fl_container, and also runs start-up work driven by its Intent. onCreate registers the activity
 * in two activity lists, injects mRadioGroup, refreshes the stored user info from the server,
 * selects the home tab and then calls init, which onNewIntent calls again. init may switch to the
 * love tab, upload every bitmap in Bimp.tempSelectBitmap when the intent asks for it, and show a
 * one-time upload prompt guarded by a SharedPreferences counter. Pressing back twice within three
 * seconds closes every tracked activity and ends the process.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.PhotoBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.photo.activity.AlbumActivity;
import quavovo.dielianw.com.dearloverw.photo.util.Bimp;
import quavovo.dielianw.com.dearloverw.photo.util.PublicWay;
import quavovo.dielianw.com.dearloverw.photo.util.Res;
import quavovo.dielianw.com.dearloverw.ui.fragment.FoundPagerFragment;
import quavovo.dielianw.com.dearloverw.ui.fragment.FragmentInstanceManager;
import quavovo.dielianw.com.dearloverw.ui.fragment.HomePagerFragment;
import quavovo.dielianw.com.dearloverw.ui.fragment.LovePagerFragment;
import quavovo.dielianw.com.dearloverw.ui.fragment.MassagePagerFragment;
import quavovo.dielianw.com.dearloverw.ui.fragment.MinePagerFragment;
import quavovo.dielianw.com.dearloverw.utils.ActivityManagerUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Filled by ButterKnife.inject through MainActivity$$ViewInjector, so it cannot be private,
     * and it is null until inject runs.
     */
    @InjectView(R.id.rg_group)
    public RadioGroup mRadioGroup;
    private FragmentManager mFragmentManager;
    /**
     * Static, so it is shared by all instances and decoded again on every onCreate.
     */
    public static Bitmap bimap;

    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private SharedPreferences.Editor editor;
    private SharedPreferences sp;
    /**
     * 0 means the upload prompt has never been shown, and init writes 2 after showing it.
     */
    private int countCom;
    /**
     * Default for the savetype extra when it is absent. Only the value 3 changes anything.
     */
    private final int INTENTTAG = 1001;
    private MinePagerFragment minePagerFragment;
    /**
     * From the uploadtag extra. An upload happens only when this is true and photosPicked is also
     * true.
     */
    private boolean uploadAsked;
    private boolean photosPicked;
    /**
     * Window in milliseconds for the second back press that exits.
     */
    public static final int MIN_CLICK_DELAY_TIME = 3000;
    /**
     * 0 means no back press has been recorded yet.
     */
    private long lastClickTime = 0;
    private long currentClickTime;
    private int type;
    ShareUtils share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Res.init(this);
        // Registered in PublicWay.activityList so that exit() can finish this activity along with
        // the others.
        PublicWay.activityList.add(this);
        bimap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);
        setContentView(R.layout.activity_main);
        ActivityManagerUtil.getInstance().addActivity(this);
        // Must come after setContentView, because injection looks up rg_group in the inflated
        // layout.
        ButterKnife.inject(this);
        share = new ShareUtils(this);
        // share must exist before this call and before upImg, both of which read the login info
        // from it.
        requestMyInfor(share.getLogiinInfor().getUser_info().getUser_id());
        mFragmentManager = getSupportFragmentManager();
        // The listener is set before check, so checking rb_home fires onCheckedChanged and loads
        // HomePagerFragment.
        mRadioGroup.setOnCheckedChangeListener(this);

        mRadioGroup.check(R.id.rb_home);
        // Runs after the home tab is selected, so a savetype of 3 can replace that choice with the
        // love tab.
        init(getIntent());
    }
    private void init(Intent intent) {
        if (intent != null) {
            int intenttype = intent.getIntExtra("savetype", INTENTTAG);
            uploadAsked = intent.getBooleanExtra("uploadtag", false);
            if (intenttype == 3) {
                mRadioGroup.check(R.id.rb_love);
            }
        }
        if (Bimp.tempSelectBitmap.size() == 0) {
            photosPicked = false;
        } else {
            photosPicked = true;
        }
        if (uploadAsked && photosPicked) {
            // Example: with 3 selected bitmaps, lastIndex is 2 and the calls are upImg(f0,0,2),
            // upImg(f1,1,2) and upImg(f2,2,2). Only the response with index 2 shows a toast.
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                String imagePath = Bimp.tempSelectBitmap.get(i).getImagePath();
                upImg(new File(imagePath), i, Bimp.tempSelectBitmap.size() - 1);
                Log.i("bitmapmy========", imagePath);
            }
        }
        // On the first run countCom reads 0, so the prompt shows and 2 is committed synchronously,
        // which stops the prompt from showing again.
        sp = getSharedPreferences("mydiao", MODE_PRIVATE);
        countCom = sp.getInt("countCom", 0);
        if (countCom == 0) {
            showMyDilog();
            editor = sp.edit();
            editor.putInt("countCom", 2);
            editor.commit();
        }
    }
    private void upImg(File file, final int index, final int lastIndex) {
        HashMap<String, String> mp = new HashMap<String, String>();
        // The id comes from the login info's own getUser_id, not from getUser_info as in onCreate.
        mp.put("user_id", share.getLogiinInfor().getUser_id());
        OBDHttpUtil.upallImg("https://www.datingapp.example/app.php/MyCenter/Album/upload", mp, file.getName(), file, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("mycenter_photo..." + response);
                PhotoBean bean = GsonUtil.jsonToBean(response, PhotoBean.class);
                // The server message is toasted only for a successful upload of the final index,
                // which gives one toast per batch.
                if (bean.getStatus() == 1) {
                    if (index == lastIndex) {
                        ToastUtils.showMsg( bean.getMsg());
                    }
                }
            }
        });
    }
    private void requestMyInfor(String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        // The same id is sent as both user_id and uid, so the request asks for the user's own
        // profile.
        map.put("uid", user_id);
        OBDHttpUtil.postData("https://www.datingapp.example/app.php/User/Info/get_user_info", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                UserBean bean = GsonUtil.jsonToBean(response, UserBean.class);
                ShareUtils share = new ShareUtils(MainActivity.this);
                // The stored user bean is replaced only on status 1, so a failed refresh keeps the
                // old one.
                if (1 == bean.getStatus()) {
                    share.saveUserInfo(bean);
                }
            }
        });
    }

    public void switchNavigationFragment(int checkedId) { //切换页面的切换
        // check fires onCheckedChanged, so callers switch the page just by giving a tab's radio
        // id.
        mRadioGroup.check(checkedId);
    }

    private void showMyDilog() {
        builder = new AlertDialog.Builder(this);
        dialog = builder.create();
        View view = LayoutInflater.from(this).inflate(R.layout.merry_dialog, null);
        // The custom layout is set on the dialog from create(), not on the builder.
        dialog.setView(view);
        ImageView upload = (ImageView) view.findViewById(R.id.merry_image_uploadphoto);
        ImageView btnCancel = (ImageView) view.findViewById(R.id.merry_close_uploadphoto);
        // Both images use this activity's onClick, which tells them apart by id.
        upload.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_home:
                switchFragment(FragmentInstanceManager.getInstance().getFragment(HomePagerFragment.class));
                break;
            case R.id.rb_found:
                switchFragment(FragmentInstanceManager.getInstance().getFragment(FoundPagerFragment.class));
                break;
            case R.id.rb_love:
                switchFragment(FragmentInstanceManager.getInstance().getFragment(LovePagerFragment.class));
                break;
            case R.id.rb_message:
                switchFragment(FragmentInstanceManager.getInstance().getFragment(MassagePagerFragment.class));
                break;
            case R.id.rb_mine:
                // Kept in a field as well as shown, unlike the other tabs.
                minePagerFragment = (MinePagerFragment)FragmentInstanceManager.getInstance().getFragment(MinePagerFragment.class);
                switchFragment(minePagerFragment);
                break;
        }
    }

    public void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Every back stack entry is popped before the replace, so a tab switch starts with no
        // fragments stacked.
        int count = mFragmentManager.getBackStackEntryCount();
        for (int i = count; i > 0; i--) {
            mFragmentManager.popBackStack();
        }
        transaction.replace(R.id.fl_container, fragment);
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: the first press at time T only toasts. A press at T+2000 is under 3000 ms
            // and exits. A press at T+5000 toasts again and restarts the window from then.
            if (lastClickTime == 0) {
                lastClickTime = System.currentTimeMillis();
                Toast.makeText(this, "快速再按一次后退键退出", Toast.LENGTH_SHORT).show();
            } else {
                currentClickTime = System.currentTimeMillis();
                if (currentClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
                    exit();
                } else {
                    Toast.makeText(this, "快速再按一次后退键退出", Toast.LENGTH_SHORT).show();
                    lastClickTime = currentClickTime;
                }
            }
        }
        return false;
    }

    void exit() {
        // The shared selection is cleared, then both activity lists are finished before the
        // process ends.
        Bimp.tempSelectBitmap.clear();
        for (int i = 0; i < PublicWay.activityList.size(); i++) {
            if (null != PublicWay.activityList.get(i)) {
                PublicWay.activityList.get(i).finish();
            }
        }
        ActivityManagerUtil.getInstance().finishAllActivity();
        System.exit(0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.merry_image_uploadphoto:    //上传图片
                dialog.dismiss();
                // The selection is cleared so the album starts empty, and this activity finishes
                // after launching AlbumActivity with tag 0.
                Bimp.tempSelectBitmap.clear();
                Intent intent = new Intent(MainActivity.this, AlbumActivity.class);
                intent.putExtra("activityIntentTag", 0);
                startActivity(intent);
                finish();
                break;
            case R.id.merry_close_uploadphoto:
                dialog.dismiss();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);   //重写父类的onNewIntent()方法接收参数
        // init reads the new intent passed in, because getIntent() still returns the first one
        // when setIntent is not called.
        init(intent);
    }

}
