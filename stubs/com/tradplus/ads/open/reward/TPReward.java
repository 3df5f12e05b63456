package com.tradplus.ads.open.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.base.FullScreenAd;
import com.tradplus.ads.base.bean.TPAdInfo;

/**
 * Stand-in for the TradPlus SDK (com.tradplus.ads): a reward video. The "video" is the placeholder
 * shown full screen; its play lasts PLAY_MILLIS, and only a play that ends before the user closes it
 * earns the reward. With autoLoad the next ad is loaded after one is closed.
 */
public class TPReward extends FullScreenAd<RewardAdListener> {

    private static final long PLAY_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable playEnd;

    public TPReward(Context context, String adUnitId, boolean autoLoad) {
        super(adUnitId, autoLoad);
    }

    @Override
    protected void shown(TPAdInfo info) {
        playEnd = () -> {
            if (listener != null) {
                listener.onAdReward(info);
            }
        };
        handler.postDelayed(playEnd, PLAY_MILLIS);
    }

    @Override
    protected void closed() {
        handler.removeCallbacks(playEnd);
    }
}
