/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a loaded native ad. It is a placeholder: its title is
   the word "Ad", its image the size asked, and it carries nothing else (no texts, urls, app info, dislike or video).
   render() gives (posted) onRenderSuccess with the size asked and the express view, the placeholder; onAdShow once
   that view is on screen, onAdClick on every tap. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.PlaceholderAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.List;

public class GMNativeAd {
    private final Activity activity;
    private final GMAdSlotNative slot;
    private GMNativeExpressAdListener listener;
    private View expressView;
    private boolean hasShown;

    GMNativeAd(Activity activity, GMAdSlotNative slot) {
        this.activity = activity;
        this.slot = slot;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public int getImageWidth() {
        return slot.getWidth();
    }

    public int getImageHeight() {
        return slot.getHeight();
    }

    public String getActionText() {
        return null;
    }

    public String getPackageName() {
        return null;
    }

    public double getStarRating() {
        return 0;
    }

    public List<String> getImageList() {
        return null;
    }

    public String getSource() {
        return null;
    }

    public String getAdNetworkRitId() {
        return null;
    }

    public boolean isServerBidding() {
        return false;
    }

    public boolean canAdReuse() {
        return false;
    }

    public String getPreEcpm() {
        return null;
    }

    public int getAdImageMode() {
        return 0;
    }

    public int getInteractionType() {
        return 0;
    }

    /** Style type 1 of the slot is the express ad. */
    public boolean isExpressAd() {
        return slot.getAdStyleType() == 1;
    }

    public boolean isHasShown() {
        return hasShown;
    }

    public int getSdkNumType() {
        return 0;
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public boolean hasDislike() {
        return false;
    }

    public TTNativeAdAppInfo getNativeAdAppInfo() {
        return null;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void setVideoListener(GMVideoListener videoListener) {
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
    }

    public void render() {
        PlaceholderAd.post(() -> {
            expressView = PlaceholderAd.create(activity, PlaceholderAd.dp(activity, slot.getWidth()),
                    PlaceholderAd.dp(activity, slot.getHeight()), v -> {
                        hasShown = true;
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }, v -> {
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    });
            if (listener != null) {
                listener.onRenderSuccess(slot.getWidth(), slot.getHeight());
            }
        });
    }

    public View getExpressView() {
        return expressView;
    }
}
