/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): events of a shown interstitial. The placeholder
   reports onInterstitialShow once on screen, and on a tap onInterstitialAdClick then onInterstitialClosed; the
   others are never called. */
package com.bytedance.msdk.api.v2.ad.interstitial;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialAdListener {
    void onAdLeftApplication();

    void onAdOpened();

    void onInterstitialAdClick();

    void onInterstitialClosed();

    void onInterstitialShow();

    void onInterstitialShowFail(AdError adError);
}
