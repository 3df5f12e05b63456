/*
 * No-op callback base for native ads. It groups load, show, click and close events with render
 * results carrying the view and its size or a failure message, dislike events, a load that
 * delivers a list of views, and video playback progress. Every hook is empty, so subclasses
 * override only what they use, and the class holds no state.
 */
package com.galdetix.gamezonesdk.game.ad;

import android.view.View;

import com.galdetix.gamezonesdk.step.bean.INotProguard;

import java.util.List;

public abstract class GameAbsNativeAdListener implements INotProguard {

    public void onAdLoaded(String adType) {}
    public void onAdShow() {
    }
    public void onAdShowFail(int errCode, String msg) {
    }
    public void onAdClicked() {
    }
    public void onAdClosed() {
    }
    public void onRenderSuccess(View view, float width, float height) {}
    public void onRenderFail(View view, String message, int code) {}
    public void onAdLoadFail(int errCode, String msg) {
    }
    public void onDislikeCancel() {}
    public void onDislikeRefuse() {}
    public void onDislikeSelected(int position, String value) {}
    public void onDislikeShow() {}

    public void onDrawLoaded(List<View> views) {}
    public void onVideoStart() {}
    public void onVideoPause() {}
    public void onVideoResume() {}
    public void onVideoCompleted() {}
    public void onVideoError(int errCode, String errMessage) {}
}
