/*
 * App-wide statics: the maximum pictures a user may pick and a shared activity list.
 */
package quavovo.dielianw.com.dearloverw.photo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	/**
	 * 设置最多选择图片数
	 */
	public static int num = 9;

	/**
	 * 用来存储N个activity，在退出应用时，finish
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();

}
