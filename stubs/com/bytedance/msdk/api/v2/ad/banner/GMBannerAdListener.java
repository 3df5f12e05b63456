/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): events of a shown banner. The placeholder reports
   onAdShow once on screen and onAdClicked on a tap; the others are never called. */
package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

public interface GMBannerAdListener {
    void onAdClicked();

    void onAdClosed();

    void onAdLeftApplication();

    void onAdOpened();

    void onAdShow();

    void onAdShowFail(AdError adError);
}
