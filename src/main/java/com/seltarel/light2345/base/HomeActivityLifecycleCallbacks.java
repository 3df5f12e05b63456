package com.seltarel.light2345.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 跟踪应用在前台还是后台：最后一个页面停止时记下进入后台的时间；从后台回到前台时，
 * 按在后台的时长尝试热启动广告。
 */
public class HomeActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private int startedCount;
    private long backgroundTime;

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1 && backgroundTime > 0) {
            long appInBackgroundTime = System.currentTimeMillis() - backgroundTime;
            backgroundTime = 0;
            // the hot-start ad: new AdDisplayHelper().tryShowHotStartAd(activity, appInBackgroundTime),
            // once AdDisplayHelper comes into the build (issue 11, second round)
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0 && !activity.isChangingConfigurations()) {
            backgroundTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
