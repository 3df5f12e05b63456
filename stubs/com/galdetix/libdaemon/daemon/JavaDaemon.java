package com.galdetix.libdaemon.daemon;

import android.content.Context;

/**
 * Stand-in for the maker's keep-alive library (com.galdetix.libdaemon): no watchdog process; it keeps
 * the service it was told to keep alive and the daemon switch (on until switched off).
 */
public class JavaDaemon {

    private static final JavaDaemon INSTANCE = new JavaDaemon();

    private Context context;
    private String serviceClassName;
    private boolean daemonSwitch = true;

    public static JavaDaemon getInstance() {
        return INSTANCE;
    }

    public void initDaemon(Context context, String serviceClassName) {
        this.context = context.getApplicationContext();
        this.serviceClassName = serviceClassName;
    }

    public void setDaemonSwitch(boolean on) {
        daemonSwitch = on;
    }
}
