package com.seltarel.light2345.baseservice.utils;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

/**
 * For activities that override onBackPressed without calling super: hands the back press to the
 * callbacks registered with the activity's OnBackPressedDispatcher (for example a fragment back
 * stack), if one of them is enabled.
 */
public class BackPressHelper {

    /**
     * @return true when an enabled callback took the back press
     */
    public static boolean interceptBack(Activity activity) {
        if (!(activity instanceof ComponentActivity)) {
            return false;
        }
        OnBackPressedDispatcher dispatcher = ((ComponentActivity) activity).getOnBackPressedDispatcher();
        if (!dispatcher.hasEnabledCallbacks()) {
            return false;
        }
        dispatcher.onBackPressed();
        return true;
    }
}
