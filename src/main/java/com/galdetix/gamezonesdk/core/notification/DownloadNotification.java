/*
 * Pooled holder whose fields are filled by DownloadNotificationHelper.obtain and cleared by
 * recycle, so a reference must not be used after recycling.
 */
package com.galdetix.gamezonesdk.core.notification;

import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

/**
 * 一个下载的通知：同一下载地址用同一个通知 id。
 */
public class DownloadNotification {
    public NotificationCompat.Builder builder;
    public String fileName;
    public NotificationManager notificationManager;
    public int notificationId;
}
