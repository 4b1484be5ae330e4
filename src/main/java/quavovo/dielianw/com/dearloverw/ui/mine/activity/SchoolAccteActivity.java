/*
 * Lets the user pick a photo from the camera or the gallery, shows it on screen and uploads it
 * together with the stored user id. Tapping the upload button opens a popup whose listener starts
 * the camera or a picker under a request code. onActivityResult routes each result by that code,
 * either through getPicByUri or straight to setImagePhoto and uploadHead. The camera path relies
 * on mCurrentPhotoFile, which is set before the camera starts and read when it returns; the crop
 * path uses imgUri in the same way. Several handlers toggle relativeLayout and wancheng so that
 * only one of them is visible at a time.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.UpImageBean;
import quavovo.dielianw.com.dearloverw.utils.DensityUtil;
import quavovo.dielianw.com.dearloverw.utils.FileUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ImageUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.ViewTool;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 学历认证
 */
public class SchoolAccteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tapping this image opens the upload panel, and the chosen photo is drawn into it at the
     * view's current size.
     */
    private ImageView uploadImageButton;// 上传照片
    /**
     * Panel with the upload choices; it is shown only after the image is tapped, and hidden again
     * after a pick, a clear or any popup button.
     */
    private RelativeLayout relativeLayout;
    private ImageView identityPhoto;
    private Button uploadButton;
    /**
     * Hidden while the panel is open and visible otherwise; tapping it just finishes the activity.
     */
    private TextView wancheng;
    private ImageView back,clear;

    /**
     * Created anew on every showPopupWindow call and dismissed by MyOnListener.
     */
    private PopupWindow popupWindow;

    /**
     * Codes 2, 4 and 8 are distinct, so onActivityResult can tell which started activity is
     * returning.
     */
    public static final int REQUEST_CODE_LOCAL = 2; // 来自从本地选择
    public static final int REQUEST_CODE_CAMERA = 4; // 来自相机
    public static final int CROP_IMAGE = 8; // 裁剪图片
    /**
     * Set in selectPicFromCamera before the camera starts; the camera writes into this file, and
     * the REQUEST_CODE_CAMERA branch reads it.
     */
    private File mCurrentPhotoFile;
    /**
     * Destination chosen by cropImage; read back only when CROP_IMAGE returns.
     */
    private Uri imgUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_school_accte);
    }

    @Override
    protected void setBar() {
        new ViewTool(this).setToolbarTitle("学历认证");
    }

    @Override
    protected void findId() {
        uploadImageButton = (ImageView) findViewById(R.id.school_uploadphoto_imagebutton);
        relativeLayout = (RelativeLayout) findViewById(R.id.school_relativeLayout_uploadphoto);
        identityPhoto = (ImageView) findViewById(R.id.school_identityPhoto);
        uploadButton = (Button) findViewById(R.id.school_upload_button);
        wancheng = findView(R.id.school_perfrict);
        back = findView(R.id.school_back);
        clear = findView(R.id.school_clear);
    }

    @Override
    protected void initListener() {
        uploadImageButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        back.setOnClickListener(this);
        wancheng.setOnClickListener(this);
        clear.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results fall through with no change to the screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LOCAL:
                    // 直接读取本地照片
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            getPicByUri(selectedImage);
                        }
                    }
                    break;
                // The camera was given its output file through EXTRA_OUTPUT, so the result intent
                // is not used; the file's existence shows that a photo was taken.
                case REQUEST_CODE_CAMERA:
                    // 读取相机返回的照片
                    if (mCurrentPhotoFile != null && mCurrentPhotoFile.exists()) {
                        setImagePhoto(mCurrentPhotoFile.getAbsolutePath());
                        uploadHead(mCurrentPhotoFile);
                    }
                    break;
                case CROP_IMAGE:
                    if (imgUri != null) {
                        getPicByUri(imgUri);
                    }
                    break;
            }
        }
    }


    /**
     * Sends the file as a multipart upload under its own name, with user_id taken from the stored
     * user info. A toast appears only when the reply's status is 1; other statuses show nothing.
     */
    private void uploadHead(File img) {
        ShareUtils shareUtils = new ShareUtils(this);
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", shareUtils.getUserInfo().getUser_info().getUser_id());
        OBDHttpUtil.upImg("https://www.app.example/app.php/User/Info/education_auth", param, img.getName(), img, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(SchoolAccteActivity.this, "数据请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                UpImageBean bean = GsonUtil.jsonToBean(response, UpImageBean.class);
                if (bean.getList().getStatus() == 1) {
                    Toast.makeText(SchoolAccteActivity.this, bean.getList().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Turns a picked URI into a file path through the MediaStore DATA column and reads only the
     * first row. The path stays null when the cursor is empty or the provider lacks that column.
     * If the resolver returns no cursor, the URI's own path is used as the file path instead.
     */
    public void getPicByUri(Uri selectedImage) {
        Cursor c = this.getContentResolver().query(selectedImage, null, null, null, null);
        if (c != null) {
            int columnIndex = c.getColumnIndex(MediaStore.Images.Media.DATA);
            String picturePath = c.moveToFirst() && columnIndex != -1 ? c.getString(columnIndex) : null;
            c.close();
            // Also rejects the literal text "null" that some providers store in place of a path.
            if (picturePath != null && !picturePath.equals("null")) {

                relativeLayout.setVisibility(View.GONE);
                wancheng.setVisibility(View.VISIBLE);
                setImagePhoto(picturePath);
                // Any exception raised while starting the upload is only logged; the preview stays
                // on screen.
                try {
                    uploadHead(new File(picturePath));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } else {
            // Fallback path: the panel and finish label are left as they are here, unlike the
            // cursor branch above.
            File file = new File(selectedImage.getPath());
            if (file.exists()) {
                setImagePhoto(file.getAbsolutePath());
                try {
                    uploadHead(file);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Decodes the file scaled to the image view's current width and height. If decoding gives
     * null, the previous picture stays.
     */
    private void setImagePhoto(String filePath) {
        relativeLayout.setVisibility(View.GONE);
        if (uploadImageButton != null) {
            Bitmap bp = ImageUtils.getBitmapFromSD(filePath, uploadImageButton.getWidth(),
                    uploadImageButton.getHeight());
            if (bp != null) {
                uploadImageButton.setImageBitmap(bp);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.school_back:
                finish();
                break;
            // Both back and the finish label just close the screen; nothing is sent from here.
            case R.id.school_perfrict:
                finish();
                break;
            case R.id.school_uploadphoto_imagebutton:
                relativeLayout.setVisibility(View.VISIBLE);
                wancheng.setVisibility(View.INVISIBLE);
                break;
            case R.id.school_clear:
                relativeLayout.setVisibility(View.GONE);
                wancheng.setVisibility(View.VISIBLE);
                break;

            case R.id.school_upload_button:
                showPopupWindow();
                break;
            default:
                break;
        }
    }

    private void showPopupWindow() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.uploadphoto_pupwindow, null);
        // 设置按钮的点击事件
        Button buttonCamare = (Button) contentView.findViewById(R.id.newschool_camare);
        Button buttonpick = (Button) contentView.findViewById(R.id.newschool_pick);
        Button buttonCancle = (Button) contentView.findViewById(R.id.newschool_cancle);

        MyOnListener listener = new MyOnListener();
        buttonCamare.setOnClickListener(listener);
        buttonpick.setOnClickListener(listener);
        buttonCancle.setOnClickListener(listener);

        // The last argument makes the popup focusable, so it takes key events. Both FILL_PARENT
        // sizes make it cover the whole window.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);

        popupWindow.setTouchable(true);


        // A non-null background is what lets outside touches and the back key dismiss a
        // PopupWindow on older Android releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOutsideTouchable(true);

        // Anchored to the decor view, so it does not depend on any particular child view having
        // been laid out.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Handles the popup's buttons and works on the enclosing activity's fields.
     */
    class MyOnListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.newschool_camare:
                    selectPicFromCamera();

                    break;
                case R.id.newschool_pick:
                    selectPicFromLocal();
                    break;
                case R.id.newschool_cancle:
                    popupWindow.dismiss();
                    break;
            }
            // Runs after every button, so the popup closes and the panel hides while the camera or
            // picker is starting.
            popupWindow.dismiss();
            relativeLayout.setVisibility(View.GONE);
            wancheng.setVisibility(View.VISIBLE);
        }

        /**
         * 从相机获取
         */
        public void selectPicFromCamera() {
            // Without external storage it returns silently, and no camera is started.
            if (!FileUtils.isSDCardAvailable()) {
                return;
            }
            // The photo path lies under external storage; the file name is whatever
            // FileUtils.getFileName returns with "jpg" appended.
            String savePath = Environment.getExternalStorageDirectory().getPath() + "/professor/mypic/";
            String fullfileName = FileUtils.getFileName() + "jpg";
            mCurrentPhotoFile = new File(savePath + fullfileName);

            // Creates any missing folders so the camera can write the file; the boolean result is
            // ignored.
            mCurrentPhotoFile.getParentFile().mkdirs();

            startActivityForResult(
                    new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile)),
                    REQUEST_CODE_CAMERA);
        }

        /**
         * 从图库获取图片
         */
        @SuppressLint("NewApi")
        public void selectPicFromLocal() {
            Intent intent;
            // Before KitKat a GET_CONTENT chooser filtered to images is used. From KitKat on,
            // ACTION_PICK on MediaStore external images is used. In both cases getPicByUri handles
            // the returned URI.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");

            } else {
                intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            }
            startActivityForResult(intent, REQUEST_CODE_LOCAL);
        }

        /**
         * Asks a crop activity for a 1:1 crop whose output size is 90dp, converted to pixels, on
         * each side. The result is written to a new URI from ImageUtils, and the CROP_IMAGE branch
         * loads it from imgUri.
         */
        private void cropImage(Uri uri) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);

            intent.putExtra("outputX", DensityUtil.dip2px(SchoolAccteActivity.this, 90));
            intent.putExtra("outputY", DensityUtil.dip2px(SchoolAccteActivity.this, 90));

            imgUri = ImageUtils.createImagePathUri(SchoolAccteActivity.this);
            // 将剪切的图片保存到目标Uri中

            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            // With return-data false the cropped image is not sent back inline in the result
            // intent; only the EXTRA_OUTPUT destination receives it.
            intent.putExtra("return-data", false);
            startActivityForResult(intent, CROP_IMAGE);
        }
    }


}
