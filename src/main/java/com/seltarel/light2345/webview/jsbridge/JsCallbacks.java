/*
 * Holds public string constants that name callbacks, as plain names without the jsCallJava prefix
 * that the action names use. Like the action constants, they are compile-time constants copied
 * into the classes that read them, and no two values are equal.
 */
package com.seltarel.light2345.webview.jsbridge;

public class JsCallbacks {
    public static final String DOWNLOAD_PROGRESS = "downloadProgress";
    public static final String INIT_PAGE = "initPage";
    public static final String NOTIFY_SPLASH_AD_STATUS = "notifySplashAdStatus";
    public static final String NOTIFY_BANNER_AD_STATUS = "notifyBannerAdStatus";
    public static final String NOTIFY_REWARD_VIDEO_STATUS = "notifyRewardVideoStatus";
    public static final String NOTIFY_REWARD_VIDEO_FINISH = "notifyRewardVideoFinish";
    public static final String NOTIFY_REWARD_VIDEO_CLOSE = "notifyRewardVideoClose";
    public static final String NOTIFY_FULL_VIDEO_AD_STATUS = "notifyFullVideoAdStatus";
    public static final String NOTIFY_INTERSTITIAL_AD_STATUS = "notifyInterstitialAdStatus";
    public static final String NOTIFY_INTERSTITIAL_FULL_AD_STATUS = "notifyInterstitialFullAdStatus";
    public static final String NOTIFY_NATIVE_EXPRESS_AD_STATUS = "notifyNativeExpressAdStatus";
    public static final String NOTIFY_DRAW_FEED_AD_STATUS = "notifyDrawFeedAdStatus";
    public static final String SAVE_IMAGE_CALLBACK = "saveImageCallback";
    /**
     * The only value in this class that begins with a capital letter; string matching is
     * case-sensitive, so the capital W must be kept.
     */
    public static final String WEI_XIN_AUTH_RESULT = "WeiXinAuthResult";
    public static final String SHARE_CALLBACK = "shareCallback";
    /**
     * Only a string that happens to equal an Android lifecycle method name; holding it calls
     * nothing by itself.
     */
    public static final String ON_PAUSE = "onPause";
    public static final String ON_STOP = "onStop";
    public static final String REFRESH_JS_DATA = "refreshJsData";
    public static final String DIALOG_CLICK_CALLBACK = "dialogClickCallback";
    public static final String REMIND_CALLBACK = "remindCallback";
    public static final String SYNC_AD_DATA = "syncAdData";
    public static final String SYNC_NATIVE_VIEW_SIZE = "syncNativeViewSize";
    public static final String SYNC_TRIAL_CENTER_INFO = "syncTrialCenterInfo";
    public static final String SHOW_IN_COME = "showInCome";
}
