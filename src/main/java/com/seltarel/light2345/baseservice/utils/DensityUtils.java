/*
 * Converts between dp and pixels using the given context's display density, rounding to the
 * nearest pixel. Screen width and height come from the system resources rather than from a
 * context.
 */
package com.seltarel.light2345.baseservice.utils;

import android.content.Context;
import android.content.res.Resources;

public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds half up for positive values: 10 dp at density 2.75
        // gives 27.5 + 0.5, which truncates to 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
