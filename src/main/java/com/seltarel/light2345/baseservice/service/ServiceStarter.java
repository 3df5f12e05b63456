package com.seltarel.light2345.baseservice.service;

import android.app.Activity;

/**
 * A start from the recent-tasks list passes through: the app starts afresh through the main
 * service, with its launch step.
 */
public final class ServiceStarter {

    private ServiceStarter() {
    }

    public static void start(Activity activity) {
        AdServiceProxy.launchHome(activity);
    }
}
