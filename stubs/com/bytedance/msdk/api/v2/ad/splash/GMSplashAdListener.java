/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): events of a shown splash. The placeholder reports
   onAdShow once on screen, onAdDismiss when its count-down ends, and on a tap onAdClicked then onAdDismiss; the
   others are never called. */
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdListener {
    void onAdClicked();

    void onAdDismiss();

    void onAdShow();

    void onAdShowFail(AdError adError);

    void onAdSkip();
}
