package com.seltarel.light2345.baseservice.utils;

import android.app.Activity;

public class ContextUtils {

    /**
     * @return true for an activity that is neither finishing nor destroyed
     */
    public static boolean isAvailable(Activity activity) {
        return ActivityUtils.isActivityAlive(activity);
    }
}
