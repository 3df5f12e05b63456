/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): events of a shown full-screen interstitial. The
   placeholder reports onInterstitialFullShow once on screen, then onVideoComplete when its play ends, and on a tap
   onInterstitialFullClick then onInterstitialFullClosed; the others are never called. */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialFullAdListener {
    void onAdLeftApplication();

    void onAdOpened();

    void onInterstitialFullClick();

    void onInterstitialFullClosed();

    void onInterstitialFullShow();

    void onInterstitialFullShowFail(AdError adError);

    void onSkippedVideo();

    void onVideoComplete();

    void onVideoError();
}
