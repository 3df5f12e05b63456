/*
 * init sets up logging for the process. start sends the startup ad config request right away when
 * privacy is agreed; otherwise it queues the request in DeferredLaunchTask until runPending is
 * called.
 */
package com.seltarel.light2345.launch;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.seltarel.light2345.ad.helper.AdConfigRequest;
import com.seltarel.light2345.baseservice.common.AppConfig;
import com.seltarel.light2345.permission.PermissionControl;

/**
 * 启动初始化。init 在主进程创建时运行；start 在闪屏运行：启动时要向服务端取的数据
 * （开屏广告策略，下次启动起生效），未同意隐私协议前不发请求，留给 DeferredLaunchTask。
 */
public class LaunchInitializer {

    public static void init() {
        Logger.clearLogAdapters();
        // Clearing the adapters first keeps a second init from adding a second adapter, which
        // would print every log line twice. AppConfig.isDebug is checked on each log call.
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return AppConfig.isDebug;
            }
        });
    }

    public void start() {
        // Wrapping the request in a Runnable lets the same work either run now or wait unchanged
        // in the queue.
        Runnable requests = AdConfigRequest::request;
        if (PermissionControl.isPrivacyAgreed()) {
            requests.run();
        } else {
            DeferredLaunchTask.add(requests);
        }
    }
}
