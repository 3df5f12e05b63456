/*
 * Replacement for the maker's download library (com.valnelix.downloads): the app's entry, which
 * starts the download engine (x2fi_2) for the application at startup.
 */
package com.valnelix.downloads;

import android.app.Application;
import android.content.Context;

public class DownloadStatusManager {
    private static DownloadStatusManager instance;

    private final Application application;

    private DownloadStatusManager(Context context) {
        application = (Application) context.getApplicationContext();
    }

    public static synchronized DownloadStatusManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadStatusManager(context);
        }
        return instance;
    }

    public void init() {
        x2fi_2.t3je(application);
    }
}
