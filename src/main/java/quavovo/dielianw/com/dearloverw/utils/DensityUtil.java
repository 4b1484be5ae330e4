/*
 * Converts dp to pixels; dp2px is another name for dip2px.
 */
package quavovo.dielianw.com.dearloverw.utils;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds the result: 3dp at density 1.5 is 4.5, plus 0.5
        // gives 5px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }
}
