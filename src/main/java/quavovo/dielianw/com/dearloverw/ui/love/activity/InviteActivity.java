/*
 * Collects the parts of a trip invitation (time range, destination, payment way, a short video
 * with a preview picture, and invitees) and uploads them in one multipart request. Each choice row
 * starts a picker activity for a result, and onActivityResult writes the returned values into
 * fields that sendInvite later puts into the request map. A video comes from one of two places.
 * The recorder sends at once with its own frame and length. A gallery pick is resolved by
 * getFileByUri, its frame is saved as a PNG, and the send button uploads them. Invitee ids are
 * read from App.dayidlist, which onResume also uses to rebuild the shown list.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.SendCustomAdapter;
import quavovo.dielianw.com.dearloverw.bean.InviteBean;
import quavovo.dielianw.com.dearloverw.bean.MyDayListBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.YWRecordVideoActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

public class InviteActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout rl_invite_time;
    private RelativeLayout rl_invite_where;
    private RelativeLayout rl_invite_way;
    private ImageView iv_invite1;
    private ImageView iv_invite2;
    private ImageView iv_add;
    private ImageView vidio;
    private TextView tv_send;
    private RecyclerView rv_invite;
    private RelativeLayout rl_invite;
    private SendCustomAdapter sendCustomAdapter;
    private List<MyDayListBean.DataListBean> list = new ArrayList<>();
    private String name;
    private TextView tv_invite_time;

    private String videoPath;
    private String videoPicth;
    private String videoTime;
    private int requestCode;
    private TextView tv_way;
    private TextView tv_go;

    /**
     * Invitation values filled in by onActivityResult. Any left unchosen stay null and go into the
     * request map as null values.
     */
    private String invita_starttime = null;
    private String invita_endtime = null;
    private String endcity = null;
    private String route_id = null;
    private String type = null;
    /**
     * pic_url and video are set only by the gallery branch (request 4), and the send button needs
     * both of them.
     */
    private File pic_url = null;
    private File video = null;
    /**
     * Whole seconds as text, set by the gallery branch from the video's millisecond duration.
     */
    private String video_len = null;
    private String pic_name;
    /**
     * Rebuilt from App.dayidlist on every sendInvite call.
     */
    private String touid = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        initView();
        initAdapter();
    }

    private void initAdapter() {
        // The adapter wraps the same list instance that onResume clears and refills.
        sendCustomAdapter = new SendCustomAdapter(R.layout.item_send_custom, list);
        sendCustomAdapter.openLoadAnimation();
        rv_invite.setAdapter(sendCustomAdapter);

    }

    private void initView() {
        tv_send = (TextView) findViewById(R.id.tv_send);
        rl_invite_time = (RelativeLayout) findViewById(R.id.rl_invite_time);
        rl_invite_where = (RelativeLayout) findViewById(R.id.rl_invite_where);
        rl_invite_way = (RelativeLayout) findViewById(R.id.rl_invite_way);
        rl_invite = (RelativeLayout) findViewById(R.id.rl_invite);
        rv_invite = (RecyclerView) findViewById(R.id.rv_invite);
        tv_invite_time = (TextView) findViewById(R.id.tv_invite_time);
        // Entries in the list scroll in a horizontal row.
        rv_invite.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        iv_invite1 = (ImageView) findViewById(R.id.iv_invite1);
        iv_invite2 = (ImageView) findViewById(R.id.iv_invite2);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        vidio = (ImageView) findViewById(R.id.vidio);

        tv_way = (TextView) findViewById(R.id.tv_way);
        tv_go = (TextView) findViewById(R.id.tv_go);
        rl_invite_time.setOnClickListener(this);
        rl_invite_where.setOnClickListener(this);
        rl_invite_way.setOnClickListener(this);
        iv_invite1.setOnClickListener(this);
        iv_invite2.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        tv_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_send:
                // Only a gallery pick sets both files. After recording, the upload has already run
                // in onActivityResult, so this check still asks for a video.
                if (pic_url == null || video == null) {
                    Toast.makeText(this, "请先选择视频", Toast.LENGTH_SHORT).show();
                    break;
                }
                Toast.makeText(this, "AAA", Toast.LENGTH_SHORT).show();
                sendInvite(pic_url,video,video_len);
                break;
            case R.id.rl_invite_time:
                Intent i1 = new Intent(this, InviteDateActivity.class);
                // Request codes 5, 2 and 0 here, and 3 and 4 below, choose the branch in
                // onActivityResult that reads the returned extras.
                requestCode = 5;
                startActivityForResult(i1, requestCode);
                break;
            case R.id.rl_invite_where:
                Intent wintent = new Intent(this, InviteWhereActivity.class);
                requestCode = 2;
                startActivityForResult(wintent, requestCode);
                break;
            case R.id.rl_invite_way:
                Intent intent = new Intent(this, InviteWayActivity.class);
                requestCode = 0;
                startActivityForResult(intent, requestCode);
                break;
            case R.id.iv_invite1:
                //模拟拍照录像
                Intent it = new Intent(this, YWRecordVideoActivity.class);
                startActivityForResult(it, 3);
                break;
            case R.id.iv_invite2:
                //上传视频
                Intent intent1 = new Intent(Intent.ACTION_PICK );
                // Limits the picker to video types. The returned Uri is resolved in the request 4
                // branch.
                intent1.setType("video/*");
                startActivityForResult(intent1, 4);
                break;
            case R.id.iv_add:
                // Opened without waiting for a result. The entries shown here are rebuilt from
                // App.daylist and App.dayidlist in onResume instead.
                Intent i=new Intent(this, InviteWhoActivity.class);
                startActivity(i);
                break;
        }
    }
    private void jumpActivity(Class<?> jumpAty) {
        Intent intent = new Intent(this, jumpAty);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed with its back button returns no data, so every field keeps its value.
        if (data != null) {
            // The recorder's video path, frame path and duration text go straight into sendInvite,
            // so pic_url, video and video_len are left unchanged.
            if (requestCode==3) {
                videoPath = data.getStringExtra("videoPath");
                videoPicth = data.getStringExtra("framePicPath");
                videoTime = data.getStringExtra("videoDuration");
                ImageLoader.getInstance().displayImage("file://" + videoPicth, vidio);
                sendInvite(new File(videoPicth),new File(videoPath),videoTime);
            }
            // Request 3 has no case below, so its handling ends with the block above.
            switch (requestCode) {
                case 0:
                String change01 = data.getStringExtra("change01");
                tv_way.setText(change01);
                // Maps the label from InviteWayActivity to a type code: "AA" gives "1", "你买单"
                // gives "3", "我全掏" gives "2". Any other label leaves type as it was.
                if ("AA".equals(change01)){
                    type = "1";
                }else if ("你买单".equals(change01)){
                    type = "3";
                }else if ("我全掏".equals(change01)){
                    type = "2";
                }

                    break;
                case 2:

                    String change02 = data.getStringExtra("change02");
                    String change021 = data.getStringExtra("change021");
                    String change022 = data.getStringExtra("change022");

                    // The extras are stored apart: change022 becomes endcity, change021 becomes
                    // route_id, and change02 is only shown as text.
                    endcity = change022;
                    route_id = change021;
                    tv_go.setText(change02);
                    break;
                case 4:
                    // Only this branch checks RESULT_OK. The other cases accept any result code as
                    // long as data is present.
                    if (resultCode == RESULT_OK && requestCode == 4) {
                        Uri uri = data.getData();
                        file = getFileByUri(uri);  //这个路径就是读取的文件路径
                        // getFileByUri returns null for a scheme other than file or content, or
                        // for a content row without a _data path.
                        if (file == null) {
                            Toast.makeText(getApplicationContext(),"无法读取该视频，请重新选择",Toast.LENGTH_SHORT).show();
                            break;
                        }
                        //获得文件第一帧图片
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        mmr.setDataSource(file.getAbsolutePath());
                        bitmap = mmr.getFrameAtTime();
                        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        // The duration comes as milliseconds in text. For example, "7500" parses
                        // to 7500, and integer division gives video_len "7".
                        int int_duration = Integer.parseInt(duration);
                        video_len = int_duration/1000 + "";
                        // An over-length video only shows a toast. The frame is still shown and
                        // saved, so sending can go ahead.
                        if (int_duration > 8000) {
                            Toast.makeText(getApplicationContext(),"视频时长超过8秒请重新选择",Toast.LENGTH_SHORT).show();
                        }
                        vidio.setImageBitmap(bitmap);
                        SimpleDateFormat formatters = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
                        try {
                            // The fixed file name means each gallery pick overwrites the previous
                            // picture in the trip_invita folder.
                            pic_url = saveBitmapToFile(bitmap,Environment.getExternalStorageDirectory().getAbsolutePath() + "/trip_invita" , "aaa.png");//将得到的图片保存到指定文件下
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 5:
                    // Shows the two values joined by a tilde, e.g. start "A" and finish "B"
                    // display as "A~B", and stores each one separately for the request.
                    String change03 = data.getStringExtra("start")+"~"+data.getStringExtra("finish");
                    tv_invite_time.setText(change03);
                    invita_starttime = data.getStringExtra("start");
                    invita_endtime = data.getStringExtra("finish");
                    break;
            }
        }
    }

    /**
     * Hold the last resolved video file and its extracted frame for the gallery branch.
     */
    private Bitmap bitmap = null;
    private File file;
    /**
     * 保存图片到指定路径
     */
    public static File saveBitmapToFile(Bitmap mBitmap,String filePath, String fileName) throws IOException {
        File f = new File(filePath);
        if (!f.exists()) {
            f.mkdirs();
        }
        File file = new File(f,fileName);

        // Deleting an existing file of the same name first lets each call replace the previous
        // picture.
        if (file.exists()) {
            file.delete();
        }
        f.createNewFile();

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // PNG is lossless, so Android ignores the quality value of 80 for this format.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 80, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }


    /**
     * Builds the form map from the chosen fields and the stored user id, then posts it together
     * with the picture and the video, each uploaded under its own file name.
     */
    public void sendInvite(File picFile, File videoFile,String videoTime){
        String ids = null;
        // Worked example: for ids 7 and 12 the loop gives "null7,12,", and substring(4, length -
        // 1) leaves "7,12". With a null or empty list, touid becomes "".
        for (int i = 0; App.dayidlist != null && i < App.dayidlist.size() ; i++) {
            ids = ids + App.dayidlist.get(i) + ",";
        }
        // ids starts as null, so the leading "null" and the trailing comma are cut off
        touid = ids == null ? "" : ids.substring(4,ids.length() - 1);

        ShareUtils shareUtils=new ShareUtils(this);
        // The sender's user_id comes from the user info saved by ShareUtils.
        UserBean userBean = shareUtils.getUserInfo();
        String user_id = userBean.getUser_info().getUser_id();
        HashMap<String, String> hashMap=new HashMap<String,String>();
        hashMap.put("user_id",user_id);
        hashMap.put("invita_starttime",invita_starttime);
        hashMap.put("invita_endtime",invita_endtime);
        hashMap.put("endcity",endcity);
        hashMap.put("route_id",route_id);
        hashMap.put("type",type);
        hashMap.put("video_len",videoTime);
        hashMap.put("touid",touid);
        OBDHttpUtil.postVideo("https://www.app.example/app.php/app.php?g=Trip&m=Invita&a=invita",hashMap,picFile.getName(), picFile ,videoFile.getName(),videoFile,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        InviteBean inviteBean = GsonUtil.jsonToBean(response , InviteBean.class);
                        // A success toast appears only for status 1. Any other status, or an
                        // error, shows nothing.
                        if (1 == inviteBean.getStatus()) {
                            Toast.makeText(InviteActivity.this,"发布邀约成功",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Shared by every getFileByUri call; each branch overwrites it before use.
     */
    private String path = null;

    /**
     * For a file URI the path is decoded and looked up among MediaStore images; a matching row
     * replaces it with its DATA column. For a content URI the _data column is read. The file is
     * also stored in the video field, which the send button uploads. Any other scheme, or a
     * content URI without a _data path, returns null.
     */
    public File getFileByUri(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(_data=?)", so the path is passed as a bound argument and
                // not spliced into the query text.
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID,
                                MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                // If several rows match, the _ID and DATA of the last row are kept.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {

                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);

                    // index is reused: first it holds the column position, then the row's _ID
                    // value.
                    index = cur.getInt(index);
                    int dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                }
                cur.close();
                // An index of 0 means no row matched. A matching row's content URI is only logged,
                // and the returned file is still built from path.
                if (index != 0) {
                    Uri u = Uri
                            .parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return video = new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] proj = {"_data"};
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            // Reset so that a path left by an earlier call cannot be returned when this query
            // finds nothing.
            path = null;
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("_data");

                path = columnIndex < 0 ? null : cursor.getString(columnIndex);
            }
            cursor.close();
            video = path == null ? null : new File(path);
            return video;
        }
        return null;
    }



    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(App.getRunningActivityName());
        MobclickAgent.onResume(this);
        // Keeps the daylist entries whose uid is in dayidlist, in daylist order. If either list is
        // null, the shown list is empty.
        list.clear();
        if (App.daylist != null && App.dayidlist != null) {
            for (int i = 0 ; i<App.daylist.size() ; i++) {
                if (App.dayidlist.contains(App.daylist.get(i).getUid())) {
                    list.add(App.daylist.get(i));
                }
            }
        }


        // onCreate has already created the adapter, so this check passes on every resume, and a
        // new adapter over the refilled list is set each time.
        if (sendCustomAdapter != null) {
            initAdapter();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page started in onResume under the same running-activity name.
        MobclickAgent.onPageEnd(App.getRunningActivityName());
        MobclickAgent.onPause(this);
    }
}
