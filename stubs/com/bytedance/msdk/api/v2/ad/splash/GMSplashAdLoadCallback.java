/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the result of a splash load (the stand-in's load
   never times out). */
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdLoadCallback {
    void onAdLoadTimeout();

    void onSplashAdLoadFail(AdError adError);

    void onSplashAdLoadSuccess();
}
