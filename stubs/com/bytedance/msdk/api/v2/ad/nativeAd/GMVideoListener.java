/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): video events of a native ad. The placeholder is
   no video, so it is never called. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.AdError;

public interface GMVideoListener {
    void onVideoCompleted();

    void onVideoError(AdError adError);

    void onVideoPause();

    void onVideoResume();

    void onVideoStart();
}
