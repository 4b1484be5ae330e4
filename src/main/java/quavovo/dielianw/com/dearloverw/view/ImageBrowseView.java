/*
 * A screen that shows a picture list from a start position and exposes its Intent and Context.
 */
package quavovo.dielianw.com.dearloverw.view;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public interface ImageBrowseView {
    void setImageBrowse(List<String> selectPics, int currentPosition);
    Intent getDataIntent();
    Context getMyContext();
}
