/*
 * Lets the user record a video with the camera app, capped at 8 seconds, or pick one from the
 * device, and then hands it back to the caller. From the returned URI it finds the file path,
 * saves one frame as a PNG in a trip_invita folder on external storage, and reads the length in
 * whole seconds. These go back as "videoPath", "framePicPath" and "videoDuration" before the
 * screen closes; a cancelled or unresolvable choice returns nothing and keeps the screen open.
 */
package quavovo.dielianw.com.dearloverw.utils;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 邀约视频：用相机录一段（最长8秒）或从本地选一段视频，取第一帧存成图片，
 * 把视频路径 "videoPath"、第一帧图片路径 "framePicPath" 和时长（秒）"videoDuration" 交回 InviteActivity
 */
public class YWRecordVideoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both request codes get the same handling in onActivityResult.
     */
    private static final int REQUEST_RECORD = 1;
    private static final int REQUEST_PICK = 2;
    private ImageView iv_back;
    private TextView tv_record;
    private TextView tv_pick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_record = (TextView) findViewById(R.id.tv_record);
        tv_pick = (TextView) findViewById(R.id.tv_pick);
        iv_back.setOnClickListener(this);
        tv_record.setOnClickListener(this);
        tv_pick.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_record:
                Intent record = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // The camera app reads this limit in seconds.
                record.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 8);
                startActivityForResult(record, REQUEST_RECORD);
                break;
            case R.id.tv_pick:
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("video/*");
                startActivityForResult(pick, REQUEST_PICK);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String videoPath = getPath(data.getData());
        // A path exists only for file URIs or for content rows with a _data column; without one
        // nothing is returned.
        if (videoPath == null) {
            return;
        }
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(videoPath);
        // Without a time argument the retriever picks a representative frame from anywhere in the
        // video, or gives null if it cannot.
        Bitmap frame = mmr.getFrameAtTime();
        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/trip_invita");
        dir.mkdirs();
        // The PNG is named after the video file, so "clip.mp4" gives "clip.mp4.png", and picking
        // the same video again overwrites that file.
        File framePic = new File(dir, new File(videoPath).getName() + ".png");
        // With no frame nothing is written, yet the path is still returned.
        if (frame != null) {
            try {
                FileOutputStream out = new FileOutputStream(framePic);
                // PNG is lossless, so the quality value 80 has no effect.
                frame.compress(Bitmap.CompressFormat.PNG, 80, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("framePicPath", framePic.getAbsolutePath());
        // Duration metadata is in milliseconds and is cut to whole seconds: "7800" gives "7", and
        // missing metadata gives "0".
        intent.putExtra("videoDuration", duration == null ? "0" : Long.parseLong(duration) / 1000 + "");
        setResult(RESULT_OK, intent);
        finish();
    }

    /** 文件的路径：file 地址直接取，content 地址查 _data 列 */
    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
            cursor.close();
        }
        return path;
    }
}
