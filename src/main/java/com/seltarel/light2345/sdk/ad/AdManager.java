package com.seltarel.light2345.sdk.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.seltarel.light2345.cloud.AdConfig;
import com.seltarel.light2345.cloud.CloudConfig;
import com.seltarel.light2345.sdk.gromore.GroMoreSdkHelper;
import com.seltarel.light2345.sdk.tradplus.TradPlusSdkHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The one entry for every ad. Each load hands the request to the helper of the network the cloud
 * config names (adSdkType 1 is TradPlus, any other value GroMore). The network's list in
 * preloadAdId names the ids by ad type: its "splash" and "interstitial" entries are the app's
 * splash and interstitial ids, and TradPlus preloads its "rewardvideo" and "interstitial" ones.
 * The banner is the first entry of the network's list in bannerAdId, and videoLoadTime is the
 * reward video's load timeout in seconds. Every listener may be null.
 */
public class AdManager {

    private static final int SDK_TYPE_TRADPLUS = 1;
    private static final String TYPE_SPLASH = "splash";
    private static final String TYPE_INTERSTITIAL = "interstitial";
    private static final String TYPE_REWARD_VIDEO = "rewardvideo";

    /**
     * Kotlin reaches the one instance as AdManager.instance, Java through getInstance().
     */
    public static final AdManager instance = new AdManager();

    private CloudConfig config = new CloudConfig();
    /**
     * adType + "_" + adId of each ad preloaded for the current config.
     */
    private final Set<String> preloaded = new HashSet<>();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return instance;
    }

    public void initWhenLaunch(Application application) {
        GroMoreSdkHelper.init(application);
        TradPlusSdkHelper.init(application);
    }

    /**
     * A null config keeps the last one in force.
     */
    public void initWhenConfigUpdate(Context context, CloudConfig config) {
        if (config == null) {
            return;
        }
        this.config = config;
        preloaded.clear();
        if (!isTradPlus()) {
            return;
        }
        for (AdConfig.AdInfo adInfo : adInfos(config.getPreloadAdId())) {
            if (adInfo == null) {
                continue;
            }
            if (TYPE_REWARD_VIDEO.equals(adInfo.getAdType())) {
                TradPlusSdkHelper.getInstance().preloadRewardVideo(adInfo.getAdId(), adInfo.getAdScene());
            } else if (TYPE_INTERSTITIAL.equals(adInfo.getAdType())) {
                TradPlusSdkHelper.getInstance().preloadInterstitial(adInfo.getAdId(), adInfo.getAdScene());
            } else {
                continue;
            }
            preloaded.add(adInfo.getAdType() + "_" + adInfo.getAdId());
        }
    }

    public boolean isAdInPreload(String adType, String adId) {
        return preloaded.contains(adType + "_" + adId);
    }

    public String getSplashAdId() {
        return adIdOf(TYPE_SPLASH);
    }

    public String getInterstitialAdId() {
        return adIdOf(TYPE_INTERSTITIAL);
    }

    /**
     * @return null when the network has no banner
     */
    public AdConfig.AdInfo getBannerAdInfo() {
        List<AdConfig.AdInfo> banners = adInfos(config.getBannerAdId());
        return banners.isEmpty() ? null : banners.get(0);
    }

    /**
     * The splash fills a container over the activity's content. TradPlus takes no timeout.
     */
    public void loadFullScreenSplash(Activity activity, String adId, int timeout, AdStatusListener listener) {
        if (isTradPlus()) {
            TradPlusSdkHelper.showSplash(activity, adId, listener);
        } else {
            GroMoreSdkHelper.showSplashAd(activity, adId, timeout, listener);
        }
    }

    /**
     * The splash goes into the given container. TradPlus takes neither size nor timeout.
     */
    public void loadSplash(Activity activity, String adId, ViewGroup container, int width, int height, int timeout,
                           AdStatusListener listener) {
        if (isTradPlus()) {
            TradPlusSdkHelper.loadSplash(activity, adId, container, listener);
        } else {
            GroMoreSdkHelper.loadSplashAd(activity, adId, container, width, height, timeout, listener);
        }
    }

    public void loadBanner(Activity activity, String adId, String sceneId, int width, int height, ViewGroup container,
                           AdDisplayListener listener) {
        if (isTradPlus()) {
            TradPlusSdkHelper.loadBanner(activity, adId, sceneId, container, listener);
        } else {
            GroMoreSdkHelper.loadBannerWhenConfigReady(activity, adId, width, height, container, listener);
        }
    }

    public void loadInterstitial(Activity activity, String adId, String sceneId, InterstitialListener listener) {
        if (isTradPlus()) {
            TradPlusSdkHelper.getInstance().showInterstitial(activity, adId, sceneId, listener);
        } else {
            GroMoreSdkHelper.loadInterstitialWhenConfigReady(activity, adId, listener);
        }
    }

    /**
     * TradPlus has no interstitial-full: there the request fails to load.
     */
    public void loadInterstitialFullVideo(Activity activity, String adId, int width, int height,
                                          InterstitialFullAdListener listener) {
        if (!isTradPlus()) {
            GroMoreSdkHelper.loadInterstitialFullWhenConfigReady(activity, adId, width, height, listener);
        } else if (listener != null) {
            listener.onAdLoadFailed(-1, "no interstitial full on TradPlus");
        }
    }

    /**
     * TradPlus has no full video: there the interstitial serves it, reporting to fallbackListener.
     *
     * @return false when there is no ad id, and nothing is loaded
     */
    public boolean loadFullVideo(Activity activity, String adId, String sceneId, FullVideoListener listener,
                                 InterstitialListener fallbackListener) {
        if (TextUtils.isEmpty(adId)) {
            return false;
        }
        if (isTradPlus()) {
            TradPlusSdkHelper.getInstance().showInterstitial(activity, adId, sceneId, fallbackListener);
        } else {
            GroMoreSdkHelper.loadFullVideoWhenConfigReady(activity, adId, listener);
        }
        return true;
    }

    /**
     * GroMore renders one express ad; TradPlus hands its view on with the asked size.
     */
    public void loadNativeExpress(Activity activity, String adId, String sceneId, int width, int height,
                                  AdCallback listener) {
        if (isTradPlus()) {
            TradPlusSdkHelper.getInstance().loadNativeExpress(activity, adId, sceneId, width, height, listener);
        } else {
            GroMoreSdkHelper.loadNativeAd(activity, adId, width, height, listener);
        }
    }

    /**
     * GroMore has no draw feed: there the request fails to load.
     */
    public void loadDrawFeed(Activity activity, String adId, String sceneId, int width, int height,
                             AdCallback listener) {
        if (isTradPlus()) {
            TradPlusSdkHelper.getInstance().loadDrawFeed(activity, adId, sceneId, width, height, listener);
        } else if (listener != null) {
            listener.onAdError(-1, "no draw feed on GroMore");
        }
    }

    /**
     * Shows a loading dialog until the video shows, fails or the config's load time runs out, and
     * the failed dialog on failure.
     */
    public void loadRewardVideo(Activity activity, String adId, String sceneId, int rewardAmount, String rewardName,
                                RewardVideoListener listener) {
        long timeout = (long) (config.getVideoLoadTime() * 1000);
        if (isTradPlus()) {
            TradPlusSdkHelper.getInstance().showRewardVideo(activity, adId, sceneId, timeout, listener);
        } else {
            GroMoreSdkHelper.getInstance().loadRewardVideoWhenConfigReady(activity, adId, rewardName, rewardAmount,
                    timeout, listener);
        }
    }

    private boolean isTradPlus() {
        return config.getAdSdkType() == SDK_TYPE_TRADPLUS;
    }

    private String adIdOf(String adType) {
        for (AdConfig.AdInfo adInfo : adInfos(config.getPreloadAdId())) {
            if (adInfo != null && adType.equals(adInfo.getAdType())) {
                return adInfo.getAdId();
            }
        }
        return null;
    }

    /**
     * The configured network's list, empty when there is none.
     */
    private List<AdConfig.AdInfo> adInfos(AdConfig adConfig) {
        List<AdConfig.AdInfo> list = adConfig == null ? null : isTradPlus() ? adConfig.getTradplus() : adConfig.getGromore();
        return list == null ? Collections.<AdConfig.AdInfo>emptyList() : list;
    }
}
