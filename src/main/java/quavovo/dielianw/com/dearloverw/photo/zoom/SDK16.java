/*
 * Calls View.postOnAnimation, available from API 16, to run a task on the next animation frame.
 */
package quavovo.dielianw.com.dearloverw.photo.zoom;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}

}
