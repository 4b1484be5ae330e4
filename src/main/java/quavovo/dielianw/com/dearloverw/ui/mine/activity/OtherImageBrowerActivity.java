/*
 * Adds a launcher to the inherited image browser for another member's photos: the URL list goes in
 * the "images" extra and the index to open at goes in "position".
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 浏览他人照片：和浏览自己的相册一样左右翻看，从点的那张开始
 */
public class OtherImageBrowerActivity extends ImageBrowseActivity {

    public static void otherStartActivity(Context context, ArrayList<String> images, int position) {
        Intent intent = new Intent(context, OtherImageBrowerActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }
}
