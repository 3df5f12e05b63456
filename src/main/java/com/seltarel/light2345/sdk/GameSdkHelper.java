/*
 * Connects the host app to the game SDK. The setup method registers UI settings, version and
 * device data, login state, share and Weixin authorization handlers, key-value storage, page
 * routing and ad loading, so the SDK can call back into app services. Most registered hooks are
 * thin adapters: they read app state when the SDK asks, or pass a request to AdManager,
 * ShareController or the deep-link router and translate the app-side events into the SDK's
 * listener methods. Until setup runs, none of these hooks is registered. The public static methods
 * at the end forward page opening, login changes and the step toggle to GameSDK, and several of
 * them swallow any Throwable.
 */
package com.seltarel.light2345.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.reward.RewardItem;
import com.galdetix.gamezonesdk.GameSDK;
import com.galdetix.gamezonesdk.bean.AppVersionInfo;
import com.galdetix.gamezonesdk.bean.DeviceInfo;
import com.galdetix.gamezonesdk.bean.GameSDKConfig;
import com.galdetix.gamezonesdk.bean.LoginInfo;
import com.galdetix.gamezonesdk.bean.PageConfig;
import com.galdetix.gamezonesdk.bean.PublicUserInfo;
import com.galdetix.gamezonesdk.bean.UIConfig;
import com.galdetix.gamezonesdk.game.DrawableCallback;
import com.galdetix.gamezonesdk.game.IAdConfigCallback;
import com.galdetix.gamezonesdk.game.IConfigCallback;
import com.galdetix.gamezonesdk.game.LoginCallback;
import com.galdetix.gamezonesdk.game.ad.GameAbsBannerAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsFullVideoAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsInterstitialAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsInterstitialFullAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsNativeAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsRewardVideoAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsSplashAdListener;
import com.galdetix.gamezonesdk.game.ui.GameFragment;
import com.orhanobut.logger.Logger;
import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.arouter.RouterRequest;
import com.seltarel.light2345.baseservice.arouter.DeepLinkRouter;
import com.seltarel.light2345.baseservice.arouter.RouterNavigator;
import com.seltarel.light2345.baseservice.common.AppConfig;
import com.seltarel.light2345.baseservice.hotpatch.HotPatchConfig;
import com.seltarel.light2345.baseservice.network.cookie.CookieStore;
import com.seltarel.light2345.baseservice.network.params.CommonParams;
import com.seltarel.light2345.baseservice.sdk.EnvSwitchSdkHelper;
import com.seltarel.light2345.baseservice.service.AccountServiceProxy;
import com.seltarel.light2345.baseservice.statistics.EventBuilder;
import com.seltarel.light2345.baseservice.statistics.EventReporter;
import com.seltarel.light2345.baseservice.user.UserManager;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.ResourceUtils;
import com.seltarel.light2345.baseservice.utils.JsonUtils;
import com.seltarel.light2345.baseservice.utils.SpUtils;
import com.seltarel.light2345.baseservice.utils.StatParams;
import com.seltarel.light2345.pay.WeixinOauthBoundUtil;
import com.seltarel.light2345.sdk.ad.AdDisplayListener;
import com.seltarel.light2345.sdk.ad.AdManager;
import com.seltarel.light2345.sdk.ad.AdCallback;
import com.seltarel.light2345.sdk.ad.FullVideoListener;
import com.seltarel.light2345.sdk.ad.AdStatusListener;
import com.seltarel.light2345.sdk.ad.InterstitialListener;
import com.seltarel.light2345.sdk.ad.InterstitialFullAdListener;
import com.seltarel.light2345.sdk.ad.RewardVideoListener;
import com.seltarel.light2345.share.ShareController;
import com.seltarel.light2345.share.bean.ShareInfoModel;
import com.seltarel.light2345.share.utils.ShareStatisticsUtil;
import com.seltarel.light2345.utils.ApkInstaller;
import com.seltarel.light2345.webview.response.JsResponseBuilder;
import com.seltarel.light2345.webview.custom.UrlConvertHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameSdkHelper {
    /**
     * Logger tag for the config callback's storage and page-opening traces, so SDK-driven requests
     * can be filtered in the log output.
     */
    private static final String TAG = "GameSdkHelper";

    /**
     * The user agent string is read through the Application, as setup runs before any activity.
     */
    private static void initUserAgent() {
        GameSDKConfig.setUserAgent(
                ResourceUtils.getString(ActivityUtils.getApplication(), R.string.userAgent));
    }
    
    /**
     * Builds the version report from AppConfig once, at setup time. The patch name and code are
     * added only when HotPatchConfig reports an applied patch, so an unpatched build leaves both
     * patch fields unset. The patch code is converted with String.valueOf before it is handed to
     * AppVersionInfo.
     */
    private static void initAppVersion() {
        AppVersionInfo appVersionInfo = new AppVersionInfo();
        appVersionInfo.setVersionCode(AppConfig.versionCode);
        appVersionInfo.setVersionName(AppConfig.versionName);
        // If a patch is applied after setup, the SDK still holds the version info captured here,
        // because nothing rebuilds it later.
        if (HotPatchConfig.isPatchApplied()) {
            appVersionInfo.setPatchVersionName(HotPatchConfig.getPatchVersionName());
            appVersionInfo.setPatchVersionCode(
                    String.valueOf(HotPatchConfig.getPatchVersionCode()));
        }
        GameSDKConfig.setAppVersionInfo(appVersionInfo);
    }

    /**
     * Installs the handler the SDK calls when a game needs Weixin authorization. The handler runs
     * the app's own binding flow through WeixinOauthBoundUtil and relays the outcome to the SDK's
     * result callback.
     */
    private static void initWxAuthorize() {
        GameSDK.setWxAuthorizeProcessor((activity, wxAuthorizeResultCallback) -> {
            // With an invalid activity or no callback, the request is dropped and the SDK gets no
            // answer at all: neither onAuthorizeSuccess nor onAuthorizeFail is called.
            if (!ActivityUtils.isActivityValid(activity) || wxAuthorizeResultCallback == null) {
                return;
            }
            WeixinOauthBoundUtil.bindWeixin(activity, new WeixinOauthBoundUtil.WeixinBoundListener() {
                @Override
                public void failBound(int errCode, String msg) {
                    // Only the error code reaches the SDK on failure; the msg text from the
                    // binding flow is not passed on.
                    if (wxAuthorizeResultCallback != null) {
                        wxAuthorizeResultCallback.onAuthorizeFail(errCode);
                    }
                }

                @Override
                public void successBound(Map<String, String> weixinInfo) {
                    if (wxAuthorizeResultCallback != null) {
                        // On success the map from the binding flow is handed over as the same
                        // object, with whatever keys WeixinOauthBoundUtil put in it.
                        wxAuthorizeResultCallback.onAuthorizeSuccess(weixinInfo);
                    }
                }
            });
        });
    }

    /**
     * Supplies login state lazily. Each method reads CookieStore, UserManager or
     * AccountServiceProxy at the moment the SDK calls it, so the values follow login and logout
     * without registering again. onLoginChanged below forwards change notices to the SDK.
     */
    private static void initLoginCallback() {
        GameSDK.setLoginCallback(new LoginCallback() {
            @Override
            public LoginInfo getLoginInfo() {
                // A LoginInfo is built even when nobody is logged in. The cookie, invite code and
                // token are then whatever those stores currently hold.
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.setCookie(CookieStore.getInstance().getCookie());
                loginInfo.setInviteCode(UserManager.getInstance().getInviteCode());
                loginInfo.setToken(UserManager.getInstance().getToken());

                return loginInfo;
            }

            @Override
            public PublicUserInfo getPublicUserInfo() {
                // Logged-out users get null instead of an empty object, so SDK-side code that
                // reads this must handle null.
                if (AccountServiceProxy.isLogin()) {
                    PublicUserInfo publicUserInfo = new PublicUserInfo();
                    UserManager userManager = UserManager.getInstance();
                    // Without Weixin info, the nickname and photo stay unset, but the pass id and
                    // the Weixin-authorized flag are still filled in.
                    if (userManager.getWechatInfo() != null) {
                        publicUserInfo.setWxNick(userManager.getWechatInfo().getWechatNickname());
                        publicUserInfo.setWxProfilePhoto(userManager.getWechatInfo().getWechatHeadImgUrl());
                    }
                    publicUserInfo.setPassId(userManager.getPassId());
                    publicUserInfo.setWxAuthorize(userManager.isWxAuthorized());

                    return publicUserInfo;
                } else {
                    return null;
                }
            }

            @Override
            public void gotoLogin(Context context) {
                // The two booleans are passed straight to AccountServiceProxy.launchLogin; their
                // meaning is defined by that method, not here.
                AccountServiceProxy.launchLogin(context, true, false);
            }

            @Override
            public boolean isLogin() {
                return AccountServiceProxy.isLogin();
            }
        });
    }

    /**
     * Registers two SDK callbacks. The first covers URL conversion, key-value storage and opening
     * host web pages. The second is the ad callback: each of its methods calls the matching
     * AdManager loader and wraps the SDK listener in an app-side adapter.
     */
    private static void initCallbacks() {
        GameSDK.setConfigCallback(new IConfigCallback() {
            @Override
            public String convertUrl(String originUrl, String params) {
                // URL rewriting is delegated whole to UrlConvertHelper. The SDK can ask
                // shouldConvertUrl, further down, whether conversion applies at all.
                return UrlConvertHelper.convertUrlForEnv(originUrl,params);
            }

            @Override
            public String getData(String key) {
                Logger.t(TAG).d("setConfigCallback getData, key = " + key);
                // Null or empty keys never reach SpUtils and read as the empty string. A stored
                // key that is missing also reads as the empty string (the default passed to
                // SpUtils), so callers cannot tell the two cases apart.
                if (!TextUtils.isEmpty(key)) {
                    return SpUtils.getString(key, "");
                }
                return "";
            }

            @Override
            public void openHostWebPage(String url, String json) {
                Logger.t(TAG).d("setConfigCallback openHostWebPage, url = " + url + ", params = " + json);
                // An empty url does nothing. A missing or empty json still opens the page, only
                // without any extras.
                if (!TextUtils.isEmpty(url)) {
                    JSONObject params = null;
                    if (!TextUtils.isEmpty(json)) {
                        // A null parse result is handled below by skipping every option, so the
                        // Bundle stays empty.
                        params = JsonUtils.parseObject(json);
                    }
                    Bundle extras = new Bundle();
                    if (params != null) {
                        // Each option is copied only when its key is present, so absent keys leave
                        // nothing in the Bundle instead of storing 0. For example, json
                        // {"isFullscreen":1,"reload":0} gives a Bundle holding isFullscreen 1 and
                        // reload 0 and nothing else.
                        if (params.containsKey("isFullscreen")) {
                            extras.putInt("isFullscreen", params.getIntValue("isFullscreen"));
                        }
                        if (params.containsKey("hasTitleBar")) {
                            extras.putInt("hasTitleBar", params.getIntValue("hasTitleBar"));
                        }
                        if (params.containsKey("statusBarCover")) {
                            extras.putInt("statusBarCover", params.getIntValue("statusBarCover"));
                        }
                        if (params.containsKey("barColor")) {
                            extras.putInt("barColor", params.getIntValue("barColor"));
                        }
                        if (params.containsKey("reload")) {
                            extras.putInt("reload", params.getIntValue("reload"));
                        }
                        if (params.containsKey("isTransparent")) {
                            // isTransparent is the one option that is renamed and turned into a
                            // boolean. Only the value 1 gives true, so 0 or 2 both store false
                            // under webview_transparent.
                            extras.putBoolean("webview_transparent", params.getIntValue("isTransparent") == 1);
                        }
                    }
                    // The route starts from the current top activity, not from whoever made the
                    // SDK request. The url becomes the router path as given, with the collected
                    // extras attached.
                    DeepLinkRouter.getInstance().route(RouterRequest.builder()
                            .setContext(ActivityUtils.getTopActivity())
                            .setExtras(extras)
                            .setPath(url)
                            .build());
                }
            }

            @Override
            public void removeData(String key) {
                Logger.t(TAG).d("setConfigCallback removeData, key = " + key);
                // Same key rule as getData and saveData: an empty or null key is ignored, and
                // nothing is removed.
                if (!TextUtils.isEmpty(key)) {
                    SpUtils.remove(key);
                }
            }

            @Override
            public void saveData(String key, String value) {
                // The log line includes the full stored value. An empty or null key skips the
                // write, so nothing is saved for it.
                Logger.t(TAG).d("setConfigCallback saveData, key = " + key + ", data = " + value);
                if (!TextUtils.isEmpty(key)) {
                    SpUtils.putString(key, value);
                }
            }

            @Override
            public boolean shouldConvertUrl() {
                return UrlConvertHelper.shouldConvertUrl();
            }
        });
        // Every ad adapter below has the same shape. Each override first calls its super
        // implementation, so the listener base class's own handling still runs. It then forwards
        // to the SDK listener only when one was passed, so a null SDK listener is allowed and just
        // drops the forwarding.
        GameSDK.setAdConfigCallback(new IAdConfigCallback() {
            @Override
            public void loadBanner(Activity activity, String adId, String sceneId, int width, int height, ViewGroup parentView, GameAbsBannerAdListener absBannerAdListener) {
                // Banner events are renamed on the way: onExposed becomes onAdShow, onHidden
                // becomes onAdClosed, onError becomes onAdLoadFail, onShowError becomes
                // onAdShowFail and onRefreshed becomes onBannerRefreshed. The SDK-provided
                // parentView is passed through unchanged.
                AdManager.getInstance().loadBanner(activity, adId, sceneId, width, height, parentView, new AdDisplayListener() {
                    @Override
                    public void onLeftApplication() {
                        super.onLeftApplication();
                        if (absBannerAdListener != null) {
                            absBannerAdListener.onAdLeftApplication();
                        }
                    }

                    @Override
                    public void onLoaded() {
                        super.onLoaded();
                        if (absBannerAdListener != null) {
                            absBannerAdListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onExposed() {
                        super.onExposed();
                        if (absBannerAdListener != null) {
                            absBannerAdListener.onAdShow();
                        }
                    }

                    @Override
                    public void onOpened() {
                        super.onOpened();
                        if (absBannerAdListener != null) {
                            absBannerAdListener.onAdOpened();
                        }
                    }

                    @Override
                    public void onRefreshed() {
                        super.onRefreshed();
                        if (absBannerAdListener != null) {
                            absBannerAdListener.onBannerRefreshed();
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        super.onError(errCode, msg);
                        if (absBannerAdListener != null) {
                            // A load error and a show error stay separate: onError goes to
                            // onAdLoadFail and onShowError goes to onAdShowFail, each carrying the
                            // code and message.
                            absBannerAdListener.onAdLoadFail(errCode, msg);
                        }
                    }

                    @Override
                    public void onShowError(int errCode, String msg) {
                        super.onShowError(errCode, msg);
                        if (absBannerAdListener != null) {
                            absBannerAdListener.onAdShowFail(errCode, msg);
                        }
                    }

                    @Override
                    public void onClick() {
                        super.onClick();
                        if (absBannerAdListener != null) {
                            absBannerAdListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onHidden() {
                        super.onHidden();
                        if (absBannerAdListener != null) {
                            absBannerAdListener.onAdClosed();
                        }
                    }
                });
            }

            @Override
            public void loadDrawFeed(Activity activity, String adId, String sceneId, int width, int height, GameAbsNativeAdListener homePageAdListener) {
                // Draw-feed ads use an AdCallback adapter with the same mapping as
                // loadNativeExpress. onAdError maps to onAdLoadFail, onAdClose to onAdClosed,
                // onAdClick to onAdClicked, onAdShowFailed to onAdShowFail and onAdShown to
                // onAdShow. Video, render and dislike events keep their names.
                AdManager.getInstance().loadDrawFeed(activity, adId, sceneId, width, height, new AdCallback() {
                    @Override
                    public void onVideoPause() {
                        super.onVideoPause();
                        if (homePageAdListener != null) {
                            homePageAdListener.onVideoPause();
                        }
                    }

                    @Override
                    public void onAdShown() {
                        super.onAdShown();
                        if (homePageAdListener != null) {
                            homePageAdListener.onAdShow();
                        }
                    }

                    @Override
                    public void onVideoError(int errCode, String msg) {
                        super.onVideoError(errCode, msg);
                        if (homePageAdListener != null) {
                            homePageAdListener.onVideoError(errCode, msg);
                        }
                    }

                    @Override
                    public void onVideoResume() {
                        super.onVideoResume();
                        if (homePageAdListener != null) {
                            homePageAdListener.onVideoResume();
                        }
                    }

                    @Override
                    public void onDislikeShow() {
                        super.onDislikeShow();
                        if (homePageAdListener != null) {
                            homePageAdListener.onDislikeShow();
                        }
                    }

                    @Override
                    public void onDislikeRefuse() {
                        super.onDislikeRefuse();
                        if (homePageAdListener != null) {
                            homePageAdListener.onDislikeRefuse();
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        super.onVideoStart();
                        if (homePageAdListener != null) {
                            homePageAdListener.onVideoStart();
                        }
                    }

                    @Override
                    public void onVideoCompleted() {
                        super.onVideoCompleted();
                        if (homePageAdListener != null) {
                            homePageAdListener.onVideoCompleted();
                        }
                    }

                    @Override
                    public void onAdLoaded(String msg) {
                        // The msg string from AdManager is passed on as is with the loaded event.
                        super.onAdLoaded(msg);
                        if (homePageAdListener != null) {
                            homePageAdListener.onAdLoaded(msg);
                        }
                    }

                    @Override
                    public void onAdShowFailed(int errCode, String msg) {
                        super.onAdShowFailed(errCode, msg);
                        if (homePageAdListener != null) {
                            homePageAdListener.onAdShowFail(errCode, msg);
                        }
                    }

                    @Override
                    public void onDislikeSelected(int errCode, String msg) {
                        super.onDislikeSelected(errCode, msg);
                        if (homePageAdListener != null) {
                            homePageAdListener.onDislikeSelected(errCode, msg);
                        }
                    }

                    @Override
                    public void onDislikeCancel() {
                        super.onDislikeCancel();
                        if (homePageAdListener != null) {
                            homePageAdListener.onDislikeCancel();
                        }
                    }

                    @Override
                    public void onAdError(int errCode, String msg) {
                        super.onAdError(errCode, msg);
                        if (homePageAdListener != null) {
                            homePageAdListener.onAdLoadFail(errCode, msg);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        super.onAdClose();
                        if (homePageAdListener != null) {
                            homePageAdListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdViewsReady(List<View> adViews) {
                        // The ready views are delivered through onDrawLoaded as the same list
                        // object AdManager supplied, so both sides hold one list.
                        super.onAdViewsReady(adViews);
                        if (homePageAdListener != null) {
                            homePageAdListener.onDrawLoaded(adViews);
                        }
                    }

                    @Override
                    public void onRenderFail(View adView, String message, int code) {
                        // Render failures keep the failed view, and the argument order is kept:
                        // message first, then code.
                        super.onRenderFail(adView, message, code);
                        if (homePageAdListener != null) {
                            homePageAdListener.onRenderFail(adView, message, code);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View adView, float width, float height) {
                        super.onRenderSuccess(adView, width, height);
                        if (homePageAdListener != null) {
                            homePageAdListener.onRenderSuccess(adView, width, height);
                        }
                    }

                    @Override
                    public void onAdClick() {
                        super.onAdClick();
                        if (homePageAdListener != null) {
                            homePageAdListener.onAdClicked();
                        }
                    }
                });
            }

            @Override
            public void loadFullScreenSplash(Activity activity, String adId, int timeoutMills, GameAbsSplashAdListener absSplashAdListener) {
                // timeoutMills is passed to AdManager unchanged. onLoaded maps to onAdLoad,
                // onSkipped to onAdSkip, onClose to onAdDismiss, onClick to onAdClicked, and the
                // two load and show errors to onAdLoadFail and onAdShowFail. The zoom-out events
                // keep their names.
                AdManager.getInstance().loadFullScreenSplash(activity, adId, timeoutMills, new AdStatusListener() {
                    @Override
                    public void onLoaded() {
                        super.onLoaded();
                        if (absSplashAdListener != null) {
                            absSplashAdListener.onAdLoad();
                        }
                    }

                    @Override
                    public void onShown() {
                        super.onShown();
                        if (absSplashAdListener != null) {
                            absSplashAdListener.onAdShow();
                        }
                    }

                    @Override
                    public void onZoomOutEnd() {
                        super.onZoomOutEnd();
                        if (absSplashAdListener != null) {
                            absSplashAdListener.onZoomOutEnd();
                        }
                    }

                    @Override
                    public void onSkipped() {
                        super.onSkipped();
                        if (absSplashAdListener != null) {
                            absSplashAdListener.onAdSkip();
                        }
                    }

                    @Override
                    public void onZoomOutStart() {
                        super.onZoomOutStart();
                        if (absSplashAdListener != null) {
                            absSplashAdListener.onZoomOutStart();
                        }
                    }

                    @Override
                    public void onClick() {
                        super.onClick();
                        if (absSplashAdListener != null) {
                            absSplashAdListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onShowError(int errCode, String msg) {
                        super.onShowError(errCode, msg);
                        if (absSplashAdListener != null) {
                            absSplashAdListener.onAdShowFail(errCode, msg);
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        super.onError(errCode, msg);
                        if (absSplashAdListener != null) {
                            absSplashAdListener.onAdLoadFail(errCode, msg);
                        }
                    }

                    @Override
                    public void onClose() {
                        super.onClose();
                        if (absSplashAdListener != null) {
                            absSplashAdListener.onAdDismiss();
                        }
                    }
                });
            }

            @Override
            public boolean loadFullVideo(Activity activity, String adId, String sceneId, GameAbsFullVideoAdListener absFullVideoAdListener, GameAbsInterstitialAdListener absInterstitialAdListener) {
                // AdManager's boolean is returned to the SDK unchanged. The request carries two
                // adapters: events arriving on the full-video listener go to
                // absFullVideoAdListener, and events arriving on the interstitial listener go to
                // absInterstitialAdListener.
                return AdManager.getInstance().loadFullVideo(activity, adId, sceneId, new FullVideoListener() {
                    @Override
                    public void onVideoError() {
                        // This video error carries no code or message, so the SDK's onVideoError
                        // receives none either.
                        super.onVideoError();
                        if (absFullVideoAdListener != null) {
                            absFullVideoAdListener.onVideoError();
                        }
                    }

                    @Override
                    public void onClosed() {
                        super.onClosed();
                        if (absFullVideoAdListener != null) {
                            absFullVideoAdListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onLoaded() {
                        super.onLoaded();
                        if (absFullVideoAdListener != null) {
                            absFullVideoAdListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        super.onSkippedVideo();
                        if (absFullVideoAdListener != null) {
                            absFullVideoAdListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onShown() {
                        super.onShown();
                        if (absFullVideoAdListener != null) {
                            absFullVideoAdListener.onAdShow();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        super.onVideoComplete();
                        if (absFullVideoAdListener != null) {
                            absFullVideoAdListener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        super.onError(errCode, msg);
                        if (absFullVideoAdListener != null) {
                            absFullVideoAdListener.onAdLoadFail(errCode, msg);
                        }
                    }

                    @Override
                    public void onShowError(int errCode, String msg) {
                        super.onShowError(errCode, msg);
                        if (absFullVideoAdListener != null) {
                            absFullVideoAdListener.onAdShowFail(errCode, msg);
                        }
                    }

                    @Override
                    public void onCached() {
                        // The cached event is reported separately from onLoaded, as onAdCached, so
                        // the SDK sees both steps.
                        super.onCached();
                        if (absFullVideoAdListener != null) {
                            absFullVideoAdListener.onAdCached();
                        }
                    }

                    @Override
                    public void onClicked() {
                        super.onClicked();
                        if (absFullVideoAdListener != null) {
                            absFullVideoAdListener.onAdClicked();
                        }
                    }
                }, new InterstitialListener() {
                    // Interstitial events for this request are forwarded with the same renames as
                    // loadInterstitial: onAdShown to onAdShow, onAdShowFailed to onAdShowFail and
                    // onAdLoadFailed to onAdLoadFail.
                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        if (absInterstitialAdListener != null) {
                            absInterstitialAdListener.onAdLeftApplication();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        if (absInterstitialAdListener != null) {
                            absInterstitialAdListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdShown() {
                        super.onAdShown();
                        if (absInterstitialAdListener != null) {
                            absInterstitialAdListener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        if (absInterstitialAdListener != null) {
                            absInterstitialAdListener.onAdOpened();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        if (absInterstitialAdListener != null) {
                            absInterstitialAdListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShowFailed(int errCode, String msg) {
                        super.onAdShowFailed(errCode, msg);
                        if (absInterstitialAdListener != null) {
                            absInterstitialAdListener.onAdShowFail(errCode, msg);
                        }
                    }

                    @Override
                    public void onAdLoadFailed(int errCode, String msg) {
                        super.onAdLoadFailed(errCode, msg);
                        if (absInterstitialAdListener != null) {
                            absInterstitialAdListener.onAdLoadFail(errCode, msg);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (absInterstitialAdListener != null) {
                            absInterstitialAdListener.onAdClosed();
                        }
                    }
                });
            }

            @Override
            public void loadInterstitial(Activity activity, String adId, String sceneId, GameAbsInterstitialAdListener absInterstitialAdListener) {
                // Standalone interstitials share the renames of the interstitial half of
                // loadFullVideo. Left-application, opened, clicked, loaded and closed events keep
                // their names.
                AdManager.getInstance().loadInterstitial(activity, adId, sceneId, new InterstitialListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        if (absInterstitialAdListener != null) {
                            absInterstitialAdListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdLoadFailed(int errCode, String msg) {
                        super.onAdLoadFailed(errCode, msg);
                        if (absInterstitialAdListener != null) {
                            absInterstitialAdListener.onAdLoadFail(errCode, msg);
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        if (absInterstitialAdListener != null) {
                            absInterstitialAdListener.onAdLeftApplication();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        if (absInterstitialAdListener != null) {
                            absInterstitialAdListener.onAdOpened();
                        }
                    }

                    @Override
                    public void onAdShowFailed(int errCode, String msg) {
                        super.onAdShowFailed(errCode, msg);
                        if (absInterstitialAdListener != null) {
                            absInterstitialAdListener.onAdShowFail(errCode, msg);
                        }
                    }

                    @Override
                    public void onAdShown() {
                        super.onAdShown();
                        if (absInterstitialAdListener != null) {
                            absInterstitialAdListener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        if (absInterstitialAdListener != null) {
                            absInterstitialAdListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (absInterstitialAdListener != null) {
                            absInterstitialAdListener.onAdClosed();
                        }
                    }
                });
            }

            @Override
            public void loadInterstitialFullVideo(Activity activity, String adId, int width, int height, GameAbsInterstitialFullAdListener absInterstitialFullAdListener) {
                // This loader takes width and height but no sceneId, unlike the other full-screen
                // loaders. Its adapter maps onAdVideoError to onVideoError, onAdCompleted to
                // onVideoComplete and onAdSkipped to onSkippedVideo.
                AdManager.getInstance().loadInterstitialFullVideo(activity, adId, width, height, new InterstitialFullAdListener() {
                    @Override
                    public void onAdLoadFailed(int errCode, String errMsg) {
                        super.onAdLoadFailed(errCode, errMsg);
                        if (absInterstitialFullAdListener != null) {
                            absInterstitialFullAdListener.onAdLoadFail(errCode, errMsg);
                        }
                    }

                    @Override
                    public void onAdVideoError() {
                        super.onAdVideoError();
                        if (absInterstitialFullAdListener != null) {
                            absInterstitialFullAdListener.onVideoError();
                        }
                    }

                    @Override
                    public void onAdShowFailed(int code, String message) {
                        super.onAdShowFailed(code, message);
                        if (absInterstitialFullAdListener != null) {
                            absInterstitialFullAdListener.onAdShowFail(code, message);
                        }
                    }

                    @Override
                    public void onAdCached() {
                        super.onAdCached();
                        if (absInterstitialFullAdListener != null) {
                            // The SDK's onAdLoaded fires here, just before onAdCached, because
                            // this adapter overrides no separate loaded event. A game listener
                            // therefore sees the ad as loaded only once it is cached.
                            absInterstitialFullAdListener.onAdLoaded();
                            absInterstitialFullAdListener.onAdCached();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        if (absInterstitialFullAdListener != null) {
                            absInterstitialFullAdListener.onAdLeftApplication();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (absInterstitialFullAdListener != null) {
                            absInterstitialFullAdListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShown() {
                        super.onAdShown();
                        if (absInterstitialFullAdListener != null) {
                            absInterstitialFullAdListener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdCompleted() {
                        super.onAdCompleted();
                        if (absInterstitialFullAdListener != null) {
                            // A completed interstitial video is reported through onVideoComplete,
                            // the same SDK method the full-video adapter uses.
                            absInterstitialFullAdListener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        if (absInterstitialFullAdListener != null) {
                            absInterstitialFullAdListener.onAdOpened();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        if (absInterstitialFullAdListener != null) {
                            absInterstitialFullAdListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdSkipped() {
                        super.onAdSkipped();
                        if (absInterstitialFullAdListener != null) {
                            absInterstitialFullAdListener.onSkippedVideo();
                        }
                    }
                });
            }

            @Override
            public void loadNativeExpress(Activity activity, String adId, String sceneId, int width, int height, GameAbsNativeAdListener homePageAdListener) {
                // Native express ads reuse the draw-feed mapping exactly, so onAdViewsReady also
                // arrives at the SDK as onDrawLoaded.
                AdManager.getInstance().loadNativeExpress(activity, adId, sceneId, width, height, new AdCallback() {
                    @Override
                    public void onVideoPause() {
                        super.onVideoPause();
                        if (homePageAdListener != null) {
                            homePageAdListener.onVideoPause();
                        }
                    }

                    @Override
                    public void onAdShown() {
                        super.onAdShown();
                        if (homePageAdListener != null) {
                            homePageAdListener.onAdShow();
                        }
                    }

                    @Override
                    public void onVideoError(int errCode, String msg) {
                        super.onVideoError(errCode, msg);
                        if (homePageAdListener != null) {
                            homePageAdListener.onVideoError(errCode, msg);
                        }
                    }

                    @Override
                    public void onVideoResume() {
                        super.onVideoResume();
                        if (homePageAdListener != null) {
                            homePageAdListener.onVideoResume();
                        }
                    }

                    @Override
                    public void onDislikeShow() {
                        super.onDislikeShow();
                        if (homePageAdListener != null) {
                            homePageAdListener.onDislikeShow();
                        }
                    }

                    @Override
                    public void onDislikeRefuse() {
                        super.onDislikeRefuse();
                        if (homePageAdListener != null) {
                            homePageAdListener.onDislikeRefuse();
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        super.onVideoStart();
                        if (homePageAdListener != null) {
                            homePageAdListener.onVideoStart();
                        }
                    }

                    @Override
                    public void onVideoCompleted() {
                        super.onVideoCompleted();
                        if (homePageAdListener != null) {
                            homePageAdListener.onVideoCompleted();
                        }
                    }

                    @Override
                    public void onAdLoaded(String msg) {
                        super.onAdLoaded(msg);
                        if (homePageAdListener != null) {
                            homePageAdListener.onAdLoaded(msg);
                        }
                    }

                    @Override
                    public void onAdShowFailed(int errCode, String msg) {
                        super.onAdShowFailed(errCode, msg);
                        if (homePageAdListener != null) {
                            homePageAdListener.onAdShowFail(errCode, msg);
                        }
                    }

                    @Override
                    public void onDislikeSelected(int errCode, String msg) {
                        super.onDislikeSelected(errCode, msg);
                        if (homePageAdListener != null) {
                            homePageAdListener.onDislikeSelected(errCode, msg);
                        }
                    }

                    @Override
                    public void onDislikeCancel() {
                        super.onDislikeCancel();
                        if (homePageAdListener != null) {
                            homePageAdListener.onDislikeCancel();
                        }
                    }

                    @Override
                    public void onAdError(int errCode, String msg) {
                        super.onAdError(errCode, msg);
                        if (homePageAdListener != null) {
                            homePageAdListener.onAdLoadFail(errCode, msg);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        super.onAdClose();
                        if (homePageAdListener != null) {
                            homePageAdListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdViewsReady(List<View> adViews) {
                        super.onAdViewsReady(adViews);
                        if (homePageAdListener != null) {
                            homePageAdListener.onDrawLoaded(adViews);
                        }
                    }

                    @Override
                    public void onRenderFail(View adView, String message, int code) {
                        super.onRenderFail(adView, message, code);
                        if (homePageAdListener != null) {
                            homePageAdListener.onRenderFail(adView, message, code);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View adView, float width, float height) {
                        super.onRenderSuccess(adView, width, height);
                        if (homePageAdListener != null) {
                            homePageAdListener.onRenderSuccess(adView, width, height);
                        }
                    }

                    @Override
                    public void onAdClick() {
                        super.onAdClick();
                        if (homePageAdListener != null) {
                            homePageAdListener.onAdClicked();
                        }
                    }
                });
            }

            @Override
            public void loadRewardVideo(Activity activity, String adId, String sceneId, int rewardNum, String rewardName, GameAbsRewardVideoAdListener absRewardVideoAdListener) {
                // rewardNum and rewardName pass through to AdManager unchanged. Events are
                // renamed: onRewardLoaded becomes onAdLoad, onRewardShown becomes onAdShow,
                // onRewardClick becomes onAdClick, onRewardDismiss becomes onAdClosed and
                // onRewardError becomes onAdLoadFail.
                AdManager.getInstance().loadRewardVideo(activity, adId, sceneId, rewardNum, rewardName, new RewardVideoListener() {
                    @Override
                    public void onRewardVideoComplete() {
                        super.onRewardVideoComplete();
                        if (absRewardVideoAdListener != null) {
                            absRewardVideoAdListener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onRewardLoaded() {
                        super.onRewardLoaded();
                        if (absRewardVideoAdListener != null) {
                            absRewardVideoAdListener.onAdLoad();
                        }
                    }

                    @Override
                    public void onRewardShown() {
                        super.onRewardShown();
                        if (absRewardVideoAdListener != null) {
                            absRewardVideoAdListener.onAdShow();
                        }
                    }

                    @Override
                    public void onRewardVideoError() {
                        super.onRewardVideoError();
                        if (absRewardVideoAdListener != null) {
                            absRewardVideoAdListener.onVideoError();
                        }
                    }

                    @Override
                    public void onReward() {
                        // onReward and onRewardVerify are two distinct events here, and each is
                        // forwarded to its own SDK method.
                        super.onReward();
                        if (absRewardVideoAdListener != null) {
                            absRewardVideoAdListener.onReward();
                        }
                    }

                    @Override
                    public void onRewardCached() {
                        super.onRewardCached();
                        if (absRewardVideoAdListener != null) {
                            absRewardVideoAdListener.onCached();
                        }
                    }

                    @Override
                    public void onRewardSkipped() {
                        super.onRewardSkipped();
                        if (absRewardVideoAdListener != null) {
                            absRewardVideoAdListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onRewardClick() {
                        super.onRewardClick();
                        if (absRewardVideoAdListener != null) {
                            absRewardVideoAdListener.onAdClick();
                        }
                    }

                    @Override
                    public void onRewardShowError(int errCode, String msg) {
                        super.onRewardShowError(errCode, msg);
                        if (absRewardVideoAdListener != null) {
                            absRewardVideoAdListener.onAdShowFail(errCode, msg);
                        }
                    }

                    @Override
                    public void onRewardVerify(RewardItem rewardItem) {
                        // The RewardItem is dropped: the SDK's onRewardVerify is called with no
                        // arguments, so any amount or name inside the item stays on the app side.
                        super.onRewardVerify(rewardItem);
                        if (absRewardVideoAdListener != null) {
                            absRewardVideoAdListener.onRewardVerify();
                        }
                    }

                    @Override
                    public void onRewardDismiss() {
                        super.onRewardDismiss();
                        if (absRewardVideoAdListener != null) {
                            absRewardVideoAdListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onRewardError(int errCode, String msg) {
                        // Load errors keep their code and message. The show error above does the
                        // same through onAdShowFail.
                        super.onRewardError(errCode, msg);
                        if (absRewardVideoAdListener != null) {
                            absRewardVideoAdListener.onAdLoadFail(errCode, msg);
                        }
                    }
                });
            }

            // The splash goes into parentView using width and height, with GroMore's default load
            // timeout. Its event mapping matches loadFullScreenSplash.
            @Override
            public void loadSplash(Activity activity, String adId, ViewGroup parentView, int width, int height, int adGravity, GameAbsSplashAdListener absSplashAdListener) {
                AdManager.getInstance().loadSplash(activity, adId, parentView, width, height, 0, new AdStatusListener() {
                    @Override
                    public void onLoaded() {
                        super.onLoaded();
                        if (absSplashAdListener != null) {
                            absSplashAdListener.onAdLoad();
                        }
                    }

                    @Override
                    public void onShown() {
                        super.onShown();
                        if (absSplashAdListener != null) {
                            absSplashAdListener.onAdShow();
                        }
                    }

                    @Override
                    public void onZoomOutEnd() {
                        super.onZoomOutEnd();
                        if (absSplashAdListener != null) {
                            absSplashAdListener.onZoomOutEnd();
                        }
                    }

                    @Override
                    public void onSkipped() {
                        super.onSkipped();
                        if (absSplashAdListener != null) {
                            absSplashAdListener.onAdSkip();
                        }
                    }

                    @Override
                    public void onZoomOutStart() {
                        super.onZoomOutStart();
                        if (absSplashAdListener != null) {
                            absSplashAdListener.onZoomOutStart();
                        }
                    }

                    @Override
                    public void onClick() {
                        super.onClick();
                        if (absSplashAdListener != null) {
                            absSplashAdListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onShowError(int errCode, String msg) {
                        super.onShowError(errCode, msg);
                        if (absSplashAdListener != null) {
                            absSplashAdListener.onAdShowFail(errCode, msg);
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        super.onError(errCode, msg);
                        if (absSplashAdListener != null) {
                            absSplashAdListener.onAdLoadFail(errCode, msg);
                        }
                    }

                    @Override
                    public void onClose() {
                        super.onClose();
                        if (absSplashAdListener != null) {
                            absSplashAdListener.onAdDismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * The share processor answers at once with a JSON string built by JsResponseBuilder, while the
     * share itself runs through ShareController. A result callback to the SDK is wired only when
     * the params ask for one.
     */
    private static void initShareProcessor() {
        GameSDK.setShareProcessor((context, json, iShareResultCallback) -> {
            // 405 is answered unless the share params could be parsed
            JSONObject result = JsResponseBuilder.build(405);
            // Null or empty json skips parsing and returns the 405 response.
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject params = JsonUtils.parseObject(json);
                    if (params != null){
                        // fastjson's getIntValue reads a missing key as 0, so omitted fields mean
                        // channel 0, type 0 and no callback. needShareTwice counts only when it is
                        // exactly 1: absent or 0 gives isSingle true, and 1 gives false.
                        int shareTo = params.getIntValue("shareChannel");
                        int shareType = params.getIntValue("shareType");
                        int needCallback = params.getIntValue("needCallback");
                        boolean isSingle = params.getIntValue("needShareTwice") != 1;
                        //上报参数
                        String appPage = params.getString("appPage");
                        String appLocation = params.getString("appLocation");
                        String sid = params.getString("sid");

                        // The share runs only from a live Activity context. Otherwise nothing is
                        // shared, yet the 200 below is still returned, because it depends only on
                        // the params parsing to a non-null object.
                        if (context instanceof Activity && ActivityUtils.isActivityAlive(context)) {
                            ShareInfoModel shareInfoModel = new ShareInfoModel(shareType, shareTo, isSingle);
                            shareInfoModel.setReportInfo(appPage, appLocation, sid);
                            ShareController shareController = ShareController.create(context)
                                    .setShareInfo(shareInfoModel);
                            if (needCallback == 1) {
                                // The SDK callback is attached only when needCallback is exactly
                                // 1. With any other value, the share result never reaches the SDK.
                                shareController.setResultCallback((shareResult, errMsg) -> {
                                    if (iShareResultCallback != null) {
                                        iShareResultCallback.onShareResult(shareResult, errMsg);
                                    }
                                });
                            }
                            shareController.share();
                            // The statistics report follows share() from the same model and does
                            // not wait for a share result. If share() throws, the catch skips both
                            // the report and the 200.
                            ShareStatisticsUtil.report(shareInfoModel);
                        }
                        result = JsResponseBuilder.build(200);
                    }
                } catch (Exception e) {
                    // Any exception in parsing or sharing leaves result at 405. The stack trace is
                    // printed and the processor still returns a response string.
                    e.printStackTrace();
                }
            }
            // The response goes back to the SDK as a serialized string, not as a JSONObject.
            return JsonUtils.toJsonString(result);
        });
    }

    /**
     * Full initialization. GameSDK.init receives the app id and the host id string resource first.
     * Then UI, blank-screen, installer, version, device, login, share, Weixin, user-agent, step
     * and ad/config hooks are registered in turn. Most helpers only register objects or lambdas
     * that read app state later, when the SDK calls them. The UI config, version info and user
     * agent are fixed here once.
     */
    public static void setup(Application app) {
        GameSDK.init(AppConfig.appId, app.getString(R.string.gamesdk_hostId), app);
        UIConfig uiConfig = new UIConfig();
        // Colors are passed as hex strings in the SDK's UIConfig format.
        uiConfig.setWebViewProgressColor("#FF9F19");
        uiConfig.setHeaderTopMargin(14);
        uiConfig.setHeaderColor("#ff8802");
        uiConfig.setDrawableCallback(new DrawableCallback() {
            @Override
            public Drawable getWebViewLoadingDrawable() {
                // Resolved against the top activity on each request, so AppCompatResources
                // inflates the drawable with that activity's theme at call time.
                return AppCompatResources.getDrawable(ActivityUtils.getTopActivity(), R.drawable.main_webview_loading);
            }

            @Override
            public Drawable getBackDrawable() {
                // No back drawable is supplied; the SDK always gets null here.
                return null;
            }
        });
        GameSDKConfig.setUiConfig(uiConfig);
        // Blank-page reports from the SDK go to logBlankScreen together with the affected url.
        GameSDKConfig.setBlankScreenListener(GameSdkHelper::logBlankScreen);
        // The installer wraps the SDK-supplied path in a File and installs from whichever activity
        // is on top when the SDK calls it.
        GameSDKConfig.setInstaller(path -> ApkInstaller.install(
                ActivityUtils.getTopActivity(), new File(path)));
        initAppVersion();
        initDeviceCallback(app);
        initLoginCallback();
        initShareProcessor();
        initWxAuthorize();
        initUserAgent();
        // The step feature starts disabled after every setup. A later setEnableStep(true) turns it
        // back on.
        disableStep();
        // The config and ad callbacks are registered last, after every other hook is in place.
        initCallbacks();
    }

    /**
     * A lighter alternative to setup: only the Application reaches GameSDK.init. No app id, host
     * id, UI settings or login, share, device, storage or ad hooks are registered.
     */
    public static void initMinimal(Application app) {
        GameSDK.init(app);
    }

    /**
     * Used by setup so the step feature is off until a caller enables it.
     */
    private static void disableStep() {
        setEnableStep(false);
    }
    
    /**
     * DeviceInfo is rebuilt on every SDK request from CommonParams, so each call reflects whatever
     * that map holds at the moment.
     */
    private static void initDeviceCallback(Application application) {
        GameSDKConfig.setDeviceCallback(() -> {
            JSONObject deviceDataJson = CommonParams.getParams(application);
            if (deviceDataJson == null) {
                // A null param map gives the SDK null device info instead of an empty DeviceInfo.
                return null;
            }
            DeviceInfo.Builder builder = new DeviceInfo.Builder();
            // Missing string keys become null through getString. appCode and osSdk use
            // getIntValue, so they become 0 when absent.
            builder.setChannel(deviceDataJson.getString("channel"))
                    .setOriginalChannel(deviceDataJson.getString("originalChannel"))
                    .setAppCode(deviceDataJson.getIntValue("appCode"))
                    .setAppVersion(deviceDataJson.getString("appVersion"))
                    .setOsSdk(deviceDataJson.getIntValue("osSdk"))
                    .setPackageName(deviceDataJson.getString("packageName"))
                    .setUID(deviceDataJson.getString("uid"))
                    .setUUID(deviceDataJson.getString("uuid"))
                    .setDeviceId(deviceDataJson.getString("deviceId"))
                    .setIMEI(deviceDataJson.getString("imei"))
                    .setMAC(deviceDataJson.getString("mac"))
                    .setTimestamp(deviceDataJson.getString("timestamp"))
                    .setRomOSName(deviceDataJson.getString("romOsName"))
                    .setRomOSVersion(deviceDataJson.getString("romOsVersion"))
                    .setBrand(deviceDataJson.getString("brand"))
                    .setModel(deviceDataJson.getString("model"))
                    .setOEM(deviceDataJson.getString("oem"))
                    .setOSV(deviceDataJson.getString("osv"))
                    .setOaid(deviceDataJson.getString("oaid"));
            return builder.build();
        });
    }

    /**
     * One blank-screen occurrence is reported through two paths with the same params map.
     * EventBuilder sends it with module jk, page blank, event bg and a null sid. EventReporter
     * records it as DEV_BLANK_SCREEN against the top activity.
     */
    private static void logBlankScreen(String url) {
        HashMap<String, String> params = StatParams.getBaseParams();
        // The page url is added to the base statistics params under the key url before either
        // report is sent.
        params.put("url", url);
        EventBuilder.create()
                .module("jk")
                .page("blank")
                .sid(null)
                .event("bg")
                .send(params);
        EventReporter.report(ActivityUtils.getTopActivity(),
                "DEV_BLANK_SCREEN", params);
    }

    /**
     * Null or empty extras are not forwarded, so the SDK only ever receives non-empty strings from
     * here.
     */
    public static void notifyRouterExtra(String params) {
        if (!TextUtils.isEmpty(params)) {
            GameSDK.notifyRouterExtra(params);
        }
    }

    /**
     * Only a notification is forwarded. The new cookie, token and user info reach the SDK through
     * the login callback registered in setup when it asks.
     */
    public static void onLoginChanged() {
        GameSDK.onLoginChanged();
    }

    /**
     * Public toggle for the SDK step feature. setup calls it with false through disableStep.
     */
    public static void setEnableStep(boolean enable) {
        GameSDK.setEnableStep(enable);
    }

    /**
     * The guide is always joined with "&", so url must already carry a query string, as
     * getStepUrl's result does. For example, with url p?x=1 and guide g, the result is
     * p?x=1&guide= followed by the encoded g. An empty or null guide returns url unchanged.
     */
    public static String appendGuideParam(String url, String guide) {
        if (!TextUtils.isEmpty(guide)) {
            url += "&guide=" + RouterNavigator.urlEncode(guide);
        }
        return url;
    }

    /**
     * The base page address is first resolved through EnvSwitchSdkHelper. "?channelc=" is then
     * appended with the host id string resource, which opens the query so appendGuideParam can add
     * more with "&".
     */
    public static String getStepUrl() {
        return EnvSwitchSdkHelper.resolveUrl("https://step.cdn.example/xq/game/stepapp/v1/index.html")
                + "?channelc=" + ResourceUtils.getString(ActivityUtils.getApplication(), R.string.gamesdk_hostId);
    }

    /**
     * Any Throwable from the SDK, errors included, is printed and turned into a null return, so
     * callers must check for null before adding the fragment.
     */
    public static Fragment openFragment(String sceneId, PageConfig config) {
        try {
            return GameSDK.openFragmentWithParams(sceneId, config);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean handleBackPressed(Fragment fragment) {
        // instanceof is false for null and for any other fragment type, so those return false
        // without a cast. Otherwise the GameFragment decides, called with true.
        return fragment instanceof GameFragment && ((GameFragment) fragment).onBackPressed(true);
    }

    /**
     * Failures are printed and swallowed, so the caller gets no signal that the home page did not
     * open.
     */
    public static void openHomePage(Context context, boolean playExitAd) {
        try {
            GameSDK.openXjyHomePage(context, playExitAd);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Like openHomePage: sceneId and playExitAd go straight to the SDK, and any Throwable is
     * printed and swallowed.
     */
    public static void openPage(Context context, String sceneId, boolean playExitAd) {
        try {
            GameSDK.openNewPage(context, sceneId, playExitAd);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
