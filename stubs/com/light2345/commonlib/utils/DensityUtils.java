package com.light2345.commonlib.utils;

import android.content.Context;

/**
 * Replacement for the light2345 commonlib's DensityUtils: dp to px with the context's display
 * density.
 */
public class DensityUtils {

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
