/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): not an SDK type. The placeholder ad every stand-in
   ad shows (one solid-colour view with the word "Ad", sized as asked), its empty-unit-id error and the posting of the
   callbacks, which the SDK delivers later on the main thread. */
package com.bytedance.msdk.api.v2.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;

import java.util.function.Consumer;

public final class PlaceholderAd {
    private static final int CODE_EMPTY_UNIT_ID = 1;

    private PlaceholderAd() {
    }

    /** Posts onLoaded, or onFail with the load error for an empty unit id. */
    public static void load(String adUnitId, Consumer<AdError> onFail, Runnable onLoaded) {
        post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                onFail.accept(new AdError(CODE_EMPTY_UNIT_ID, "ad unit id is empty"));
            } else {
                onLoaded.run();
            }
        });
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** dp to px; sizes of zero or less (not set, MATCH_PARENT, WRAP_CONTENT) stay as they are. */
    public static int dp(Context context, int value) {
        return value > 0 ? Math.round(value * context.getResources().getDisplayMetrics().density) : value;
    }

    /**
     * The placeholder, width and height in px (WRAP_CONTENT kept, other values of zero or less fill the parent).
     * onShow runs once, when the view first is on a window; onClick on every tap.
     */
    public static TextView create(Context context, int width, int height, final Consumer<View> onShow,
                                  View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        view.setLayoutParams(new FrameLayout.LayoutParams(size(width), size(height), Gravity.CENTER));
        view.setOnClickListener(onClick);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.accept(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    private static int size(int value) {
        if (value > 0 || value == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return value;
        }
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public static void remove(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
