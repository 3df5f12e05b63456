/*
 * Wraps the TradPlus SDK for reward video, interstitial, native express, draw feed, splash and
 * banner ads. Each load or show method first checks that the activity is alive and the ad id is
 * non-empty, and reports "params invalid" otherwise. It then builds an SDK ad object, attaches a
 * listener that forwards SDK events to the app's own callback interface, and starts the load.
 * Reward and interstitial ads can be preloaded into maps keyed by adId + "_" + sceneId. Their show
 * methods ask AdManager whether the id is preloaded, then either use the stored instance or load a
 * fresh one and show it on arrival. Interstitial requests that find no ready stored instance wait
 * in pendingAds until the preload listener reports a load.
 */
package com.seltarel.light2345.sdk.tradplus;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.light2345.commonlib.AppContext;
import com.orhanobut.logger.Logger;
import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.CollectionUtils;
import com.seltarel.light2345.sdk.ad.PendingInterstitial;
import com.seltarel.light2345.sdk.ad.AdCallback;
import com.seltarel.light2345.sdk.ad.AdDisplayListener;
import com.seltarel.light2345.sdk.ad.AdManager;
import com.seltarel.light2345.sdk.ad.AdStatusListener;
import com.seltarel.light2345.sdk.ad.InterstitialListener;
import com.seltarel.light2345.sdk.ad.RewardVideoListener;
import com.seltarel.light2345.sdk.ad.RewardVideoFailedDialog;
import com.seltarel.light2345.sdk.ad.RewardVideoLoadingDialog;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNative;
import com.tradplus.ads.open.reward.RewardAdListener;
import com.tradplus.ads.open.reward.TPReward;
import com.tradplus.ads.open.splash.SplashAdListener;
import com.tradplus.ads.open.splash.TPSplash;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instance methods reach shared state (the two ad maps, pendingAds, the handler and the timeout
 * flag) through getInstance. The static methods (init, loadInterstitial, showSplash, loadSplash,
 * loadBanner) touch none of that state.
 */
public class TradPlusSdkHelper {

    private static final String TAG = "TradPlusSdkHelper";

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static TradPlusSdkHelper instance;

    /**
     * Preloaded reward instances keyed by adId + "_" + sceneId, with a null sceneId stored as "".
     * For example, adId "r1" with a null scene gives the key "r1_". The map stays null until
     * putReward first runs.
     */
    private Map<String, TPReward> rewardAds;
    /**
     * Preloaded interstitial instances, keyed the same way as rewardAds. The map stays null until
     * putInterstitial first runs.
     */
    private Map<String, TPInterstitial> interstitialAds;

    private TradPlusSdkHelper() {}

    /**
     * Returns null for an empty adId or when nothing has been stored yet. A null sceneId becomes
     * "" here exactly as in putReward, so a lookup and a store with the same arguments build the
     * same key.
     */
    private TPReward getReward(String adId, String sceneId) {
        if (TextUtils.isEmpty(adId) || null == rewardAds || rewardAds.isEmpty()) {
            return null;
        }

        if (null == sceneId) {
            sceneId = "";
        }
        return rewardAds.get(adId + "_" + sceneId);
    }

    /**
     * Same key rule and null cases as getReward, applied to the interstitial map filled by
     * putInterstitial.
     */
    private TPInterstitial getInterstitial(String adId, String sceneId) {
        if (TextUtils.isEmpty(adId) || null == interstitialAds || interstitialAds.isEmpty()) {
            return null;
        }

        if (null == sceneId) {
            sceneId = "";
        }
        return interstitialAds.get(adId + "_" + sceneId);
    }

    /**
     * 预加载激励视频
     */
    public void preloadRewardVideo(final String adId, String sceneId) {
        Logger.t(TAG).d("preloadRewardVideo, adId = " + adId + ", sceneId = " + sceneId);
        if (TextUtils.isEmpty(adId)) {
            return;
        }

        TPReward reward = getReward(adId, sceneId);
        if (null == reward) {
            // Built from the application context because no activity is passed in. The third
            // constructor argument is true here, while the load-and-show paths pass false.
            reward = new TPReward(AppContext.getContext(), adId, true);
        }

        // Runs even when the instance came from the map, which puts the same object back under the
        // same key.
        putReward(adId, sceneId, reward);

        // The raw sceneId, possibly null, goes to the SDK. Only the map key turns null into "".
        reward.entryAdScenario(sceneId);
        reward.loadAd();
    }

    /**
     * Double-checked lazy creation: the unsynchronized null check skips the lock once the instance
     * exists, and the second check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static TradPlusSdkHelper getInstance() {
        if (null == instance) {
            synchronized (TradPlusSdkHelper.class) {
                if (null == instance) {
                    instance = new TradPlusSdkHelper();
                }
            }
        }
        return instance;
    }

    /**
     * pendingAds holds interstitial requests waiting for a preloaded instance to become ready.
     * mainHandler runs the reward timeout on the main thread.
     */
    private List<PendingInterstitial> pendingAds = new ArrayList<>();
    /**
     * Shared by every loadRewardVideo call. Its removeCallbacksAndMessages(null) calls drop any
     * queued timeout, including one scheduled by an earlier load.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Reset to false at the start of each loadRewardVideo and set to true when its timeout runs.
     * The reward listener checks it so that load results arriving after the timeout are dropped.
     */
    private boolean timedOut = false;

    /**
     * Removes every queued entry that has the same activity and listener objects (compared by
     * identity) and equal adId and sceneId strings. TextUtils.equals counts two nulls as equal.
     * Null entries are left in place.
     */
    private void removePendingAd(Activity activity, String adId, String sceneId, InterstitialListener interstitialAdListener) {
        if (!CollectionUtils.isEmpty(pendingAds)) {
            for (int i = 0; i < pendingAds.size(); i++) {
                PendingInterstitial adInfo = pendingAds.get(i);
                if (null != adInfo
                        && activity == adInfo.activity
                        && TextUtils.equals(adId, adInfo.adId)
                        && TextUtils.equals(sceneId, adInfo.sceneId)
                        && interstitialAdListener == adInfo.interstitialAdListener) {
                    pendingAds.remove(i);
                    // Stepping the index back keeps the loop on the element that shifted into the
                    // removed slot, so neighbouring duplicates are all removed. For [A, A, B] with
                    // A matching: removing at 0 sets i to -1, the loop moves it back to 0, and the
                    // second A is removed; B is kept.
                    i--;
                }
            }
        }
    }

    /**
     * Load-then-show path for interstitials that were not preloaded. A fresh instance built from
     * the activity, with false as the third argument, is loaded and shown as soon as it reports
     * loaded. It is not stored in any map; only its listener closure holds it.
     */
    public static void loadInterstitial(Activity activity, String adId, String sceneId, InterstitialListener interstitialListener) {
        if (!ActivityUtils.isAlive(activity) || TextUtils.isEmpty(adId)) {
            if (null != interstitialListener) {
                interstitialListener.onAdLoadFailed(-1, "params invalid");
            }
            return;
        }

        Logger.t(TAG).d("loadInterstitial: " + adId);

        try {
            TPInterstitial interstitial = new TPInterstitial(activity, adId, false);
            interstitial.entryAdScenario(sceneId);
            interstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(TPAdInfo tpAdInfo) {
                    Logger.t(TAG).d("loadInterstitial onAdLoaded: isReady = " + interstitial.isReady() + ", " + tpAdInfo);

                    if (null != interstitialListener) {
                        // onAdLoaded reaches the caller before the show attempt. If showAd then
                        // throws, the exception is only printed and the caller receives no failure
                        // callback.
                        interstitialListener.onAdLoaded();
                    }

                    try {
                        // With a null ad info or an instance that is not ready, nothing is shown
                        // and no further callback follows this load.
                        if (null != tpAdInfo && interstitial.isReady()) {
                            interstitial.showAd(activity, sceneId);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(TPAdInfo tpAdInfo) {
                    Logger.t(TAG).d("loadInterstitial onAdClicked: " + tpAdInfo);

                    if (null != interstitialListener) {
                        interstitialListener.onAdClicked();
                    }
                }

                @Override
                public void onAdClosed(TPAdInfo tpAdInfo) {
                    Logger.t(TAG).d("loadInterstitial onAdClosed: " + tpAdInfo);

                    if (null != interstitialListener) {
                        interstitialListener.onAdClosed();
                    }
                }

                @Override
                public void onAdFailed(TPAdError tpAdError) {
                    // A null error object is reported as code -1 with an empty message. All other
                    // failure handlers in this class use the same rule.
                    int code = null == tpAdError ? -1 : tpAdError.getErrorCode();
                    String msg = null == tpAdError ? "" : tpAdError.getErrorMsg();
                    Logger.t(TAG).w("loadInterstitial onAdFailed: " + code + ", " + msg);

                    if (null != interstitialListener) {
                        interstitialListener.onAdLoadFailed(code, msg);
                    }
                }

                @Override
                public void onAdImpression(TPAdInfo tpAdInfo) {
                    Logger.t(TAG).d("loadInterstitial onAdImpression: " + tpAdInfo);

                    if (null != interstitialListener) {
                        interstitialListener.onAdShown();
                    }
                }

                @Override
                public void onAdVideoError(TPAdInfo tpAdInfo) {
                    Logger.t(TAG).w("loadInterstitial onAdVideoError: " + tpAdInfo);

                    if (null != interstitialListener) {
                        // Video playback errors reach the caller as show failures, not load
                        // failures, always with code -1.
                        interstitialListener.onAdShowFailed(-1, "ad video error");
                    }
                }
            });
            interstitial.loadAd();
        } catch (Throwable e) {
            e.printStackTrace();

            if (null != interstitialListener) {
                interstitialListener.onAdLoadFailed(-1, e.getMessage());
            }
        }
    }

    /**
     * Reads the app id from string resources and starts the SDK with it. An empty id returns
     * without initialising anything. setAuthUID is called before initSdk. Any exception is only
     * printed, so the caller cannot tell that init failed.
     */
    public static void init(Context context) {
        try {
            String appId = context.getString(R.string.tradplus_app_id);
            Logger.t(TAG).d("init, appId = " + appId);
            if (TextUtils.isEmpty(appId)) {
                return;
            }

            TradPlusSdk.setAuthUID(context, true);
            TradPlusSdk.initSdk(context, appId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a reward video that was preloaded under this adId/scene key when AdManager lists the
     * id as preloaded for "rewardvideo". Otherwise it hands the request to loadRewardVideo.
     * loadingTime is used only by that fallback; the preload branch has no timeout.
     */
    public void showRewardVideo(Activity activity, String adId, String sceneId,
                                long loadingTime, RewardVideoListener rewardListener) {
        if (!ActivityUtils.isAlive(activity) || TextUtils.isEmpty(adId)) {
            if (null != rewardListener) {
                rewardListener.onRewardError(-1, "params invalid");
            }

            RewardVideoFailedDialog.showIfPossible(activity);
            return;
        }

        Logger.t(TAG).d("showRewardVideo: " + adId);

        if (AdManager.getInstance().isAdInPreload("rewardvideo", adId)) {
            try {
                // The loading dialog appears before readiness is checked. The not-ready branch,
                // impression, video error and failure each dismiss it.
                RewardVideoLoadingDialog loadingDialog = RewardVideoLoadingDialog.create(activity);
                loadingDialog.show();

                TPReward reward = getReward(adId, sceneId);

                if (null != reward && reward.isReady()) {
                    // Replaces any listener already on the stored instance, so events from this
                    // showing go to this call's rewardListener only.
                    reward.setAdListener(new RewardAdListener() {
                        @Override
                        public void onAdLoaded(TPAdInfo tpAdInfo) {
                            Logger.t(TAG).d("showRewardVideo onAdLoaded: " + tpAdInfo);
                        }

                        @Override
                        public void onAdClicked(TPAdInfo tpAdInfo) {
                            Logger.t(TAG).d("showRewardVideo onAdClicked: " + tpAdInfo);

                            if (null != rewardListener) {
                                rewardListener.onRewardClick();
                            }
                        }

                        @Override
                        public void onAdImpression(TPAdInfo tpAdInfo) {
                            Logger.t(TAG).d("showRewardVideo onAdImpression: " + tpAdInfo);

                            if (null != loadingDialog) {
                                loadingDialog.dismiss();
                            }
                            if (null != rewardListener) {
                                rewardListener.onRewardShown();
                            }
                        }

                        @Override
                        public void onAdVideoError(TPAdInfo tpAdInfo) {
                            // The listener is detached on video error, close and failure so that
                            // later events from the shared stored instance are not forwarded to
                            // this finished request.
                            reward.setAdListener(null);
                            Logger.t(TAG).w("showRewardVideo onAdVideoError: " + tpAdInfo);

                            if (null != loadingDialog) {
                                loadingDialog.dismiss();
                            }
                            if (null != rewardListener) {
                                rewardListener.onRewardVideoError();
                            }

                            // Video errors show the failed dialog in addition to notifying the
                            // caller.
                            RewardVideoFailedDialog.showIfPossible(activity);
                        }

                        @Override
                        public void onAdReward(TPAdInfo tpAdInfo) {
                            Logger.t(TAG).d("showRewardVideo onAdReward: " + tpAdInfo);

                            if (null != rewardListener) {
                                rewardListener.onReward();
                            }
                        }

                        @Override
                        public void onAdClosed(TPAdInfo tpAdInfo) {
                            Logger.t(TAG).d("showRewardVideo onAdClosed: " + tpAdInfo);
                            // Every close reports both onRewardVideoComplete and onRewardDismiss,
                            // in that order, whether or not onAdReward fired first.
                            reward.setAdListener(null);

                            if (null != rewardListener) {
                                rewardListener.onRewardVideoComplete();
                            }
                            if (null != rewardListener) {
                                rewardListener.onRewardDismiss();
                            }
                        }

                        @Override
                        public void onAdFailed(TPAdError tpAdError) {
                            // In this branch a failure is surfaced only through the failed dialog;
                            // rewardListener receives no call from this handler.
                            reward.setAdListener(null);
                            int code = null == tpAdError ? -1 : tpAdError.getErrorCode();
                            String msg = null == tpAdError ? "" : tpAdError.getErrorMsg();
                            Logger.t(TAG).w("showRewardVideo onAdFailed: " + code + ", " + msg);

                            if (null != loadingDialog) {
                                loadingDialog.dismiss();
                            }
                            RewardVideoFailedDialog.showIfPossible(activity);
                        }
                    });

                    reward.showAd(activity, sceneId);
                } else {
                    // A stored instance that is missing or not ready is reported as a show error
                    // with code -1. It is not reloaded here, so the next attempt depends on
                    // another preloadRewardVideo call.
                    loadingDialog.dismiss();

                    if (null != rewardListener) {
                        rewardListener.onRewardShowError(-1, "no ready reward video");
                    }

                    RewardVideoFailedDialog.showIfPossible(activity);
                }
            } catch (Throwable e) {
                e.printStackTrace();

                if (null != rewardListener) {
                    rewardListener.onRewardError(-1, e.getMessage());
                }

                RewardVideoFailedDialog.showIfPossible(activity);
            }
        } else {
            // Preload not registered for this id: fall back to a fresh load with the caller's
            // timeout.
            loadRewardVideo(activity, adId, sceneId, loadingTime, rewardListener);
        }
    }

    /**
     * Ignores an empty adId or a null instance. A second put under the same adId/scene key
     * replaces the earlier instance.
     */
    private void putReward(String adId, String sceneId, TPReward reward) {
        if (TextUtils.isEmpty(adId) || null == reward) {
            return;
        }

        if (null == rewardAds) {
            rewardAds = new HashMap<>();
        }

        if (null == sceneId) {
            sceneId = "";
        }
        rewardAds.put(adId + "_" + sceneId, reward);
    }

    /**
     * Shows a loading dialog, prepares but does not show a failed dialog, and arms an optional
     * timeout. It then builds a fresh reward instance from the activity and loads it. The ad is
     * shown when it loads before the timeout. Example: with loadingTime 5000, if onAdLoaded has
     * not arrived after 5 s, the timeout reports onRewardError(-1, "timeout"), closes the loading
     * dialog and shows the failed dialog. A load arriving later is then ignored.
     */
    public void loadRewardVideo(Activity activity, String adId, String sceneId,
                                long loadingTime, RewardVideoListener rewardListener) {
        if (!ActivityUtils.isAlive(activity) || TextUtils.isEmpty(adId)) {
            if (null != rewardListener) {
                rewardListener.onRewardError(-1, "params invalid");
            }

            RewardVideoFailedDialog.showIfPossible(activity);
            return;
        }

        Logger.t(TAG).d("loadRewardVideo: " + adId);

        try {
            final RewardVideoLoadingDialog loadingDialog = RewardVideoLoadingDialog.create(activity);
            loadingDialog.show();

            final RewardVideoFailedDialog failedDialog = RewardVideoFailedDialog.create(activity);

            timedOut = false;
            // Clearing first cancels a timeout still queued from an earlier load. A loadingTime of
            // zero or less schedules no timeout at all, so the dialog then waits for the SDK's own
            // callbacks.
            mainHandler.removeCallbacksAndMessages(null);
            if (loadingTime > 0) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        timedOut = true;

                        if (null != rewardListener) {
                            rewardListener.onRewardError(-1, "timeout");
                        }

                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                        }
                        // isShowing and isShown are both checked so that show is not called again
                        // on a failed dialog that is already on screen.
                        if (null != failedDialog && !failedDialog.isShowing() && !failedDialog.isShown()) {
                            failedDialog.show();
                        }
                    }
                }, loadingTime);
            }

            final TPReward reward = new TPReward(activity, adId, false);
            reward.entryAdScenario(sceneId);
            reward.setAdListener(new RewardAdListener() {
                @Override
                public void onAdLoaded(TPAdInfo tpAdInfo) {
                    Logger.t(TAG).d("loadRewardVideo onAdLoaded: isReady = " + reward.isReady()
                            + ", isTimeout = " + timedOut + ", " + tpAdInfo);
                    // A load that arrives after the timeout is dropped. The ad is not shown and
                    // onRewardLoaded is not reported, because the caller has already received the
                    // timeout error.
                    if (timedOut) {
                        return;
                    }

                    // Cancels the pending timeout once the load arrives, so it cannot fire while
                    // the video is playing.
                    mainHandler.removeCallbacksAndMessages(null);

                    if (null != rewardListener) {
                        rewardListener.onRewardLoaded();
                    }

                    try {
                        // If the ad info is null or the instance is not ready, nothing is shown
                        // and the loading dialog stays up, because only impression and error paths
                        // dismiss it.
                        if (null != tpAdInfo && reward.isReady()) {
                            reward.showAd(activity, sceneId);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();

                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                        }

                        if (null != rewardListener) {
                            rewardListener.onRewardShowError(-1, e.getMessage());
                        }

                        if (null != failedDialog && !failedDialog.isShowing() && !failedDialog.isShown()) {
                            failedDialog.show();
                        }
                    }
                }

                @Override
                public void onAdClicked(TPAdInfo tpAdInfo) {
                    Logger.t(TAG).d("loadRewardVideo onAdClicked: " + tpAdInfo);

                    if (null != rewardListener) {
                        rewardListener.onRewardClick();
                    }
                }

                @Override
                public void onAdImpression(TPAdInfo tpAdInfo) {
                    Logger.t(TAG).d("loadRewardVideo onAdImpression: " + tpAdInfo);

                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                    }

                    if (null != rewardListener) {
                        rewardListener.onRewardShown();
                    }
                }

                @Override
                public void onAdVideoError(TPAdInfo tpAdInfo) {
                    Logger.t(TAG).w("loadRewardVideo onAdVideoError: " + tpAdInfo);

                    // The loading dialog is dismissed before the timedOut check, so this happens
                    // even after a timeout. Only the error report and the failed dialog are
                    // skipped in that case.
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                    }

                    if (timedOut) {
                        return;
                    }
                    // Cancels the timeout so it does not report a second error after this one.
                    mainHandler.removeCallbacksAndMessages(null);

                    if (null != rewardListener) {
                        rewardListener.onRewardVideoError();
                    }
                    if (null != failedDialog && !failedDialog.isShowing() && !failedDialog.isShown()) {
                        failedDialog.show();
                    }
                }

                @Override
                public void onAdReward(TPAdInfo tpAdInfo) {
                    Logger.t(TAG).d("loadRewardVideo onAdReward: " + tpAdInfo);

                    if (null != rewardListener) {
                        rewardListener.onReward();
                    }
                }

                @Override
                public void onAdClosed(TPAdInfo tpAdInfo) {
                    Logger.t(TAG).d("loadRewardVideo onAdClosed: " + tpAdInfo);

                    // Each close reports completion and then dismissal, whether or not onAdReward
                    // fired.
                    if (null != rewardListener) {
                        rewardListener.onRewardVideoComplete();
                    }
                    if (null != rewardListener) {
                        rewardListener.onRewardDismiss();
                    }
                }

                @Override
                public void onAdFailed(TPAdError tpAdError) {
                    int code = null == tpAdError ? -1 : tpAdError.getErrorCode();
                    String msg = null == tpAdError ? "" : tpAdError.getErrorMsg();
                    Logger.t(TAG).w("loadRewardVideo onAdFailed: " + code + ", " + msg);

                    // As with video errors, the dialog is closed first. After a timeout the caller
                    // already has its error, so the handler returns without a second report.
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                    }

                    if (timedOut) {
                        return;
                    }
                    mainHandler.removeCallbacksAndMessages(null);

                    if (null != rewardListener) {
                        rewardListener.onRewardError(code, msg);
                    }
                    if (null != failedDialog && !failedDialog.isShowing() && !failedDialog.isShown()) {
                        failedDialog.show();
                    }
                }
            });
            reward.loadAd();
        } catch (Throwable e) {
            // Covers failures while creating the dialogs, scheduling the timeout, building the ad
            // or starting its load. These are reported as a reward error with the exception
            // message.
            e.printStackTrace();
            if (null != rewardListener) {
                rewardListener.onRewardError(-1, e.getMessage());
            }

            RewardVideoFailedDialog.showIfPossible(activity);
        }
    }

    /**
     * Appends without checking for an equal entry, so repeated show requests queue duplicates.
     * removePendingAd later clears all of them at once.
     */
    private void addPendingAd(Activity activity, String adId, String sceneId, InterstitialListener interstitialListener) {
        if (null == pendingAds) {
            pendingAds = new ArrayList<>();
        }

        pendingAds.add(new PendingInterstitial(activity, adId, sceneId, interstitialListener));
    }

    /**
     * Loads one native express ad into a fresh instance. The requested size is set before the
     * load. On load, the caller gets onAdLoaded with an empty string, then the SDK's render view
     * together with the same width and height it passed in; these are echoed, not measured. No
     * reference to the instance is kept outside its listener.
     */
    public void loadNativeExpress(Activity activity, final String adId, final String sceneId,
                                  final int expectedWidth, final int expectedHeight, final AdCallback adCallback) {
        if (!ActivityUtils.isAlive(activity) || TextUtils.isEmpty(adId)) {
            if (null != adCallback) {
                adCallback.onAdError(-1, "params invalid");
            }
            return;
        }

        Logger.t(TAG).d("loadNativeExpress: " + adId + ", " + sceneId);

        try {
            final TPNative nativeAd = new TPNative(activity, adId);
            nativeAd.entryAdScenario(sceneId);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                    Logger.t(TAG).d("loadNative onAdLoaded: " + tpAdInfo);

                    if (null != adCallback) {
                        adCallback.onAdLoaded("");
                    }
                    // The render view comes from the loaded ad object given to this callback, not
                    // from the TPNative instance.
                    View adView = tpBaseAd.getRenderView();
                    if (null != adCallback) {
                        adCallback.onRenderSuccess(adView, expectedWidth, expectedHeight);
                    }
                }

                @Override
                public void onAdLoadFailed(TPAdError errorInfo) {
                    int code = null == errorInfo ? -1 : errorInfo.getErrorCode();
                    String msg = null == errorInfo ? "" : errorInfo.getErrorMsg();
                    Logger.t(TAG).w("loadNative onAdLoadFailed: " + code + ", " + msg);

                    if (null != adCallback) {
                        adCallback.onAdError(code, msg);
                    }
                }

                @Override
                public void onAdShowFailed(TPAdError errorInfo, TPAdInfo tpAdInfo) {
                    int code = null == errorInfo ? -1 : errorInfo.getErrorCode();
                    String msg = null == errorInfo ? "" : errorInfo.getErrorMsg();
                    Logger.t(TAG).w("loadNative onAdShowFailed: " + code + ", " + msg + ", " + tpAdInfo);

                    if (null != adCallback) {
                        adCallback.onAdShowFailed(code, msg);
                    }
                }

                @Override
                public void onAdImpression(TPAdInfo tpAdInfo) {
                    Logger.t(TAG).d("loadNative onAdImpression: " + tpAdInfo);

                    if (null != adCallback) {
                        adCallback.onAdShown();
                    }
                }

                @Override
                public void onAdClicked(TPAdInfo tpAdInfo) {
                    Logger.t(TAG).d("loadNative onAdClicked: " + tpAdInfo);

                    if (null != adCallback) {
                        adCallback.onAdClick();
                    }
                }

                @Override
                public void onAdClosed(TPAdInfo tpAdInfo) {
                    Logger.t(TAG).d("loadNative onAdClosed: " + tpAdInfo);

                    if (null != adCallback) {
                        adCallback.onAdClose();
                    }
                }
            });
            nativeAd.setAdSize(expectedWidth, expectedHeight);
            nativeAd.loadAd();
        } catch (Throwable e) {
            e.printStackTrace();

            if (null != adCallback) {
                adCallback.onAdError(-1, e.getMessage());
            }
        }
    }

    /**
     * Like preloadRewardVideo, but it also attaches a listener that replays queued show requests,
     * and it returns the instance, or null for an empty adId. Each call replaces the listener on
     * the stored instance. Load failures are only logged, so queued requests stay in pendingAds.
     */
    public TPInterstitial preloadInterstitial(final String adId, String sceneId) {
        Logger.t(TAG).d("preloadInterstitial, adId = " + adId + ", sceneId = " + sceneId);
        if (TextUtils.isEmpty(adId)) {
            return null;
        }

        TPInterstitial interstitial = getInterstitial(adId, sceneId);
        if (null == interstitial) {
            interstitial = new TPInterstitial(AppContext.getContext(), adId, true);
        }

        putInterstitial(adId, sceneId, interstitial);

        interstitial.entryAdScenario(sceneId);
        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {
                Logger.t(TAG).d("preloadInterstitial onAdLoaded");

                // Only one request is replayed per load, because one loaded instance shows one ad;
                // the others stay queued. When replayed, showInterstitial either shows the ad and
                // removes matching entries, or, for a dead activity, removes them and reports a
                // failure.
                if (!CollectionUtils.isEmpty(pendingAds)) {
                    // Only the first pending request is served
                    for (PendingInterstitial adInfo : pendingAds) {
                        if (null == adInfo) {
                            continue;
                        }
                        // showInterstitial removes or re-adds entries in pendingAds, so the break
                        // below must stay directly after this call. Another step of this for-each
                        // after the list has changed would throw ConcurrentModificationException.
                        showInterstitial(adInfo.activity, adInfo.adId, adInfo.sceneId, adInfo.interstitialAdListener);
                        break;
                    }
                }
            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                Logger.t(TAG).d("preloadInterstitial onAdClicked");
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
                Logger.t(TAG).d("preloadInterstitial onAdImpression");
            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
                Logger.t(TAG).d("preloadInterstitial onAdClosed");
            }

            @Override
            public void onAdVideoError(TPAdInfo tpAdInfo) {
                Logger.t(TAG).w("preloadInterstitial onAdVideoError");
            }

            @Override
            public void onAdFailed(TPAdError tpAdError) {
                Logger.t(TAG).w("preloadInterstitial onAdFailed: " + tpAdError.getErrorCode() + ", " + tpAdError.getErrorMsg());
            }
        });
        interstitial.loadAd();

        return interstitial;
    }

    /**
     * Same empty-adId, null-instance and null-scene rules as putReward. A repeated put under the
     * same key replaces the stored instance.
     */
    private void putInterstitial(String adId, String sceneId, TPInterstitial interstitial) {
        if (TextUtils.isEmpty(adId) || null == interstitial) {
            return;
        }

        if (null == interstitialAds) {
            interstitialAds = new HashMap<>();
        }

        if (null == sceneId) {
            sceneId = "";
        }
        interstitialAds.put(adId + "_" + sceneId, interstitial);
    }

    /**
     * Shows a preloaded interstitial when AdManager lists the id as preloaded for "interstitial"
     * and the stored instance is ready. If the id is preloaded but nothing ready is stored, the
     * request is queued and gets no callback until a later preload load replays it. Ids that are
     * not preloaded go through loadInterstitial instead.
     */
    public void showInterstitial(final Activity activity, String adId, String sceneId, final InterstitialListener interstitialListener) {
        if (!ActivityUtils.isAlive(activity) || TextUtils.isEmpty(adId)) {
            // Queued requests also come back through this method when replayed. For example, if
            // the queued request's activity has finished by the time the preload arrives, this
            // branch drops its matching entries and reports onAdLoadFailed(-1, "params invalid")
            // to that listener.
            removePendingAd(activity, adId, sceneId, interstitialListener);

            if (null != interstitialListener) {
                interstitialListener.onAdLoadFailed(-1, "params invalid");
            }
            return;
        }

        Logger.t(TAG).d("showInterstitial: " + adId);

        if (AdManager.getInstance().isAdInPreload("interstitial", adId)) {
            try {
                final TPInterstitial interstitial = getInterstitial(adId, sceneId);

                // A stored instance that is not ready yet is not waited on here. The request is
                // queued in pendingAds and served when the preload listener reports onAdLoaded.
                if (null != interstitial && interstitial.isReady()) {
                    // This replaces the listener set in preloadInterstitial on the same stored
                    // instance. Queued requests in pendingAds are only drained while that preload
                    // listener is the one attached.
                    interstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onAdLoaded(TPAdInfo tpAdInfo) {
                            Logger.t(TAG).d("showInterstitial onAdLoaded: isReady = "
                                    + interstitial.isReady() + ", " + tpAdInfo);
                        }

                        @Override
                        public void onAdClicked(TPAdInfo tpAdInfo) {
                            Logger.t(TAG).d("showInterstitial onAdClicked: " + tpAdInfo);

                            if (null != interstitialListener) {
                                interstitialListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdImpression(TPAdInfo tpAdInfo) {
                            Logger.t(TAG).d("showInterstitial onAdImpression: " + tpAdInfo);

                            if (null != interstitialListener) {
                                interstitialListener.onAdShown();
                            }
                        }

                        @Override
                        public void onAdClosed(TPAdInfo tpAdInfo) {
                            Logger.t(TAG).d("showInterstitial onAdClosed: " + tpAdInfo);

                            if (null != interstitialListener) {
                                interstitialListener.onAdClosed();
                            }
                        }

                        @Override
                        public void onAdVideoError(TPAdInfo tpAdInfo) {
                            Logger.t(TAG).w("showInterstitial onAdVideoError: " + tpAdInfo);

                            if (null != interstitialListener) {
                                interstitialListener.onAdShowFailed(-1, "ad video error");
                            }
                        }

                        @Override
                        public void onAdFailed(TPAdError tpAdError) {
                            int code = null == tpAdError ? -1 : tpAdError.getErrorCode();
                            String msg = null == tpAdError ? "" : tpAdError.getErrorMsg();
                            // A failure on this stored instance is only logged;
                            // interstitialListener receives no callback for it.
                            Logger.t(TAG).w("showInterstitial onAdFailed: " + code + ", " + msg);
                        }
                    });

                    interstitial.showAd(activity, sceneId);

                    // The entry is removed only after showAd returns, so a request replayed from
                    // the queue, and any duplicates of it, leave pendingAds. If showAd throws, the
                    // catch reports a load failure and the entry stays queued.
                    removePendingAd(activity, adId, sceneId, interstitialListener);
                } else {
                    // Covers a missing instance as well as one still loading. Nothing is reported
                    // to the listener at this point.
                    addPendingAd(activity, adId, sceneId, interstitialListener);
                }
            } catch (Throwable e) {
                e.printStackTrace();

                if (null != interstitialListener) {
                    interstitialListener.onAdLoadFailed(-1, e.getMessage());
                }
            }
        } else {
            // This id is not preloaded, so a fresh instance is loaded and shown directly.
            loadInterstitial(activity, adId, sceneId, interstitialListener);
        }
    }

    /**
     * Finds a full-screen container with a fixed id inside the activity's content root, or adds
     * one, and then loads the splash into it. Reusing the container first removes its old
     * children, so repeated calls leave one splash view instead of piling them up.
     */
    public static void showSplash(Activity activity, String adId, AdStatusListener statusListener) {
        if (!ActivityUtils.isAlive(activity) || TextUtils.isEmpty(adId)) {
            if (statusListener != null) {
                statusListener.onError(-1, "params invalid");
            }
            return;
        }

        FrameLayout rootContent = activity.findViewById(android.R.id.content);
        FrameLayout container = rootContent.findViewById(R.id.vg_splash_ad_container);
        if (container == null) {
            container = new FrameLayout(activity);
            container.setId(R.id.vg_splash_ad_container);
            rootContent.addView(container, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            container.removeAllViews();
        }

        loadSplash(activity, adId, container, statusListener);
    }

    /**
     * Loads a splash ad and shows it into the container as soon as it reports loaded and ready.
     * The container's children are removed on load failure, show failure, a show exception and
     * close, so a finished or failed splash leaves the container empty. The container view itself
     * stays in the layout.
     */
    public static void loadSplash(final Activity activity, final String adId,
                                  final ViewGroup container, final AdStatusListener statusListener) {
        if (!ActivityUtils.isAlive(activity) || TextUtils.isEmpty(adId) || null == container) {
            if (statusListener != null) {
                statusListener.onError(-1, "params invalid");
            }
            return;
        }

        Logger.t(TAG).d("loadSplash: " + adId);

        try {
            final TPSplash splash = new TPSplash(activity, adId);
            Map<String, Object> customParams = new HashMap<>();
            customParams.put("GDT_halfSplash", 1);
            splash.setCustomParams(customParams);
            splash.setAdListener(new SplashAdListener() {
                @Override
                public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                    // Each handler calls the SplashAdListener base method before forwarding the
                    // event to the app's listener.
                    super.onAdLoaded(tpAdInfo, tpBaseAd);

                    Logger.t(TAG).d("loadSplash onAdLoaded: isReady = " + splash.isReady()
                            + ", " + tpAdInfo);

                    if (statusListener != null) {
                        statusListener.onLoaded();
                    }

                    try {
                        if (null != tpAdInfo && splash.isReady()) {
                            // The activity is handed to GlobalTradPlus right before showAd. If
                            // anything here throws, the caller gets a show error and the container
                            // is cleared.
                            GlobalTradPlus.getInstance().refreshContext(activity);
                            splash.showAd(container);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        if (statusListener != null) {
                            statusListener.onShowError(-1, e.getMessage());
                        }
                        container.removeAllViews();
                    }
                }

                @Override
                public void onAdLoadFailed(TPAdError tpAdError) {
                    super.onAdLoadFailed(tpAdError);

                    int code = null == tpAdError ? -1 : tpAdError.getErrorCode();
                    String msg = null == tpAdError ? "" : tpAdError.getErrorMsg();
                    Logger.t(TAG).w("loadSplash onAdFailed: " + code + ", " + msg);

                    if (statusListener != null) {
                        statusListener.onError(code, msg);
                    }
                    container.removeAllViews();
                }

                @Override
                public void onAdShowFailed(TPAdInfo tpAdInfo) {
                    super.onAdShowFailed(tpAdInfo);
                    Logger.t(TAG).w("loadSplash onAdShowFailed: " + tpAdInfo);

                    if (statusListener != null) {
                        // This callback supplies no error object, so the caller receives code -1
                        // and an empty message.
                        statusListener.onShowError(-1, "");
                    }
                    container.removeAllViews();
                }

                @Override
                public void onAdImpression(TPAdInfo tpAdInfo) {
                    super.onAdImpression(tpAdInfo);
                    Logger.t(TAG).d("loadSplash onAdImpression: " + tpAdInfo);

                    if (statusListener != null) {
                        statusListener.onShown();
                    }
                }

                @Override
                public void onAdClicked(TPAdInfo tpAdInfo) {
                    super.onAdClicked(tpAdInfo);
                    Logger.t(TAG).d("loadSplash onAdClicked: " + tpAdInfo);

                    if (statusListener != null) {
                        statusListener.onClick();
                    }
                }

                @Override
                public void onZoomOutStart(TPAdInfo tpAdInfo) {
                    super.onZoomOutStart(tpAdInfo);
                    Logger.t(TAG).d("loadSplash onZoomOutStart: " + tpAdInfo);

                    if (statusListener != null) {
                        statusListener.onZoomOutStart();
                    }
                }

                @Override
                public void onZoomOutEnd(TPAdInfo tpAdInfo) {
                    super.onZoomOutEnd(tpAdInfo);
                    Logger.t(TAG).d("loadSplash onZoomOutEnd: " + tpAdInfo);

                    if (statusListener != null) {
                        statusListener.onZoomOutEnd();
                    }
                }

                @Override
                public void onAdClosed(TPAdInfo tpAdInfo) {
                    super.onAdClosed(tpAdInfo);
                    Logger.t(TAG).d("loadSplash onAdClosed: " + tpAdInfo);

                    if (statusListener != null) {
                        statusListener.onClose();
                    }
                    container.removeAllViews();
                }
            });
            // Load is started with a null argument; results arrive only through the listener set
            // above.
            splash.loadAd(null);
        } catch (Throwable e) {
            e.printStackTrace();
            if (statusListener != null) {
                statusListener.onError(-1, e.getMessage());
            }
        }
    }

    /**
     * Adds a new banner view to the container before loading, so every call appends another
     * banner; the container is not cleared first. The scenario is entered only for a non-empty
     * sceneId, yet loadAd receives both ids either way. On failure the banner view is not removed
     * from the container.
     */
    public static void loadBanner(Activity activity, String adId, String sceneId, ViewGroup container, AdDisplayListener displayListener) {
        if (!ActivityUtils.isAlive(activity) || TextUtils.isEmpty(adId) || null == container) {
            if (null != displayListener) {
                displayListener.onError(-1, "params invalid");
            }
            return;
        }

        Logger.t(TAG).d("loadBanner: " + adId + ", " + sceneId);

        try {
            TPBanner banner = new TPBanner(activity);
            container.addView(banner);
            if (!TextUtils.isEmpty(sceneId)) {
                banner.entryAdScenario(sceneId);
            }
            banner.setAdListener(new BannerAdListener() {
                @Override
                public void onAdLoaded(TPAdInfo tpAdInfo) {
                    Logger.t(TAG).d("loadBanner onAdLoaded: " + tpAdInfo);

                    if (null != displayListener) {
                        displayListener.onLoaded();
                    }
                }

                @Override
                public void onAdImpression(TPAdInfo tpAdInfo) {
                    Logger.t(TAG).d("loadBanner onAdImpression: " + tpAdInfo);

                    if (null != displayListener) {
                        displayListener.onExposed();
                    }
                }

                @Override
                public void onAdClicked(TPAdInfo tpAdInfo) {
                    Logger.t(TAG).d("loadBanner onAdClicked: " + tpAdInfo);

                    if (null != displayListener) {
                        displayListener.onClick();
                    }
                }

                @Override
                public void onAdClosed(TPAdInfo tpAdInfo) {
                    Logger.t(TAG).d("loadBanner onAdClosed: " + tpAdInfo);

                    if (null != displayListener) {
                        // A banner close is forwarded as onHidden, and SDK refreshes of the same
                        // banner as onRefreshed.
                        displayListener.onHidden();
                    }
                }

                @Override
                public void onAdLoadFailed(TPAdError tpAdError) {
                    int code = null == tpAdError ? -1 : tpAdError.getErrorCode();
                    String msg = null == tpAdError ? "" : tpAdError.getErrorMsg();
                    Logger.t(TAG).w("loadBanner onAdFailed: " + code + ", " + msg);

                    if (null != displayListener) {
                        displayListener.onError(code, msg);
                    }
                }

                @Override
                public void onAdShowFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
                    int code = null == tpAdError ? -1 : tpAdError.getErrorCode();
                    String msg = null == tpAdError ? "" : tpAdError.getErrorMsg();
                    Logger.t(TAG).w("loadBanner onAdShowFailed: " + code + ", " + msg + ", " + tpAdInfo);

                    if (null != displayListener) {
                        displayListener.onShowError(code, msg);
                    }
                }

                @Override
                public void onBannerRefreshed() {
                    Logger.t(TAG).d("loadBanner onBannerRefreshed: ");

                    if (null != displayListener) {
                        displayListener.onRefreshed();
                    }
                }
            });
            banner.loadAd(adId, sceneId);
        } catch (Throwable e) {
            e.printStackTrace();
            if (null != displayListener) {
                displayListener.onError(-1, e.getMessage());
            }
        }
    }

    /**
     * Works like loadNativeExpress, but after onAdLoaded("") the caller gets the list of draw-feed
     * views read from the TPNative instance, not one render view plus a size. The requested width
     * and height are used only to set the ad size before loading.
     */
    public void loadDrawFeed(Activity activity, final String adId, final String sceneId, final int expectedWidth,
                             final int expectedHeight, final AdCallback adCallback) {
        if (!ActivityUtils.isAlive(activity) || TextUtils.isEmpty(adId)) {
            if (null != adCallback) {
                adCallback.onAdError(-1, "params invalid");
            }
            return;
        }

        Logger.t(TAG).d("loadDrawFeed: " + adId + ", " + sceneId);

        try {
            final TPNative nativeAd = new TPNative(activity, adId);
            nativeAd.entryAdScenario(sceneId);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                    Logger.t(TAG).d("loadDrawFeed onAdLoaded: " + tpAdInfo);

                    if (null != adCallback) {
                        adCallback.onAdLoaded("");
                    }
                    List<View> adViewList = nativeAd.getDrawNativeAdList();
                    if (null != adCallback) {
                        adCallback.onAdViewsReady(adViewList);
                    }
                }

                @Override
                public void onAdLoadFailed(TPAdError errorInfo) {
                    int code = null == errorInfo ? -1 : errorInfo.getErrorCode();
                    String msg = null == errorInfo ? "" : errorInfo.getErrorMsg();
                    Logger.t(TAG).w("loadDrawFeed onAdLoadFailed: " + code + ", " + msg);

                    if (null != adCallback) {
                        adCallback.onAdError(code, msg);
                    }
                }

                @Override
                public void onAdShowFailed(TPAdError errorInfo, TPAdInfo tpAdInfo) {
                    int code = null == errorInfo ? -1 : errorInfo.getErrorCode();
                    String msg = null == errorInfo ? "" : errorInfo.getErrorMsg();
                    Logger.t(TAG).w("loadDrawFeed onAdShowFailed: " + code + ", " + msg + ", " + tpAdInfo);

                    if (null != adCallback) {
                        adCallback.onAdShowFailed(code, msg);
                    }
                }

                @Override
                public void onAdImpression(TPAdInfo tpAdInfo) {
                    Logger.t(TAG).d("loadDrawFeed onAdImpression: " + tpAdInfo);

                    if (null != adCallback) {
                        adCallback.onAdShown();
                    }
                }

                @Override
                public void onAdClicked(TPAdInfo tpAdInfo) {
                    Logger.t(TAG).d("loadDrawFeed onAdClicked: " + tpAdInfo);

                    if (null != adCallback) {
                        adCallback.onAdClick();
                    }
                }

                @Override
                public void onAdClosed(TPAdInfo tpAdInfo) {
                    Logger.t(TAG).d("loadDrawFeed onAdClosed: " + tpAdInfo);

                    if (null != adCallback) {
                        adCallback.onAdClose();
                    }
                }
            });

            nativeAd.setAdSize(expectedWidth, expectedHeight);
            nativeAd.loadAd();
        } catch (Throwable e) {
            e.printStackTrace();
            if (null != adCallback) {
                adCallback.onAdError(-1, e.getMessage());
            }
        }
    }
}
