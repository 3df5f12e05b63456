/*
 * Static entry point the host app calls. init stores the Application in SdkUtils, gives the shared
 * GameZoneManager singleton an AddictionManager if it has none, and marks it initialized. The
 * setters only write host callbacks into fields of that same singleton, so they work before or
 * after init. SdkUtils reads those fields when a page calls in, and replies 416 to a page call
 * whose callback is still unset. onLoginChanged and notifyRouterExtra push events to the game
 * WebView that SdkEventManager currently holds. The open methods hand an address to GameFragment
 * or GameActivity.
 */
package com.galdetix.gamezonesdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.galdetix.gamezonesdk.bean.PageConfig;
import com.galdetix.gamezonesdk.core.addiction.AddictionManager;
import com.galdetix.gamezonesdk.game.IAdConfigCallback;
import com.galdetix.gamezonesdk.game.IConfigCallback;
import com.galdetix.gamezonesdk.game.IWxAuthorizeProcessor;
import com.galdetix.gamezonesdk.game.LoginCallback;
import com.galdetix.gamezonesdk.game.share.IShareProcessor;
import com.galdetix.gamezonesdk.game.ui.GameActivity;
import com.galdetix.gamezonesdk.game.ui.GameFragment;
import com.galdetix.gamezonesdk.plugin.xjy.ConfigHolder;
import com.galdetix.gamezonesdk.plugin.xjy.XjyConfig;
import com.galdetix.gamezonesdk.scheme.SchemeManager;
import com.galdetix.gamezonesdk.web.SdkEventManager;

import org.json.JSONObject;

/**
 * 游戏 SDK 的入口：宿主先 init，再设置各回调，然后打开游戏页。
 * 给当前游戏页的事件：loginChanged {"isLogin":..}，routerExtra（宿主路由带来的数据，原样）。
 */
public class GameSDK {
    /**
     * Stays empty until the three-argument init sets it; the single-argument init leaves it
     * unchanged.
     */
    public static String appId = "";

    public static void init(Application app) {
        SdkUtils.setApplication(app);
        GameZoneManager manager = GameZoneManager.getInstance();
        // The AddictionManager is only created when none exists, so calling init again keeps the
        // existing one and its state.
        if (manager.addictionManager == null) {
            manager.addictionManager = new AddictionManager();
        }
        // Set last, after the Application has been stored in SdkUtils.
        manager.initialized = true;
    }

    /** hostId 为宿主渠道，页面经 jsCallJavaGetHostChannel 取得。 */
    public static void init(String appId, String hostId, Application app) {
        GameSDK.appId = appId;
        // The host channel is kept on the manager as extraInfo.
        GameZoneManager.getInstance().extraInfo = hostId;
        // Delegating after storing the ids means they are in place before the manager is flagged
        // as initialized.
        init(app);
    }

    public static boolean isDebug() {
        Application app = SdkUtils.application;
        // Returns false before init because no Application is stored yet. SdkUtils.isCacheEnabled
        // uses this to turn off web caching for debuggable builds.
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void setLoginCallback(LoginCallback callback) {
        GameZoneManager.getInstance().loginCallback = callback;
    }

    public static void setWxAuthorizeProcessor(IWxAuthorizeProcessor processor) {
        GameZoneManager.getInstance().wxAuthorizeProcessor = processor;
    }

    public static void setShareProcessor(IShareProcessor processor) {
        GameZoneManager.getInstance().shareProcessor = processor;
    }

    public static void setConfigCallback(IConfigCallback callback) {
        GameZoneManager.getInstance().configCallback = callback;
    }

    public static void setAdConfigCallback(IAdConfigCallback callback) {
        GameZoneManager.getInstance().adConfigCallback = callback;
    }

    public static void setEnableStep(boolean enable) {
        GameZoneManager.getInstance().stepSwitchOpen = enable;
    }

    public static void onLoginChanged() {
        LoginCallback callback = GameZoneManager.getInstance().loginCallback;
        try {
            JSONObject json = new JSONObject();
            // With no login callback the page is still told isLogin false rather than getting no
            // event.
            json.put("isLogin", callback != null && callback.isLogin());
            // The catch also covers an exception thrown by the host's isLogin, so a login change
            // never propagates an error to the caller.
            SdkUtils.sendWebEvent(SdkEventManager.getInstance().getGameWebView(), "loginChanged", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 记为 scheme 数据（页面可经步数查询取得），并交给当前游戏页。 */
    public static void notifyRouterExtra(String params) {
        // Stored before sending, so the data is kept even when no game WebView is current and the
        // event itself is dropped.
        SchemeManager.getInstance().schemeConfig.data = params;
        SdkUtils.sendWebEvent(SdkEventManager.getInstance().getGameWebView(), "routerExtra", params);
    }

    /** 游戏 tab：sceneId 为游戏页地址。 */
    public static GameFragment openFragmentWithParams(String sceneId, PageConfig config) {
        // Only sceneId and config come from the caller; the remaining arguments to
        // GameFragment.show are fixed.
        return GameFragment.show(sceneId, config, null, null, false, true);
    }

    public static void openNewPage(Context context, String sceneId, boolean playExitAd) {
        GameActivity.show(sceneId, false, 0, context, "");
    }

    /** 闲玩游戏墙首页（地址见 ConfigHolder）。 */
    public static void openXjyHomePage(Context context, boolean showTitleBar) {
        XjyConfig config = ConfigHolder.getConfig();
        // Without a loaded XjyConfig nothing opens, and the caller gets no signal.
        if (config != null) {
            GameActivity.show(config.homeUrl, false, showTitleBar, false, true, 0, context, "");
        }
    }
}
