/*
 * Lets the user pick or take an identity photo and upload it to the server with their user id. The
 * photo button opens an overlay, and its upload button opens a full-screen popup offering camera,
 * gallery or cancel. A gallery pick is shown and, if its file path can be resolved, uploaded, then
 * handed to the system crop screen. A camera photo is written to a file on external storage,
 * shown, then cropped. The crop result is looked up and uploaded like a gallery pick. lastPath
 * records the path of the latest upload attempt, is cleared when that upload fails, and the finish
 * text closes the screen only while it is set.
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
import quavovo.dielianw.com.dearloverw.constants.ContantsData;
import quavovo.dielianw.com.dearloverw.utils.DensityUtil;
import quavovo.dielianw.com.dearloverw.utils.FileUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ImageUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

public class NameAttestionActivity extends BaseActivity implements View.OnClickListener {
    private ImageView uploadImageButton;// 上传身份证照片按钮
    private RelativeLayout relativeLayout;
    private ImageView identityPhoto;
    private Button uploadButton;
    private ImageView back;
    private ImageView clear;
    private TextView wancheng;
    /**
     * Built anew by each showPopupWindow call; the popup's buttons dismiss it through
     * MyOnListener.
     */
    private PopupWindow popupWindow;
    private File mCurrentPhotoFile;// 照相机拍照得到的图片
    /**
     * Where the crop screen writes its output; created in cropImage and read when the CROP_IMAGE
     * result arrives.
     */
    private Uri imgUri = null;
    /**
     * Path of the image last sent for upload; null until getPicByUri resolves a path, and reset to
     * null when the upload errors or returns a non-1 status.
     */
    private String lastPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_name_attestion);


    }

    /**
     * No toolbar setup; the layout supplies its own back and finish controls.
     */
    @Override
    protected void setBar() {

    }

    @Override
    protected void findId() {
        uploadImageButton = (ImageView) findViewById(R.id.uploadphoto_imagebutton);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_uploadphoto);

        identityPhoto = (ImageView) findViewById(R.id.identityPhoto);
        uploadButton = (Button) findViewById(R.id.upload_button);
        wancheng = findView(R.id.name_perfrict);
        back = findView(R.id.name_backss);
        clear = findView(R.id.name_clear);
    }

    @Override
    protected void initListener() {
        uploadImageButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        back.setOnClickListener(this);
        wancheng.setOnClickListener(this);
        clear.setOnClickListener(this);
    }

    /**
     * Nothing is loaded up front; work starts only from user clicks.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the upload overlay and hides the finish text; name_clear reverses both.
            case R.id.uploadphoto_imagebutton:
                relativeLayout.setVisibility(View.VISIBLE);
                wancheng.setVisibility(View.INVISIBLE);
                break;
            case R.id.upload_button:
                showPopupWindow();
                break;
            case R.id.name_backss:
                finish();
                break;
            case R.id.name_perfrict:
                // Finishing is allowed once an upload has started and not failed; lastPath is set
                // before the server replies.
                if (lastPath == null) {
                    ToastUtils.showMsg("您还没有上传图片");

                } else finish();
                break;
            case R.id.name_clear:
                relativeLayout.setVisibility(View.GONE);
                wancheng.setVisibility(View.VISIBLE);
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results from the camera, gallery or crop screen are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ContantsData.REQUEST_CODE_LOCAL:
                    // A gallery pick is shown and uploaded (when its path resolves), then the same
                    // URI goes to the crop screen.
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            getPicByUri(selectedImage);
                            cropImage(selectedImage);
                        }

                    }

                    break;
                case ContantsData.REQUEST_CODE_CAMERA:
                    // The camera writes to mCurrentPhotoFile; only an existing file is shown and
                    // then cropped through its file URI.
                    if (mCurrentPhotoFile != null && mCurrentPhotoFile.exists()) {
                        setImagePhoto(mCurrentPhotoFile.getAbsolutePath());
                        cropImage(Uri.fromFile(mCurrentPhotoFile));
                    }
                    break;
                case ContantsData.CROP_IMAGE:
                    // The crop output URI goes through the same lookup as a gallery pick, so it is
                    // shown and uploaded if its path resolves.
                    if (imgUri != null) {
                        getPicByUri(imgUri);
                    }
                    break;
            }
        }
    }

    /**
     * 根据图片 Uri 显示图片，能查到文件路径时一并上传
     */

    public void getPicByUri(Uri selectedImage) {
        // The DATA column holds the file path. An empty cursor, a missing column (index -1), or a
        // null or "null" value leaves picturePath null, and nothing more happens.
        Cursor metaCursor = getContentResolver().query(selectedImage, null, null, null, null);
        if (null != metaCursor) {
            int columnIndex = metaCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String picturePath = metaCursor.moveToFirst() && columnIndex != -1 ? metaCursor.getString(columnIndex) : null;
            metaCursor.close();
            if (picturePath != null && !picturePath.equals("null")) {
                relativeLayout.setVisibility(View.GONE);
                wancheng.setVisibility(View.VISIBLE);
                lastPath = picturePath;
                setImagePhoto(picturePath);
                try {
                    // Exceptions thrown while starting the upload are printed rather than passed
                    // on, so the preview stays.
                    uploadHead(new File(picturePath));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            // Without a cursor the URI's own path is treated as a file path; an existing file is
            // only previewed, not uploaded, and lastPath is left unchanged.
            File file = new File(selectedImage.getPath());
            if (file.exists()) {
                setImagePhoto(file.getAbsolutePath());
            }
        }
    }

    private void uploadHead(File file) {

        ShareUtils share = new ShareUtils(this);
        HashMap<String, String> map = new HashMap();
        map.put("user_id", share.getUserInfo().getUser_info().getUser_id());
        // Sends user_id as a form field and the file under its own name; the reply's status and
        // message sit inside getList().
        OBDHttpUtil.upImg("https://www.app-host.example/app.php/User/Info/identity_auth", map, file.getName(), file, new StringCallback() {
            public void onError(Call call, Exception e, int id) {
                lastPath = null;
                ToastUtils.showMsg("数据请求失败，请稍后重试");
            }

            public void onResponse(String response, int id) {
                UpImageBean bean = GsonUtil.jsonToBean(response, UpImageBean.class);
                // The server message is shown either way; any status other than 1 also clears
                // lastPath so finishing is blocked again.
                if (bean.getList().getStatus() == 1) {
                    Toast.makeText(NameAttestionActivity.this, bean.getList().getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    lastPath = null;
                    Toast.makeText(NameAttestionActivity.this, bean.getList().getMsg(), Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    private void setImagePhoto(String path) {
        relativeLayout.setVisibility(View.GONE);
        if (uploadImageButton != null) {
            // The bitmap is decoded for the button's current size; a null result leaves the
            // previous image in place.
            Bitmap bitmap = ImageUtils.getBitmapFromSD(path, uploadImageButton.getWidth(),
                    uploadImageButton.getHeight());
            if (bitmap != null) {
                uploadImageButton.setImageBitmap(bitmap);
            }
        }

    }

    @SuppressLint("NewApi")
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(NameAttestionActivity.this).inflate(R.layout.uploadphoto_pupwindow, null);
        Button buttonCamare = (Button) contentView.findViewById(R.id.newschool_camare);
        Button buttonpick = (Button) contentView.findViewById(R.id.newschool_pick);
        Button buttonCancle = (Button) contentView.findViewById(R.id.newschool_cancle);
        MyOnListener myOnListener = new MyOnListener();
        buttonCamare.setOnClickListener(myOnListener);
        buttonpick.setOnClickListener(myOnListener);
        buttonCancle.setOnClickListener(myOnListener);
        // A full-screen, focusable popup; the background drawable together with outside touch lets
        // a tap outside dismiss it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置好参数之后再show
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // Shown anchored to the bottom centre of the window's decor view.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    class MyOnListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Whichever button is pressed, the popup closes afterwards, the overlay is hidden and
            // the finish text returns.
            switch (v.getId()) {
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
            popupWindow.dismiss();
            relativeLayout.setVisibility(View.GONE);
            wancheng.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 拍照选择图
     */
    public void selectPicFromCamera() {
        // Without usable external storage this method does nothing, and no camera is launched.
        if (FileUtils.isSDCardAvailable()) {
            String picPath = Environment.getExternalStorageDirectory().getPath() + "/professor/mypic/";
            String fileName = FileUtils.getFileName() + "jpg";
            mCurrentPhotoFile = new File(picPath + fileName);
            // The folder is created so the camera can write the file; the path stays in
            // mCurrentPhotoFile for onActivityResult.
            mCurrentPhotoFile.getParentFile().mkdirs();
            // 启动照相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to that file; the result intent's
            // data is not read.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, ContantsData.REQUEST_CODE_CAMERA);
        }
    }

    /**
     * 从本地选择图
     */
    @SuppressLint("NewApi")
    public void selectPicFromLocal() {

        // 启动系统图片选择
        Intent intent;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // android4.4的API
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            // 4.4以上
            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, ContantsData.REQUEST_CODE_LOCAL);
    }

    private void cropImage(Uri srcUri) {
        // Requests a square 1:1 crop of 90dp converted to pixels on each side, written to a fresh
        // imgUri instead of returned in the intent (return-data false); each call replaces imgUri.
        Intent inImage = new Intent("com.android.camera.action.CROP");
        inImage.setDataAndType(srcUri, "image/*");
        inImage.putExtra("crop", "true");
        inImage.putExtra("aspectX", 1);
        inImage.putExtra("aspectY", 1);
        inImage.putExtra("outputX", DensityUtil.dip2px(this, 90));
        inImage.putExtra("outputY", DensityUtil.dip2px(this, 90));
        imgUri = ImageUtils.createImagePathUri(this);
        inImage.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        inImage.putExtra("return-data", false);
        startActivityForResult(inImage, ContantsData.CROP_IMAGE);
    }


}
