/*
 * Object pool for DownloadNotification: obtain reuses a recycled holder or creates one, then gives
 * it a fresh builder on the download channel and an id taken from the URL; recycle clears every
 * field and returns the holder to the pool. Both methods synchronize on the class, so the
 * ArrayDeque is never touched by two callers at once.
 */
package com.galdetix.gamezonesdk.core.notification;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galdetix.gamezonesdk.SdkUtils;

import java.util.ArrayDeque;

/**
 * 下载通知的取用与回收；回收的对象清空后留着下次用。
 */
public class DownloadNotificationHelper {
    public static final String CHANNEL_ID = "game_sdk_download";

    private static final ArrayDeque<DownloadNotification> POOL = new ArrayDeque<>();

    public static synchronized DownloadNotification obtain(String url) {
        DownloadNotification holder = POOL.isEmpty() ? new DownloadNotification() : POOL.pop();
        Application app = SdkUtils.application;
        if (app != null) {
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from API 26, and creating an already existing channel again
            // changes nothing, so this runs on each obtain.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        app.getString(com.galdetix.gamezonesdk.R.string.agentweb_file_download),
                        NotificationManager.IMPORTANCE_LOW));
            }
            holder.notificationManager = manager;
            // When the application is null these stay null, because recycle cleared them.
            holder.builder = new NotificationCompat.Builder(app, CHANNEL_ID);
        }
        // The same URL always gives the same id, so updates replace one notification instead of
        // adding more; a null URL uses 0.
        holder.notificationId = url == null ? 0 : url.hashCode();
        return holder;
    }

    public static synchronized void recycle(DownloadNotification holder) {
        holder.builder = null;
        holder.fileName = null;
        holder.notificationManager = null;
        holder.notificationId = 0;
        // There is no size limit, so the pool grows to the peak number of holders in use at once.
        POOL.push(holder);
    }
}
