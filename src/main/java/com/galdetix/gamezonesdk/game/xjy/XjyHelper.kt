/*
 * Turns an ad type number from the game page into an ad from the SDK: types 0 and 1 play the
 * rewarded video configured in ConfigHolder, type 2 shows the interstitial, and any other type has
 * no config. isAdAvailable and playAd both look the config up through getAdConfigByType, so a type
 * reported as available is the same slot playAd will try to show. playAd maps each listener event
 * onto a numeric status for the caller's ResultCallback, and also sends a tracking PropEvent
 * tagged with the slot's adSenseId.
 */
package com.galdetix.gamezonesdk.game.xjy

import android.app.Activity

import com.galdetix.gamezonesdk.GameZoneManager
import com.galdetix.gamezonesdk.SdkUtils
import com.galdetix.gamezonesdk.bean.PropEvent
import com.galdetix.gamezonesdk.plugin.xjy.ConfigHolder
import com.galdetix.gamezonesdk.plugin.xjy.ResultCallback
import com.galdetix.gamezonesdk.game.ad.GameAbsInterstitialAdListener
import com.galdetix.gamezonesdk.game.ad.GameAbsRewardVideoAdListener

class XjyHelper {
    companion object {
        /**
         * Status codes sent to xjyCallback are 10000 when the ad shows, 10001 when a video
         * finishes, 10002 on close or skip, 10003 on click, and -1 on error. One ad may report
         * several of these, such as 10000, then 10001, then 10002.
         */
        fun playAd(activity: Activity, type: Int, xjyCallback: ResultCallback?) {
            val adConfig = getAdConfigByType(type)
            // An unknown type, or a slot with an empty adSenseId, stops here without calling
            // xjyCallback, so the page gets no status. Example: type 5 gives a null config,
            // isValid returns false, and nothing is shown.
            if (!AdConfig.isValid(adConfig)) {
                return
            }

            when (type) {
                0, 1 -> {
                    // isValid has no contract, so the compiler still treats adConfig as nullable.
                    // Past the check it is non-null, so the ?. calls and the ?: 0 fallback never
                    // take their null branch.
                    SdkUtils.showRewardVideo(activity, adConfig?.adSenseId, adConfig?.rewardName, adConfig?.rewardAmount
                            ?: 0, adConfig?.adSceneId, object : GameAbsRewardVideoAdListener() {
                        override fun onAdClick() {
                            super.onAdClick()
                            SdkUtils.log("GameZone.GAME_XjyHelper", "showRewardVideo onAdClick")
                            xjyCallback?.onResult(10003, "video click")
                            // The tracking events share type ad and page xianwangame, and differ
                            // by event id and by position: rewardvideo here and chaping for the
                            // interstitial. The requestFail events add requestType as code and
                            // message joined by a comma.
                            SdkUtils.sendEvent(PropEvent.ofEventId("click").type("ad").pageName("xianwangame")
                                    .position("rewardvideo").material(GameZoneManager.getInstance().extraInfo)
                                    .adsource(adConfig?.adSenseId))
                        }

                        override fun onAdClosed() {
                            super.onAdClosed()
                            SdkUtils.log("GameZone.GAME_XjyHelper", "showRewardVideo onAdClosed")
                            xjyCallback?.onResult(10002, "video close")
                            SdkUtils.sendEvent(PropEvent.ofEventId("close").type("ad").pageName("xianwangame")
                                    .position("rewardvideo").material(GameZoneManager.getInstance().extraInfo)
                                    .adsource(adConfig?.adSenseId))
                        }

                        // A video load failure only logs and sends requestFail, and xjyCallback is
                        // not called here, whereas the interstitial load failure reports -1.
                        override fun onAdLoadFail(errCode: Int, errMsg: String) {
                            super.onAdLoadFail(errCode, errMsg)
                            SdkUtils.log("GameZone.GAME_XjyHelper", "showRewardVideo onError: $errCode, $errMsg")
                            SdkUtils.sendEvent(PropEvent.ofEventId("requestFail").type("ad").pageName("xianwangame")
                                    .position("rewardvideo").material(GameZoneManager.getInstance().extraInfo)
                                    .adsource(adConfig?.adSenseId)
                                    .requestType("$errCode,$errMsg"))
                        }

                        override fun onAdShow() {
                            super.onAdShow()
                            SdkUtils.log("GameZone.GAME_XjyHelper", "showRewardVideo onVideoStart")
                            xjyCallback?.onResult(10000, "video start")
                            SdkUtils.sendEvent(PropEvent.ofEventId("playStart").type("ad").pageName("xianwangame")
                                    .position("rewardvideo").material(GameZoneManager.getInstance().extraInfo)
                                    .adsource(adConfig?.adSenseId))
                        }

                        // Caching only sends requestSuccess, so the caller hears nothing until the
                        // ad shows.
                        override fun onCached() {
                            super.onCached()
                            SdkUtils.log("GameZone.GAME_XjyHelper", "showRewardVideo onSuccess")
                            SdkUtils.sendEvent(PropEvent.ofEventId("requestSuccess").type("ad").pageName("xianwangame")
                                    .position("rewardvideo").material(GameZoneManager.getInstance().extraInfo)
                                    .adsource(adConfig?.adSenseId))
                        }

                        override fun onSkippedVideo() {
                            super.onSkippedVideo()
                            SdkUtils.log("GameZone.GAME_XjyHelper", "showRewardVideo onSkipVideo")
                            // A skip reports 10002, the same code as a close, so the caller can
                            // tell them apart only by the message text.
                            xjyCallback?.onResult(10002, "video skip")
                            SdkUtils.sendEvent(PropEvent.ofEventId("playPass").type("ad").pageName("xianwangame")
                                    .position("rewardvideo").material(GameZoneManager.getInstance().extraInfo)
                                    .adsource(adConfig?.adSenseId))
                        }

                        override fun onVideoComplete() {
                            super.onVideoComplete()
                            SdkUtils.log("GameZone.GAME_XjyHelper", "showRewardVideo onVideoCompleted")
                            xjyCallback?.onResult(10001, "video success")
                            SdkUtils.sendEvent(PropEvent.ofEventId("playOver").type("ad").pageName("xianwangame")
                                    .position("rewardvideo").material(GameZoneManager.getInstance().extraInfo)
                                    .adsource(adConfig?.adSenseId))
                        }

                        override fun onVideoError() {
                            super.onVideoError()
                            SdkUtils.log("GameZone.GAME_XjyHelper", "showRewardVideo onVideoError")
                            // Playback errors report -1 with a fixed message instead of an SDK
                            // error code.
                            xjyCallback?.onResult(-1, "video error")
                            SdkUtils.sendEvent(PropEvent.ofEventId("playFail").type("ad").pageName("xianwangame")
                                    .position("rewardvideo").material(GameZoneManager.getInstance().extraInfo)
                                    .adsource(adConfig?.adSenseId).requestType("video error"))
                        }
                    })
                }
                2 -> {
                    // The interstitial path passes no reward name or amount; only the sense id and
                    // scene id reach showInterstitial.
                    SdkUtils.showInterstitial(activity, adConfig?.adSenseId, adConfig?.adSceneId,
                            object : GameAbsInterstitialAdListener() {
                        override fun onAdClicked() {
                            super.onAdClicked()
                            SdkUtils.log("GameZone.GAME_XjyHelper", "showInterstitial onClick")
                            xjyCallback?.onResult(10003, "ad click")
                            SdkUtils.sendEvent(PropEvent.ofEventId("click").type("ad").pageName("xianwangame")
                                    .position("chaping").material(GameZoneManager.getInstance().extraInfo)
                                    .adsource(adConfig?.adSenseId))
                        }

                        override fun onAdClosed() {
                            super.onAdClosed()
                            SdkUtils.log("GameZone.GAME_XjyHelper", "showInterstitial onClose")
                            xjyCallback?.onResult(10002, "ad close")
                            SdkUtils.sendEvent(PropEvent.ofEventId("close").type("ad").pageName("xianwangame")
                                    .position("chaping").material(GameZoneManager.getInstance().extraInfo)
                                    .adsource(adConfig?.adSenseId))
                        }

                        override fun onAdLoadFail(errCode: Int, errMsg: String) {
                            super.onAdLoadFail(errCode, errMsg)
                            SdkUtils.log("GameZone.GAME_XjyHelper", "showInterstitial onError: $errCode, $errMsg")
                            // Load failures and show failures pass the SDK's own errMsg to the
                            // caller with status -1.
                            xjyCallback?.onResult(-1, errMsg)
                            SdkUtils.sendEvent(PropEvent.ofEventId("requestFail").type("ad").pageName("xianwangame")
                                    .position("chaping").material(GameZoneManager.getInstance().extraInfo)
                                    .adsource(adConfig?.adSenseId)
                                    .requestType("$errCode,$errMsg"))
                        }

                        // A loaded interstitial only sends requestSuccess, and no status goes to
                        // the caller.
                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            SdkUtils.log("GameZone.GAME_XjyHelper", "showInterstitial onLoad")
                            SdkUtils.sendEvent(PropEvent.ofEventId("requestSuccess").type("ad").pageName("xianwangame")
                                    .position("chaping").material(GameZoneManager.getInstance().extraInfo)
                                    .adsource(adConfig?.adSenseId))
                        }

                        override fun onAdShow() {
                            super.onAdShow()
                            SdkUtils.log("GameZone.GAME_XjyHelper", "showInterstitial onShow")
                            xjyCallback?.onResult(10000, "ad show")
                            SdkUtils.sendEvent(PropEvent.ofEventId("show").type("ad").pageName("xianwangame")
                                    .position("chaping").material(GameZoneManager.getInstance().extraInfo)
                                    .adsource(adConfig?.adSenseId))
                        }

                        // A show failure reports -1 to the caller but sends no tracking event.
                        override fun onAdShowFail(errCode: Int, errMsg: String) {
                            super.onAdShowFail(errCode, errMsg)
                            SdkUtils.log("GameZone.GAME_XjyHelper", "showInterstitial onError: $errCode, $errMsg")
                            xjyCallback?.onResult(-1, errMsg)
                        }
                    })
                }
            }
        }

        // 0、1 为激励视频，2 为插屏
        fun getAdConfigByType(type: Int): AdConfig? {
            // ConfigHolder is read on every call, so a config replaced later is picked up by the
            // next check or play. A missing config or an unmatched type, such as -1 from a request
            // without a type, gives null.
            return when (type) {
                // Types 0 and 1 share one rewardVideo slot, so they always get the same config.
                0, 1 -> ConfigHolder.getConfig()?.rewardVideo
                2 -> ConfigHolder.getConfig()?.innerScreen
                else -> null
            }
        }

        /**
         * 判断广告是否可用
         * @param type 广告类型
         */
        fun isAdAvailable(type: Int): Boolean {
            // Available means only that a usable config exists for the type. It neither loads the
            // ad nor checks that one is ready to show.
            val adConfig = getAdConfigByType(type)
            SdkUtils.log("GameZone.GAME_XjyHelper", "adConfig.adSenseId = ${adConfig?.adSenseId}")
            return AdConfig.isValid(adConfig)
        }
    }
}
