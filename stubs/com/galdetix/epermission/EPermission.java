package com.galdetix.epermission;

import android.content.Context;

/**
 * Stand-in for the galdetix EPermission SDK: the app only sets it up (debug switch, context), so it
 * keeps what it is given; nothing here requests permissions.
 */
public class EPermission {

    private static boolean debug;
    private static Context appContext;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
