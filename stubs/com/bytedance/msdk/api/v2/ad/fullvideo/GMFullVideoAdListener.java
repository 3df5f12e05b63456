/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): events of a shown full video. The placeholder
   reports onFullVideoAdShow once on screen, then onVideoComplete when its play ends, and on a tap
   onFullVideoAdClick then onFullVideoAdClosed; the others are never called. */
package com.bytedance.msdk.api.v2.ad.fullvideo;

import com.bytedance.msdk.api.AdError;

public interface GMFullVideoAdListener {
    void onFullVideoAdClick();

    void onFullVideoAdClosed();

    void onFullVideoAdShow();

    void onFullVideoAdShowFail(AdError adError);

    void onSkippedVideo();

    void onVideoComplete();

    void onVideoError();
}
