/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): not an SDK type. What the full-screen ads (interstitial,
   full interstitial, full video, reward video) share: a load makes the ad ready; a show uses it up and puts the
   placeholder over the activity's content. Once on screen it reports its show, then the end of its video (right
   after; none for an ad without one); a tap is a click and closes it (a video closed before its end does not reach
   it). A listener call is skipped while no listener is set. */
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;

import java.util.function.Consumer;

public abstract class FullScreenAd<L> {
    private final String adUnitId;
    private int width;
    private int height;
    private boolean ready;
    protected L listener;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The placeholder's size in dp (zero or less: the whole activity). */
    protected void load(int width, int height, Consumer<AdError> onFail, Runnable onLoaded) {
        PlaceholderAd.load(adUnitId, onFail, () -> {
            this.width = width;
            this.height = height;
            ready = true;
            onLoaded.run();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows the loaded ad once; without one it does nothing. onPlayEnd is null for an ad without a video. */
    protected void show(Activity activity, Consumer<L> onShow, Consumer<L> onPlayEnd, Consumer<L> onClick,
                        Consumer<L> onClose) {
        if (!ready) {
            return;
        }
        ready = false;
        final Runnable playEnd = () -> call(onPlayEnd);
        View view = PlaceholderAd.create(activity, PlaceholderAd.dp(activity, width),
                PlaceholderAd.dp(activity, height), v -> {
                    call(onShow);
                    v.post(playEnd);
                }, v -> {
                    v.removeCallbacks(playEnd);
                    call(onClick);
                    PlaceholderAd.remove(v);
                    call(onClose);
                });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
    }

    private void call(Consumer<L> callback) {
        if (listener != null && callback != null) {
            callback.accept(listener);
        }
    }
}
