/*
 * Every process runs the shared start-up and router setup, then only the process named after the
 * package runs main-process start-up.
 */
package com.seltarel.light2345.base;

import android.app.Application;
import android.text.TextUtils;

import com.seltarel.light2345.baseservice.arouter.RouterNavigator;
import com.seltarel.light2345.baseservice.utils.ProcessUtils;

/**
 * 应用的 Application：启动工作交给 HomeApplicationLike，主进程与其他进程各做各的；ARouter 在此初始化。
 */
public class HomeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        HomeApplicationLike applicationLike = new HomeApplicationLike();
        applicationLike.onCreate(this);
        RouterNavigator.init(this);
        // The main process's name equals the package name; any other process takes the else
        // branch.
        if (TextUtils.equals(ProcessUtils.getProcessName(this), getPackageName())) {
            applicationLike.onCreateSelfThread(this);
        } else {
            applicationLike.onCreateNotMainProcess(this);
        }
    }
}
