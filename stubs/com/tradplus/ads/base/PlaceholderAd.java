package com.tradplus.ads.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tradplus.ads.base.bean.TPAdError;

/**
 * Stand-in for the TradPlus SDK (com.tradplus.ads): not an SDK class, the part the stand-in ad types share.
 * Every loaded ad is one solid-colour view with the word "Ad"; nothing is fetched.
 */
public final class PlaceholderAd {

    /** Code and message of the load error for an empty unit id. */
    public static final int CODE_EMPTY_UNIT_ID = 1;
    private static final String MSG_EMPTY_UNIT_ID = "adUnitId is empty";

    private PlaceholderAd() {}

    public static TPAdError emptyUnitIdError() {
        return new TPAdError(CODE_EMPTY_UNIT_ID, MSG_EMPTY_UNIT_ID);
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

    /**
     * Shows the ad view full screen over the activity. The user closes it with back (or the dialog is
     * dismissed), which runs onClosed.
     */
    public static Dialog showFullScreen(Activity activity, Runnable onClick, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(createView(activity, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, onClick));
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return dialog;
    }

    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
