/*
 * Queries the media store for images, shows them in a grid with a check mark on chosen ones, and
 * lets the user toggle up to PublicWay.num of them. Selection lives in two places kept in step:
 * each ImageItem's isSelected flag, which the adapter reads, and the selected list, which the
 * button count and the final copy read. Finishing copies selected into Bimp.tempSelectBitmap,
 * while backing out clears that list; both paths restart the caller with an uploadtag extra and
 * finish. Res must be initialised before this screen opens, because showCount and the limit toast
 * read strings through it.
 */
package quavovo.dielianw.com.dearloverw.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.photo.util.Bimp;
import quavovo.dielianw.com.dearloverw.photo.util.ImageItem;
import quavovo.dielianw.com.dearloverw.photo.util.PublicWay;
import quavovo.dielianw.com.dearloverw.photo.util.Res;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.MainActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MyCenterActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册：列出手机里的图片，选几张放进Bimp.tempSelectBitmap，
 * 完成后回到打开相册的界面（activityIntentTag 0 主页，1 我的资料），由它上传
 */
public class AlbumActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 1 returns to MyCenterActivity; 0, which is also the default when the extra is missing, or
     * any other value returns to MainActivity.
     */
    private int activityIntentTag;
    private List<ImageItem> dataList = new ArrayList<>();
    /**
     * Chosen items in click order; they are the same objects as in dataList, so remove finds them
     * by reference.
     */
    private final List<ImageItem> selected = new ArrayList<>();
    private Button okButton;
    private AlbumGridAdapter gridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // Registered in PublicWay.activityList; back removes it again before finishing, on both
        // the finish and the cancel path.
        PublicWay.activityList.add(this);
        activityIntentTag = getIntent().getIntExtra("activityIntentTag", 0);

        GridView gridView = (GridView) findViewById(R.id.album_gridview);
        TextView empty = (TextView) findViewById(R.id.album_empty);
        okButton = (Button) findViewById(R.id.album_ok_button);
        findViewById(R.id.album_back).setOnClickListener(this);
        okButton.setOnClickListener(this);

        // Loaded once on the UI thread; the grid shows the empty view when the query finds no
        // image or returns null.
        dataList = loadImages();
        gridAdapter = new AlbumGridAdapter();
        gridView.setAdapter(gridAdapter);
        gridView.setEmptyView(empty);
        gridView.setOnItemClickListener(this);
        // Shows the starting count after the finish label, e.g. "(0/9)" when PublicWay.num is 9.
        showCount();
    }

    /** 手机里的图片，新的在前 */
    private List<ImageItem> loadImages() {
        List<ImageItem> list = new ArrayList<>();
        // Column 0 is the image id and column 1 the file path, matching the getString indexes in
        // the loop.
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // The query may return null; the grid then stays empty instead of failing.
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            item.imageId = cursor.getString(0);
            item.setImagePath(cursor.getString(1));
            list.add(item);
        }
        cursor.close();
        return list;
    }

    private void showCount() {
        okButton.setText(Res.getString(R.string.album_finish) + "(" + selected.size() + "/" + PublicWay.num + ")");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageItem item = dataList.get(position);
        // Tapping a selected image always deselects it, even at the limit. A new selection is
        // refused once selected holds PublicWay.num items: with num 9, a tenth tap only shows the
        // toast and leaves the grid and count unchanged.
        if (item.isSelected) {
            item.isSelected = false;
            selected.remove(item);
        } else if (selected.size() >= PublicWay.num) {
            Toast.makeText(this, Res.getString(R.string.album_only_choose_num) + PublicWay.num, Toast.LENGTH_SHORT).show();
            return;
        } else {
            item.isSelected = true;
            selected.add(item);
        }
        gridAdapter.notifyDataSetChanged();
        showCount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_ok_button:
                // Clearing before the copy makes this selection replace any earlier one instead of
                // being appended to it.
                Bimp.tempSelectBitmap.clear();
                Bimp.tempSelectBitmap.addAll(selected);
                // An empty selection still returns to the caller, but with uploadtag false.
                back(!selected.isEmpty());
                break;
            case R.id.album_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Cancelling also discards any earlier selection, so the caller finds nothing to upload.
        Bimp.tempSelectBitmap.clear();
        back(false);
    }

    /** 打开相册的界面已经关闭，重新打开它；uploadtag为true时它上传选中的图片 */
    private void back(boolean upload) {
        Intent intent = new Intent(this, activityIntentTag == 1 ? MyCenterActivity.class : MainActivity.class);
        intent.putExtra("uploadtag", upload);
        startActivity(intent);
        PublicWay.activityList.remove(this);
        finish();
    }

    private class AlbumGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(AlbumActivity.this).inflate(R.layout.item_album_grid, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.album_image);
            ImageView choose = (ImageView) convertView.findViewById(R.id.album_choose);
            ImageItem item = dataList.get(position);
            // The image is reloaded from its file path on every bind, so a recycled cell shows the
            // right picture; the check mark follows item.isSelected.
            Glide.with(AlbumActivity.this).load(new File(item.getImagePath())).into(image);
            choose.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
