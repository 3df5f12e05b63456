/*
 * Sets up the upgrade SDK with the app's own dialog makers, then asks the server for the newest
 * version through LoginRequest.send, sending the installed version code. Only a code-200 reply
 * whose versionCode is above the installed one makes the SDK show the upgrade, with the name, log
 * and download URL from the reply. Errors and every other reply are ignored.
 */
package com.seltarel.light2345.sdk;

import android.app.Application;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.seltarel.light2345.baseservice.request.bean.CommonResponse;
import com.seltarel.light2345.baseservice.request.callback.BaseCallback;
import com.seltarel.light2345.baseservice.utils.PackageUtil;
import com.seltarel.light2345.login.request.LoginRequest;
import com.seltarel.light2345.sdk.upgrade.NotWifiDialogMaker;
import com.seltarel.light2345.sdk.upgrade.UpdateDialogMaker;
import com.seltarel.light2345.sdk.upgrade.UpdateDownloadingDialogMaker;
import com.upgrade2345.upgradeui.Upgrade2345;

import java.util.Collections;

/**
 * 升级：把本应用的弹框样式交给升级 SDK，再向服务端查询最新版本（Upgrade_getVersion）；
 * 比已安装的版本新时由 SDK 弹出升级弹框。
 */
public class UpgradeManager {

    /**
     * Gson fills these fields by name from the reply's data.
     */
    static class VersionInfo {
        int versionCode;
        String versionName;
        String updateLog;
        String downloadUrl;
    }

    public static void init(Context context) {
        // The SDK init takes an Application, so the application context is used and cast.
        Context app = context.getApplicationContext();
        Upgrade2345.init((Application) app, new UpdateDialogMaker(), new NotWifiDialogMaker(),
                new UpdateDownloadingDialogMaker());
        int installed = PackageUtil.getVersionCode(app, app.getPackageName());
        LoginRequest.send("Upgrade_getVersion", "upgrade",
                Collections.<String, Object>singletonMap("versionCode", installed),
                new TypeToken<CommonResponse<VersionInfo>>() {
                }.getType(), new BaseCallback<CommonResponse<VersionInfo>>() {
                    @Override
                    public void onSuccess(CommonResponse<VersionInfo> response) {
                        VersionInfo latest = response.getData();
                        // For example, with installed 120 a reply of 121 shows the upgrade, while
                        // a reply of 120 shows nothing.
                        if (response.getCode() == 200 && latest != null && latest.versionCode > installed) {
                            Upgrade2345.showUpgrade(app, latest.versionCode, latest.versionName,
                                    latest.updateLog, latest.downloadUrl);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }
}
