package com.tradplus.ads.open.reward;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

/**
 * Stand-in for the TradPlus SDK (com.tradplus.ads): reward video callbacks. Order: onAdLoaded (or
 * onAdFailed); after showAd onAdImpression, onAdClicked on each click, onAdReward when the play ends,
 * onAdClosed.
 */
public interface RewardAdListener {

    void onAdLoaded(TPAdInfo tpAdInfo);

    void onAdClicked(TPAdInfo tpAdInfo);

    void onAdImpression(TPAdInfo tpAdInfo);

    void onAdVideoError(TPAdInfo tpAdInfo);

    void onAdReward(TPAdInfo tpAdInfo);

    void onAdClosed(TPAdInfo tpAdInfo);

    void onAdFailed(TPAdError tpAdError);
}
