package com.light2345.commonlib.util;

import android.content.res.Resources;

/**
 * Replacement for the light2345 commonlib's ScreenUtils: the screen's size from the platform's
 * display metrics.
 */
public class ScreenUtils {

    /** The screen width in px. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
