/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the dislike dialog of a native ad. The
   placeholder ads have no dislike (GMNativeAd.hasDislike() is false), so it is never called. */
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {
    void onCancel();

    void onRefuse();

    void onSelected(int position, String value);

    void onShow();
}
