/*
 * Holds the route strings used for ARouter navigation and deep-link matching. Slash-prefixed
 * constants are bare route paths, and the constants starting with APP_SCHEME_PREFIX are full
 * scheme URLs. DeepLinkRouter compares incoming paths against several of these with contains.
 */
package com.seltarel.light2345.baseservice.arouter;

public class RouterPaths {
    public static final String MAIN_SHARE_PATH = "/main/share";
    public static final String USER_ACCOUNT_PATH = "/user/account";
    public static final String USER_HELP_CENTER_PATH = "/user/helpCenter";
    public static final String USER_ASSET_DETAIL_PATH = "/user/assetDetail";
    public static final String USER_ABOUT_PATH = "/user/about";
    public static final String LOGIN_SERVICE_PATH = "/login/service";
    public static final String MAIN_LAUNCH_PATH = "/main/launch";
    public static final String MAIN_ACTIVITY_PATH = "/main/activity";
    public static final String MAIN_SERVICE_PATH = "/main/service";
    public static final String SHARE_SERVICE_PATH = "/share/service";
    public static final String PAY_BIND_ALIPAY_PATH = "/pay/bindAliPay";
    public static final String SETTING_ACTIVITY_PATH = "/setting/activity";
    /**
     * The bare form of WEBVIEW_ACTIVITY_URL; openWebView uses it as a path, passing the address in
     * extras.
     */
    public static final String WEBVIEW_ACTIVITY_PATH = "/webView/activity";
    public static final String NET_SERVICE_PATH = "/net/service";
    public static final String PUSH_SERVICE_PATH = "/push/service";
    public static final String PUSH_INFO_PATH = "/push/info";
    public static final String NOTIFICATION_SERVICE_PATH = "/notifacation/service";
    public static final String CERTIFICATION_VERIFY_CODE_PATH = "/certification/verifyCode";
    public static final String EXCHANGE_ACTIVITY_PATH = "/exchange/activity";
    public static final String GAME_XJY_HOME_PATH = "/game/xjyHome";
    public static final String AD_SPLASH_URL = "yzz2345://planet.light/ad/splash";
    public static final String AD_REWARDVIDEO_URL = "yzz2345://planet.light/ad/rewardvideo";
    public static final String AD_INTERSTITIAL_URL = "yzz2345://planet.light/ad/interstitial";
    /**
     * Extends AD_INTERSTITIAL_URL, so any contains-based check must test this constant first.
     */
    public static final String AD_INTERSTITIAL_FULL_URL = "yzz2345://planet.light/ad/interstitialfull";
    public static final String APP_SCHEME_PREFIX = "yzz2345://planet.light";
    /**
     * The scheme form of the web view route; the exchange link adds its webview_url query to it.
     */
    public static final String WEBVIEW_ACTIVITY_URL = "yzz2345://planet.light/webView/activity";
    public static final String AD_FULLVIDEO_URL = "yzz2345://planet.light/ad/fullvideo";
    public static final String USERCENTER_BIND_PHONE_URL = "yzz2345://planet.light/usercenter/bindPhone";


}
