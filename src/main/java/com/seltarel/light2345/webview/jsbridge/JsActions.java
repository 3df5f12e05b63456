/*
 * Holds a flat list of public static string constants, one per bridge action name, and nothing
 * else: no methods, no instance fields and no shared state. Other code reads the fields directly.
 * Nearly every value is the prefix jsCallJava followed by a capitalised action name. No two values
 * are equal, so each constant picks out exactly one action.
 */
package com.seltarel.light2345.webview.jsbridge;

public class JsActions {
    /**
     * As static final String fields set from literals, these are compile-time constants. Java
     * copies each value into every class that reads it, so a changed value here takes effect
     * elsewhere only after those classes are recompiled.
     */
    public static final String JS_QUERY_APP = "jsCallJavaQueryAPP";
    public static final String JS_GET_DATA = "jsCallJavaGetData";
    public static final String JS_SAVE_DATA = "jsCallJavaSaveData";
    public static final String JS_REMOVE_DATA = "jsCallJavaRemoveData";
    public static final String JS_USER_INFO = "jsCallJavaUserInfo";
    public static final String JS_WITHDRAW = "jsCallJavaWithdraw";
    public static final String JS_CLOSE_WEBVIEW = "jsCallJavaCloseWebview";
    public static final String JS_TO_MARKET_DETAIL = "jsCallJavaToMarketDetail";
    public static final String JS_STATISCS = "jsCallJavaStatiscs";
    /**
     * This value is also the start of the JS_SHARE_INCOME and JS_SHARE_ACHIEVEMENT values, so
     * telling the three apart needs a whole-string comparison; a startsWith check for this one
     * would match all three.
     */
    public static final String JS_SHARE = "jsCallJavaShare";
    /**
     * The only value here without the jsCallJava prefix; it begins with handle instead.
     */
    public static final String HANDLE_START_APP_HOME_ACTIVITY = "handleStartAPPHomeActivity";
    public static final String JS_SHARE_INCOME = "jsCallJavaShareIncome";
    public static final String JS_DEFENDER_INFO = "jsCallJavaDefenderInfo";
    public static final String JS_TRIAL_CENTER_INFO = "jsCallJavaTrialCenterInfo";
    public static final String JS_RE_LOGIN = "jsCallJavaReLogin";
    public static final String JS_OPEN_REWARD_VIDEO = "jsCallJavaOpenRewardVideo";
    public static final String JS_APP_VERSION_CODE = "jsCallJavaAppVersionCode";
    public static final String JS_SHOW_DIALOG = "jsCallJavaShowDialog";
    public static final String JS_START_ACTIVITY = "jsCallJavaStartActivity";
    public static final String JS_FEEDBACK = "jsCallJavaFeedback";
    public static final String JS_HANDLE_AD_CLICK = "jsCallJavaHandleAdClick";
    public static final String JS_HANDLE_AD_SHOW = "jsCallJavaHandleAdShow";
    public static final String JS_HANDLE_TRIAL_TASK_CLICK = "jsCallJavaHandleTrialTaskClick";
    public static final String JS_HANDLE_TRIAL_TASK_SHOW = "jsCallJavaHandleTrialTaskShow";
    public static final String JS_ACTIVE_PULL = "jsCallJavaActivePull";
    public static final String JS_QUERY_DOWNLOAD_INFO = "jsCallJavaQueryDownloadInfo";
    public static final String JS_SAVE_DOWNLOAD_INFO = "jsCallJavaSaveDownloadInfo";
    public static final String JS_NETWORK_TYPE = "jsCallJavaNetworkType";
    public static final String JS_UPDATE_USER_INFO = "jsCallJavaUpdateUserInfo";
    /**
     * Deprecation only makes the compiler warn wherever this field is used. The constant still
     * compiles, keeps its value and stays distinct from every other action name.
     */
    @Deprecated
    public static final String JS_GOTO_MAIN_GUIDE = "jsCallJavaGotoMainGuide";
    public static final String JS_LISTEN_BACK = "jsCallJavaListenBack";
    public static final String JS_PRE_DOWNLOAD = "jsCallJavaPreDownload";
    public static final String JS_ACTIVITY_SHARE = "jsCallJavaActivityShare";
    public static final String JS_GET_AD = "jsCallJavaGetAd";
    public static final String JS_SAVE_IMAGE = "jsCallJavaSaveImage";
    public static final String JS_OPEN_INTERSTITIAL_AD = "jsCallJavaOpenInterstitialAd";
    public static final String JS_OPEN_FULL_VIDEO_AD = "jsCallJavaOpenFullVideoAd";
    public static final String JS_JUMP_MODIFY_AVATAR = "jsCallJavaJumpModifyAvatar";
    /**
     * Distinct from JS_DECRYPT_STRING further down and from JS_ENCRYPTION_CASH on the next line;
     * similar names here never mean shared values.
     */
    public static final String JS_ENCRYPT_STRING = "jsCallJavaEncryptString";
    public static final String JS_ENCRYPTION_CASH = "jsCallJavaEncryptionCash";
    public static final String JS_COPY = "jsCallJavaCopy";
    /**
     * Its value spells App, while JS_QUERY_APP spells APP. String equality is case-sensitive, so
     * the two never match each other even though both begin with jsCallJavaQuery.
     */
    public static final String JS_QUERY_APP_USAGE_STATS_INFO = "jsCallJavaQueryAppUsageStatsInfo";
    public static final String JS_QUERY_PACKAGE_USAGE_STATS_PERMISSION = "jsCallJavaQueryPackageUsageStatsPermission";
    public static final String JS_GET_DEVICE_INFO = "jsCallJavaGetDeviceInfo";
    public static final String JS_OPEN_PERMISSION_SETTING = "jsCallJavaOpenPermissionSetting";
    public static final String JS_START_PACKAGE_USAGE_STATS_SETTING = "jsCallJavaStartPackageUsageStatsSetting";
    public static final String JS_JUMP_MODIFY_NICKNAME = "jsCallJavaJumpModifyNickname";
    public static final String JS_COMMON_SHARE = "jsCallJavaCommonShare";
    public static final String JS_HANDLE_BACK = "jsCallJavaHandleBack";
    public static final String JS_GOTO_AUTHORIZE = "jsCallJavaGotoAuthorize";
    public static final String JS_OPEN_GAME_SDK_PAGE = "jsCallJavaOpenGameSdkPage";
    public static final String JS_SHOW_BANNER_AD = "jsCallJavaShowBannerAd";
    public static final String JS_SHOW_DRAW_FEED_AD = "jsCallJavaShowDrawFeedAd";
    /**
     * A separate value from JS_START_ACTIVITY, so an exact match on one never selects the other.
     */
    public static final String JS_NEW_START_ACTIVITY = "jsCallJavaNewStartActivity";
    public static final String JS_SHOW_NATIVE_EXPRESS_AD = "jsCallJavaShowNativeExpressAd";
    public static final String JS_REMOVE_NATIVE_AD = "jsCallJavaRemoveNativeAd";
    public static final String JS_REMOVE_NATIVE_EXPRESS_AD = "jsCallJavaRemoveNativeExpressAd";
    public static final String JS_CANCEL_ACCOUNT_ERROR = "jsCallJavaCancelAccountError";
    public static final String JS_CANCEL_ACCOUNT_SUCCESS = "jsCallJavaCancelAccountSuccess";
    public static final String JS_DECRYPT_STRING = "jsCallJavaDecryptString";
    public static final String JS_CLOSE_AND_NEW_WINDOW = "jsCallJavaCloseAndNewWindow";
    public static final String JS_OPEN_SPLASH_AD = "jsCallJavaOpenSplashAd";
    public static final String JS_GESTURE_CONTROL = "jsCallJavaGestureControl";
    public static final String JS_CUSTOM_NAV_RIGHT_BUTTON = "jsCallJavaCustomNavRightButton";
    public static final String JS_SHARE_ACHIEVEMENT = "jsCallJavaShareAchievement";
    public static final String JS_OPEN_INTERSTITIAL_FULL_AD = "jsCallJavaOpenInterstitialFullAd";
    public static final String JS_LAUNCH_WCHAT_MINI_PROGRAM = "jsCallJavaLaunchWChatMiniProgram";
    public static final String JS_GET_PERMISSION_STATE = "jsCallJavaGetPermissionState";
    /**
     * Last constant; a new action goes in as another field of the same form, with a value unlike
     * every existing one.
     */
    public static final String JS_INVOKE_SOFT_KEYBOARD = "jsCallJavaInvokeSoftKeyboard";
}
