/*
 * Runs the app's process-level startup. onCreate stores the singleton and may start the keep-alive
 * daemon. onCreateSelfThread initialises downloads, launch config, activity lifecycle callbacks,
 * upgrade, anti-cheat, ads, permissions, the game SDK and the H5 SDK, in that order.
 * onCreateNotMainProcess does only a minimal game SDK setup. Every init step uses the inherited
 * mContext.
 */
package com.seltarel.light2345.base;

import android.app.Application;

import com.galdetix.anticheatsdk.AntiCheatClient;
import com.galdetix.epermission.EPermission;
import com.galdetix.libdaemon.daemon.JavaDaemon;
import com.orhanobut.logger.Logger;
import com.seltarel.light2345.baseservice.base.AbstractApplicationLike;
import com.seltarel.light2345.baseservice.common.AppConfig;
import com.seltarel.light2345.baseservice.statistics.StatisticsReporter;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.ProcessUtils;
import com.seltarel.light2345.cloud.CloudConfig;
import com.seltarel.light2345.cloud.CloudConfigViewModel;
import com.seltarel.light2345.launch.LaunchInitializer;
import com.seltarel.light2345.sdk.FastH5Sdk;
import com.seltarel.light2345.sdk.GameSdkHelper;
import com.seltarel.light2345.sdk.UpgradeManager;
import com.seltarel.light2345.sdk.ad.AdManager;
import com.valnelix.downloads.DownloadStatusManager;

public class HomeApplicationLike extends AbstractApplicationLike {

    /**
     * Set in onCreate, so getInstance returns null until onCreate has run.
     */
    private static HomeApplicationLike mHomeApplicationLike;
    private HomeActivityLifecycleCallbacks mHomeBaseActivityLifecycleCallbacks;


    public static HomeApplicationLike getInstance() {
        return mHomeApplicationLike;
    }

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        mHomeApplicationLike = this;
        initDaemonProtectService();
    }

    @Override
    public void onCreateSelfThread(Application application) {
        this.initDownloadStatus();
        this.initConfig();
        this.registerActivityLifecycleCallbacks();
        this.initUpgrade();
        this.initAntiCheat();
        this.initMobAdSdk();
        this.initPermissionSdk();
        this.initGameSdk();
        this.initFastH5Sdk();
    }


    @Override
    public void onCreateNotMainProcess(Application application) {
        // Other processes get only this minimal game SDK setup and none of the SDKs started in
        // onCreateSelfThread.
        GameSdkHelper.initMinimal(application);
    }

    private void initFastH5Sdk() {
        FastH5Sdk.init(mContext, AppConfig.isDebug);
    }

    private void initGameSdk() {


        GameSdkHelper.setup(mContext);
    }

    private void initPermissionSdk() {
        EPermission.setDebug(AppConfig.isDebug);
        EPermission.init(mContext);
    }

    private void initMobAdSdk() {
        AdManager.getInstance().initWhenLaunch(mContext);

    }


    private void initConfig() {
        LaunchInitializer.init();
    }


    private void initDownloadStatus() {
        DownloadStatusManager.getInstance(mContext).init();
    }

    private void initDaemonProtectService() {
        // The daemon starts only when a config comes back and its keep-alive switch is on; a null
        // config or a switched-off flag skips it silently.
        CloudConfig config = CloudConfigViewModel.resolveConfig(null);
        if (config != null && config.isKeepAliveOpen()) {
            Logger.t("KeepAlive").i(">>initDaemonProtectService initDaemon process:" + ProcessUtils.getProcessName(mContext));
            // The service is named by a fully qualified class-name string, so renaming or moving
            // that class means updating this string by hand.
            JavaDaemon.getInstance().initDaemon(mContext, "com.seltarel.light2345.daemon.DaemonProtectService");
        }
    }

    private void registerActivityLifecycleCallbacks() {
        mHomeBaseActivityLifecycleCallbacks = new HomeActivityLifecycleCallbacks();
        // Registering on the application makes these callbacks see every activity created in this
        // process from now on; activities created earlier are not reported.
        mContext.registerActivityLifecycleCallbacks(mHomeBaseActivityLifecycleCallbacks);
    }

    private void initUpgrade() {
        UpgradeManager.init(mContext);
    }

    private void initAntiCheat() {
        // Each object the anti-cheat client hands back is reported to statistics, together with
        // whatever activity ActivityUtils reports as current at that moment.
        AntiCheatClient.init(AppConfig.isDebug, mContext, object -> StatisticsReporter.reportAntiCheat(ActivityUtils.getCurrentActivity(), object));
    }
}
