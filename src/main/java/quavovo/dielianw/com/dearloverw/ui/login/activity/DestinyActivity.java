/*
 * Collects the registration details handed over by the previous screen, lets the user choose an
 * avatar by camera or gallery, and submits both in one upload. initData copies the Intent extras
 * into fields. The add-image view opens a popup whose buttons start the camera or the picker, and
 * onActivityResult resolves the returned image into imgPath and a preview in upImg. Tapping
 * open_destiny requires a non-empty imgPath, then uploadHead posts the form map with the file. On
 * a status of 1 it writes "yesagain" = 0 to preferences and moves to MyLoginActivity.
 */
package quavovo.dielianw.com.dearloverw.ui.login.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.LoginBean;
import quavovo.dielianw.com.dearloverw.utils.FileUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ImageUtils;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;
import quavovo.dielianw.com.dearloverw.utils.ViewTool;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 开启命运
 */

public class DestinyActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Registration values copied from the Intent in initData; a missing extra stays null and is
     * put into the upload map as null.
     */
    private String niceName;
    private String birthday;
    private String hight;
    private String weight;
    private String like;
    private String sex;
    private String hunyin;
    private String school;
    private String provinceId;
    private String cityId;
    private String areaId;
    private String phone;
    private String smscode;
    private String pword;
    private PopupWindow popupWindow;
    private ImageView upImg;
    /**
     * Target file for the camera shot, set in selectPicFromCamera and read back when request code
     * 4 returns.
     */
    private File mCurrentPhotoFile;

    private Uri imgUri = null;
    private String income;
    /**
     * Preferences file "myloginactivity"; the upload success callback writes "yesagain" here, so
     * it must be opened before any upload starts.
     */
    private SharedPreferences sharedPreferences;
    private String address;
    private String shouru;
    private TextView openDestiny;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_destiny);

        sharedPreferences = getSharedPreferences("myloginactivity",MODE_PRIVATE);
    }

    @Override
    protected void setBar() {
        new ViewTool(this).setToolbarTitle("开启缘分");
    }

    @Override
    protected void findId() {
        upImg = findView(R.id.start_addimg);
        openDestiny = findView(R.id.open_destiny);
    }

    @Override
    protected void initListener() {
        upImg.setOnClickListener(this);
        openDestiny.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // getStringExtra returns null for any key the launching screen did not put, so the keys
        // here must match the sender's.
        Intent it = getIntent();
        niceName = it.getStringExtra("name");
        birthday = it.getStringExtra("birthday");
        hight = it.getStringExtra("hight");
        weight = it.getStringExtra("weight");
        like = it.getStringExtra("like");
        sex = it.getStringExtra("sex");
        hunyin = it.getStringExtra("hunyin");
        school = it.getStringExtra("school");
        provinceId = it.getStringExtra("provinceId");
        cityId = it.getStringExtra("cityId");
        areaId = it.getStringExtra("areaId");
        phone = it.getStringExtra("phone");
        smscode = it.getStringExtra("smscode");
        pword = it.getStringExtra("pword");
        income = it.getStringExtra("income");

        LogUtils.e("name="+ niceName +"--birthday="+ birthday +"--hight="
                + hight +"weight--"+ weight+"--like="
                +like +"---sex="+ sex+"==hunyin="
                +hunyin+"----school="+ school+"----provinceId"
                + provinceId+"----cityId"+ cityId+"----areaId"
                + areaId+"----phone"
                + phone + "----income" + income
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_addimg:
                //上传头像
                showPopupWindow();
                break;
            case R.id.open_destiny:
                // imgPath only becomes non-empty after onActivityResult has resolved a camera or
                // gallery image, so registration cannot be sent without an avatar.
                if (StringUtils.isEmpty(imgPath)) {
                    ToastUtils.showMsg("您还未拍照，请先拍照");
                } else {
                    LogUtils.e("111111111..........");
                    uploadHead(new File(imgPath));
                }
                break;
        }
    }

    /**
     * 显示自定义布局
     */
    @SuppressLint("NewApi")
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.uploadphoto_pupwindow, null);
        Button buttonCamare = (Button) contentView.findViewById(R.id.newschool_camare);
        Button buttonpick = (Button) contentView.findViewById(R.id.newschool_pick);
        Button buttonCancle = (Button) contentView.findViewById(R.id.newschool_cancle);

        MyOnListener myOnListener = new MyOnListener();
        buttonCamare.setOnClickListener(myOnListener);
        buttonpick.setOnClickListener(myOnListener);
        buttonCancle.setOnClickListener(myOnListener);

        // Full-screen, focusable popup; on older platform versions the background drawable is what
        // lets outside touches and Back dismiss it.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Routes popup buttons: camera to selectPicFromCamera, gallery to selectPicFromLocal. Every
     * click, cancel included, ends by dismissing the popup.
     */
    class MyOnListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.newschool_camare:
                    selectPicFromCamera();//拍摄照片
                    break;
                case R.id.newschool_pick:
                    selectPicFromLocal();
                    break;
                case R.id.newschool_cancle:
                    popupWindow.dismiss();
                    break;
                default:
                    break;
            }
            popupWindow.dismiss();
        }
    }
    /**
     * 拍摄照片
     */
    public void selectPicFromCamera() {
        // Without external storage it returns silently: no camera is launched and no message is
        // shown.
        if (!FileUtils.isSDCardAvailable()) {
            return;
        }

        // The path is the external storage root plus "/professor/mypic/" plus
        // FileUtils.getFileName() and "jpg". mkdirs creates the folder so the camera app can write
        // there.
        String picPath = Environment.getExternalStorageDirectory()
                .getPath() + "/professor/mypic/";
        String fileName = FileUtils.getFileName() + "jpg";
        mCurrentPhotoFile = new File(picPath + fileName);
        mCurrentPhotoFile.getParentFile().mkdirs();

        // With EXTRA_OUTPUT the camera writes the full image to mCurrentPhotoFile instead of
        // returning it in the result Intent, which is why the code 4 branch reads the file and
        // ignores data.
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(mCurrentPhotoFile)),
                4);
    }

    /**
     * 从相册选择
     */
    @SuppressLint("NewApi")
    public void selectPicFromLocal() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 2);
    }
    /**
     * Path of the chosen avatar; the empty string means none has been chosen yet.
     */
    String imgPath = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, keeping any earlier imgPath and preview.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            getPicByUri(selectedImage);
                        }
                    }
                    break;
                case 8:
                    if (imgUri != null) {
                        getPicByUri(imgUri);
                    }
                    break;
                case 4:
                    // The existence check covers a camera that reports OK without having written
                    // the file.
                    if (mCurrentPhotoFile != null && mCurrentPhotoFile.exists()) {
                        setImagePhoto(mCurrentPhotoFile.getAbsolutePath());
                        imgPath = mCurrentPhotoFile.getAbsolutePath();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 加载图片
     */
    private void setImagePhoto(String path) {
        //按控件尺寸加载bitmap
        if (upImg != null) {
            Bitmap bitmap = ImageUtils.getBitmapFromSD(path, upImg.getWidth(), upImg.getHeight());
            // A null bitmap leaves the previous preview in place.
            if (bitmap != null) {
                upImg.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * 根据Uri获取图片路径并显示
     */
    public void getPicByUri(Uri selectedImage) {

        // A null projection returns all columns; the DATA column gives a filesystem path for
        // media-store Uris.
        Cursor cursor = getContentResolver().query(selectedImage, null,
                null, null, null);

        if (cursor != null) {
            boolean hasRow = cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // An empty cursor or a provider without a DATA column yields null, so neither imgPath
            // nor the preview changes.
            String picturePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();

            // Also rejects the literal text "null" as a path.
            if (picturePath != null && !picturePath.equals("null")) {
                setImagePhoto(picturePath);
                try {
                    imgPath = picturePath;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            File file = new File(selectedImage.getPath());
            if (file.exists()) {
                imgPath = file.getAbsolutePath();
                setImagePhoto(file.getAbsolutePath());
            }
        }
    }


    private void uploadHead(File file){
        LogUtils.e("22222222222..........");
        // Keys are the server's registration field names, each paired with the matching value
        // taken from the Intent.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile",phone);
        map.put("sex", sex);
        map.put("user_pass", pword);
        map.put("user_nicename", niceName);
        map.put("area_provice", provinceId);
        map.put("area_city", cityId);
        map.put("area", areaId);
        map.put("birthday", birthday);
        map.put("height", hight);
        map.put("monthlyincome", income);
        map.put("education", school);
        map.put("marital_status", hunyin);
        map.put("interest", like);
        map.put("weight", weight);

        LogUtils.e("3333333333..........");

        // Sends the form fields together with the image file, using the file's own name as the
        // upload name.
        OBDHttpUtil.registUpImg("https://www.api-host.example/app.php/User/Index/register", map, file.getName(), file, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged; the user gets no message and can tap open_destiny
                // again.
                LogUtils.e("e........."+e);
            }

            @Override
            public void onResponse(String response, int id) {
                final LoginBean bean = GsonUtil.jsonToBean(response, LoginBean.class);
                LogUtils.e("regist..." + bean.getMsg());
                // Only status 1 counts as success; any other status shows nothing beyond the log
                // line.
                if (bean.getStatus() == 1) {
                    //注册成功 跳转界面
                    Toast.makeText(DestinyActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();

                    // commit writes synchronously, so the value is stored before the login screen
                    // starts.
                    sharedPreferences.edit().putInt("yesagain", 0).commit();

                    startActivity(new Intent(DestinyActivity.this, MyLoginActivity.class));

                    // Finishing removes this screen, so Back from the login screen does not return
                    // to it.
                    finish();
                }
            }
        });
    }
}
