/*
 * Offers static setters that write host-app settings and listeners onto the shared
 * GameZoneManager, plus one switch pair that goes to SchemeManager's scheme configuration. Each
 * setter replaces the previous value, and passing null to an object setter stores null. Only
 * setGroupChatSwitch also pushes the change to the game web page that is currently shown.
 */
package com.galdetix.gamezonesdk.bean;

import com.galdetix.gamezonesdk.GameZoneManager;
import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.core.DeviceCallback;
import com.galdetix.gamezonesdk.core.LaunchApmListener;
import com.galdetix.gamezonesdk.web.SdkEventManager;
import com.galdetix.gamezonesdk.core.view.GameWebView;
import com.galdetix.gamezonesdk.scheme.SchemeConfig;
import com.galdetix.gamezonesdk.scheme.SchemeManager;
import com.galdetix.gamezonesdk.game.BlankScreenListener;
import com.galdetix.gamezonesdk.game.DailyTaskDialogListener;
import com.galdetix.gamezonesdk.game.install.Installer;

import org.json.JSONObject;

public class GameSDKConfig {
    // 设置 scheme 拦截时的两个数据开关，配置不存在时忽略
    public static void enableSchemeData(boolean enableJsonData, boolean enableData) {
        // The flags are written onto the config object present now; if SchemeManager's
        // schemeConfig is replaced later, the new object does not carry them.
        SchemeConfig config = SchemeManager.getInstance().schemeConfig;
        if (config != null) {
            config.schemeJsonEnabled = enableJsonData;
            config.schemeDataEnabled = enableData;
        }
    }

    public static void setUserAgent(String userAgent) {
        GameZoneManager.getInstance().userAgent = userAgent;
    }

    public static void setLaunchApmCallback(LaunchApmListener listener) {
        GameZoneManager.getInstance().launchApmListener = listener;
    }

    public static void setDeviceCallback(DeviceCallback deviceCallback) {
        GameZoneManager.getInstance().deviceCallback = deviceCallback;
    }

    public static void setStepSwitchOpen(boolean open) {
        GameZoneManager.getInstance().stepSwitchOpen = open;
    }

    public static void setAppVersionInfo(AppVersionInfo versionInfo) {
        GameZoneManager.getInstance().appVersionInfo = versionInfo;
    }

    public static void setInstaller(Installer installer) {
        GameZoneManager.getInstance().installer = installer;
    }

    public static void setUiConfig(UIConfig config) {
        GameZoneManager.getInstance().uiConfig = config;
    }

    /**
     * Returns whatever setUiConfig last stored, or null if it was never called.
     */
    public static UIConfig getUiConfig() {
        return GameZoneManager.getInstance().uiConfig;
    }

    /**
     * 设置本地的群聊开关，并通知当前网页
     */
    public static void setGroupChatSwitch(boolean isGroupChatSwitch) {
        // The flag is stored before any web work, so it holds even when no page is open or the
        // event fails. When no page is open, no event is sent.
        GameZoneManager.getInstance().groupChatSwitch = isGroupChatSwitch;
        GameWebView webView = SdkEventManager.getInstance().getGameWebView();
        if (webView != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Sends the event "GroupChatSwitch" with a body such as {"status":true}.
                // Exceptions from building or sending it are printed and not rethrown.
                jsonObject.put("status", isGroupChatSwitch);
                SdkUtils.sendWebEvent(webView, "GroupChatSwitch", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setFruitDailyTaskDialog(DailyTaskDialogListener dailyDialog) {
        GameZoneManager.getInstance().dailyTaskDialogListener = dailyDialog;
    }

    public static void setBlankScreenListener(BlankScreenListener listener) {
        GameZoneManager.getInstance().blankScreenListener = listener;
    }
}
