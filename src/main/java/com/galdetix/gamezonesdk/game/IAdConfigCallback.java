package com.galdetix.gamezonesdk.game;

import android.app.Activity;
import android.view.ViewGroup;

import com.galdetix.gamezonesdk.game.ad.GameAbsBannerAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsFullVideoAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsInterstitialAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsInterstitialFullAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsNativeAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsRewardVideoAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsSplashAdListener;
import com.galdetix.gamezonesdk.step.bean.INotProguard;

public interface IAdConfigCallback extends INotProguard {
    /**
     * 加载开屏广告
     *
     * @param activity 用于显示开屏广告的Activity
     * @param id       广告位id
     * @param timeout  超时时长
     * @param callback 广告加载事件
     */
    void loadFullScreenSplash(Activity activity, String id, int timeout, GameAbsSplashAdListener callback);

    /**
     * 加载开屏广告
     *
     * @param activity           用于显示开屏广告的Activity
     * @param id                 广告位id
     * @param splashContainer    开屏广告加载到的view容器
     * @param loadTimeOut        广告加载超时时间
     * @param fetchDelay         开屏页倒计时时间
     * @param skipContainerWidth 跳过按钮布局的view宽度
     * @param callback           广告加载事件
     */
    void loadSplash(Activity activity, String id, ViewGroup splashContainer, int loadTimeOut, int fetchDelay, int skipContainerWidth, GameAbsSplashAdListener callback);

    /**
     * 加载banner广告
     *
     * @param activity                    用于显示广告的Activity
     * @param id                          广告位id
     * @param sdkId                       广告sdk id
     * @param expectImageWidth            期望的图片宽度
     * @param expectImageHeight           期望的图片高度
     * @param adContainer                 用于承载广告的View
     * @param gameAbsBannerViewAdCallback 广告加载事件
     */
    void loadBanner(Activity activity, String id, String sdkId,
                    int expectImageWidth, int expectImageHeight, ViewGroup adContainer, GameAbsBannerAdListener gameAbsBannerViewAdCallback);

    void loadInterstitial(Activity activity, String id, String sdkId, GameAbsInterstitialAdListener interstitialCallback);

    void loadInterstitialFullVideo(Activity activity, String id, int width, int height, GameAbsInterstitialFullAdListener interstitialFullVideoCallback);

    boolean loadFullVideo(Activity activity, String id, String sdkId, GameAbsFullVideoAdListener fullVideoCallback, GameAbsInterstitialAdListener fallbackInterstitialCallback);

    void loadNativeExpress(Activity activity, String id, String sdkId, int width, int height, GameAbsNativeAdListener callback);

    void loadDrawFeed(Activity activity, String id, String sdkId, int width, int height, GameAbsNativeAdListener callback);

    /**
     * 视频广告
     *
     * @param activity             用于显示广告的Activity
     * @param id                   广告位id
     * @param sdkId                广告sdk id
     * @param rewardAmount         奖励数量
     * @param rewardName           奖励名称
     * @param rewardAdViewCallback 广告加载事件
     */
    void loadRewardVideo(Activity activity, String id, String sdkId, int rewardAmount, String rewardName, GameAbsRewardVideoAdListener rewardAdViewCallback);
}
