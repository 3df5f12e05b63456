package com.tradplus.ads.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tradplus.ads.base.bean.TPAdError;

import java.util.function.Consumer;

/**
 * Stand-in for the TradPlus SDK (com.tradplus.ads): not an SDK class, the part the stand-in ad types share.
 * Every loaded ad is one solid-colour view with the word "Ad"; nothing is fetched.
 */
public final class PlaceholderAd {

    /** Code and message of the load error for an empty unit id. */
    private static final int CODE_EMPTY_UNIT_ID = 1;
    private static final String MSG_EMPTY_UNIT_ID = "adUnitId is empty";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private PlaceholderAd() {}

    /** Posts onLoaded, or onFailed with the load error for an empty unit id. */
    public static void load(String adUnitId, Consumer<TPAdError> onFailed, Runnable onLoaded) {
        HANDLER.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                onFailed.accept(new TPAdError(CODE_EMPTY_UNIT_ID, MSG_EMPTY_UNIT_ID));
            } else {
                onLoaded.run();
            }
        });
    }

    /**
     * The ad view, width and height in px or a LayoutParams constant. A click on it runs onClick.
     */
    public static View createView(Context context, int width, int height, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.GRAY);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /**
     * Runs onShown once, after the view is first attached to a window (right away if it already is),
     * posted so it follows the callback that handed the view out.
     */
    public static void whenShown(View view, Runnable onShown) {
        if (view.isAttachedToWindow()) {
            view.post(onShown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                v.post(onShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
