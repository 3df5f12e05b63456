package com.seltarel.light2345.baseservice.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Starts another app from a page: the action is the package name, the optional arg the activity
 * class name. Without a class name the package's launcher activity is started.
 */
public final class ActionUtil {

    private ActionUtil() {
    }

    public static void doAction(String action, String arg) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Context context = ActivityUtils.getAppContext();
        PackageManager pm = context.getPackageManager();
        Intent intent;
        if (!TextUtils.isEmpty(arg)) {
            intent = new Intent();
            intent.setClassName(action, arg);
        } else {
            intent = pm.getLaunchIntentForPackage(action);
        }
        if (intent == null || intent.resolveActivity(pm) == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
