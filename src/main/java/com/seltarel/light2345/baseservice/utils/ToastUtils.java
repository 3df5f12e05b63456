package com.seltarel.light2345.baseservice.utils;

import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    /** Shows a short toast; called on the main thread. */
    public static void show(String msg) {
        Toast.makeText(ActivityUtils.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
