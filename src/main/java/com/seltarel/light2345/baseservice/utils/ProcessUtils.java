/*
 * Finds the name of the current process. On Android 9 and later it asks the platform directly; on
 * older versions it looks for this process id in the activity manager's list of running app
 * processes.
 */
package com.seltarel.light2345.baseservice.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public final class ProcessUtils {

    private ProcessUtils() {
    }

    /** The name of the process this code runs in, or null. */
    public static String getProcessName(Context context) {
        // Application.getProcessName exists only from API 28 (P), so older versions need the
        // lookup below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        // Reached when no entry in the list has this process id.
        return null;
    }
}
