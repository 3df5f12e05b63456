/*
 * A started service that does no work of its own. start launches it, and START_STICKY asks the
 * system to recreate it after killing it; binding is not offered.
 */
package com.seltarel.light2345.daemon;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 保活服务：由 JavaDaemon 与主页启动，被系统杀掉后要求重启（START_STICKY）。
 */
public class DaemonProtectService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, DaemonProtectService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the system restarts a sticky service it calls onStartCommand again with a null
        // intent; this method does not read the intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
