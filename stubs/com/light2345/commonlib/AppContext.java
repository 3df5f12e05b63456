package com.light2345.commonlib;

import android.app.ActivityThread;
import android.content.Context;

/**
 * Replacement for the light2345 commonlib's AppContext: the application's Context, taken from the
 * platform (the process's current Application), so it needs no set-up call.
 */
public class AppContext {

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
