package com.tradplus.ads.open.reward;

import com.tradplus.ads.base.FullScreenAd;
import com.tradplus.ads.base.bean.TPAdInfo;

/**
 * Stand-in for the TradPlus SDK (com.tradplus.ads): reward video callbacks. Order: onAdLoaded (or
 * onAdFailed); after showAd onAdImpression, onAdClicked on each click, onAdReward when the play ends,
 * onAdClosed.
 */
public interface RewardAdListener extends FullScreenAd.Listener {

    void onAdReward(TPAdInfo tpAdInfo);
}
