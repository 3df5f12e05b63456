/*
 * Holds one shared instance of the SDK's host hooks and settings as public fields, which
 * GameSDKConfig's static setters write and other SDK code reads through getInstance(). The first
 * getInstance() call creates the instance, so settings written before and after it land on the
 * same object. The helper getters derive values from the registered callbacks. When a callback or
 * its data is absent they fall back to null or an empty string, so callers need no null checks of
 * their own.
 */
package com.galdetix.gamezonesdk;

import com.galdetix.gamezonesdk.bean.AppVersionInfo;
import com.galdetix.gamezonesdk.bean.LoginInfo;
import com.galdetix.gamezonesdk.bean.PublicUserInfo;
import com.galdetix.gamezonesdk.bean.UIConfig;
import com.galdetix.gamezonesdk.core.DeviceCallback;
import com.galdetix.gamezonesdk.core.LaunchApmListener;
import com.galdetix.gamezonesdk.core.addiction.AddictionManager;
import com.galdetix.gamezonesdk.core.statistics.DefaultStatisticsTracker;
import com.galdetix.gamezonesdk.core.statistics.StatisticsTracker;
import com.galdetix.gamezonesdk.g.CookieUtils;
import com.galdetix.gamezonesdk.game.BlankScreenListener;
import com.galdetix.gamezonesdk.game.DailyTaskDialogListener;
import com.galdetix.gamezonesdk.game.IAdConfigCallback;
import com.galdetix.gamezonesdk.game.IConfigCallback;
import com.galdetix.gamezonesdk.game.IWxAuthorizeProcessor;
import com.galdetix.gamezonesdk.game.LoginCallback;
import com.galdetix.gamezonesdk.game.install.Installer;
import com.galdetix.gamezonesdk.game.share.IShareProcessor;
import com.tencent.qqmini.proxyimpl.IQqGameAidlInterface;

public class GameZoneManager {

    public boolean initialized = false;

    public static volatile GameZoneManager instance;

    /**
     * Every call takes the class lock before checking, so two threads racing on the first call
     * cannot each create an instance. The volatile field makes the assigned instance visible to
     * later readers.
     */
    public static GameZoneManager getInstance() {
        synchronized (GameZoneManager.class) {
            if (null == instance) {
                instance = new GameZoneManager();
            }
        }
        return instance;
    }

    public LoginCallback loginCallback;
    public IWxAuthorizeProcessor wxAuthorizeProcessor;
    public String extraInfo = "";
    public Installer installer;
    public boolean stepSwitchOpen = true;
    public boolean groupChatSwitch = false;
    public AppVersionInfo appVersionInfo;
    public UIConfig uiConfig;
    public String userAgent;
    public AddictionManager addictionManager;
    public RemoteService remoteService;                       //远端服务
    public IShareProcessor shareProcessor;
    /**
     * Starts as a DefaultStatisticsTracker, so getStatisticsTracker() returns a usable tracker
     * until some code reassigns this public field.
     */
    public StatisticsTracker statisticsTracker = new DefaultStatisticsTracker();
    public LaunchApmListener launchApmListener;
    public DeviceCallback deviceCallback;
    public DailyTaskDialogListener dailyTaskDialogListener;
    public IConfigCallback configCallback;          // 配置接口
    public IAdConfigCallback adConfigCallback;
    public BlankScreenListener blankScreenListener;


    public int getSdkVersion() {
        return 20;
    }

    /**
     * Returns null when no RemoteService has been assigned, and otherwise whatever that service
     * reports.
     */
    public IQqGameAidlInterface getAidlInterface() {
        return remoteService == null ? null : remoteService.getAidlInterface();
    }

    /**
     * Yields "" if no LoginCallback is set or it returns no LoginInfo. Otherwise the raw cookie
     * goes through CookieUtils.formatCookie before it is returned.
     */
    public String getLoginCookie() {
        if (loginCallback != null) {
            LoginInfo info = loginCallback.getLoginInfo();
            if (info != null) {
                return CookieUtils.formatCookie(info.getCookie());
            }
        }
        return "";
    }

    public StatisticsTracker getStatisticsTracker() {
        return statisticsTracker;
    }

    /**
     * Same fallback as getLoginCookie: the result is "" unless both the callback and its
     * PublicUserInfo exist.
     */
    public String getPassId() {
        if (loginCallback != null) {
            PublicUserInfo info = loginCallback.getPublicUserInfo();
            if (info != null) {
                return info.getPassId();
            }
        }
        return "";
    }
}
