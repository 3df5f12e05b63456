/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): events of a rendered native ad. The placeholder
   reports onRenderSuccess on render, onAdShow once its view is on screen and onAdClick on every tap; onRenderFail is
   never called. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public interface GMNativeExpressAdListener {
    void onAdClick();

    void onAdShow();

    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(float width, float height);
}
