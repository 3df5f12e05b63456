/*
 * Shows a non-cancelable dialog, 300dp wide, built from dialog_reward_video_failed, with two close
 * buttons and a banner ad. The banner loads only when the dialog was created from an Activity and
 * AdManager has a valid banner config. Callers get an instance from one of the create factories,
 * one of which also takes a window type, or through showIfPossible. onCreate sizes the content,
 * applies the window type if it is an application type, then initViews wires the close buttons and
 * the banner. Banner callbacks switch which close button is visible and report exposure and click
 * events.
 */
package com.seltarel.light2345.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.statistics.NewPropEvent;
import com.seltarel.light2345.baseservice.statistics.StatisticsReporter;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.DensityUtils;
import com.seltarel.light2345.baseservice.view.LoadingDialog;
import com.seltarel.light2345.cloud.AdConfig;

public class RewardVideoFailedDialog extends LoadingDialog {

    /**
     * Window type applied in onCreate; the default TYPE_APPLICATION (2) lies inside the accepted
     * 2..99 range, so without an explicit value the dialog keeps an ordinary application window.
     */
    private int                     windowType  = WindowManager.LayoutParams.TYPE_APPLICATION;
    /**
     * Set to true by show() and not cleared anywhere in this class, so isShown reports whether
     * show() has run on this instance.
     */
    private boolean                 shown       = false;

    private RewardVideoFailedDialog(Context context) {
        this(context, R.style.Common_CustomDialogTransparent80);
        mContext = context;
    }

    /**
     * Both factories turn off back-key and outside-touch cancelling, so the dialog closes only
     * through the dismiss() calls wired to the two close buttons.
     */
    public static RewardVideoFailedDialog create(Context context) {
        RewardVideoFailedDialog dialog = new RewardVideoFailedDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    private RewardVideoFailedDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    private RewardVideoFailedDialog(Context context, int theme, int windowType) {
        super(context, theme);
        mContext = context;
        this.windowType = windowType;
    }

    public static RewardVideoFailedDialog create(Context context, int windowType) {
        RewardVideoFailedDialog dialog = new RewardVideoFailedDialog(context, R.style.Common_CustomDialogTransparent80, windowType);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width is fixed at 300dp converted to pixels and height follows the content; inflate gets
        // no parent, so the layout root's own params are replaced by these.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams
                (DensityUtils.dp2px(getContext(), 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_reward_video_failed, null);
        setContentView(root, layoutParams);

        Window window = getWindow();
        if (window != null) {
            // Only types from TYPE_APPLICATION (2) to LAST_APPLICATION_WINDOW (99) are applied;
            // for example TYPE_APPLICATION_OVERLAY (2038) fails the check and the window keeps its
            // theme type. Any exception from setType is printed and onCreate still goes on to
            // initViews.
            try {
                // 仅设置应用级窗口类型
                if (windowType >= WindowManager.LayoutParams.TYPE_APPLICATION
                        && windowType <= WindowManager.LayoutParams.LAST_APPLICATION_WINDOW) {
                    window.setType(windowType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initViews();
    }

    private void initViews() {
        // Close listeners are attached before any early return, so the dialog can be dismissed
        // even when no banner is loaded.
        final View closeTop = findViewById(R.id.iv_close_top);
        closeTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        final View closeBottom = findViewById(R.id.iv_close_bottom);
        closeBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // loadBanner takes an Activity, so a dialog built from another Context shows only the
        // close buttons.
        if (!(mContext instanceof Activity)) {
            return;
        }
        AdConfig.AdInfo adInfo = AdManager.getInstance().getBannerAdInfo();
        // A missing or invalid banner config likewise skips the ad entirely.
        if (adInfo == null || !adInfo.valid()) {
            return;
        }
        final ViewGroup adContainer = findViewById(R.id.vg_ad_container);
        // The banner is requested at 300 by 150 into vg_ad_container; its callbacks arrive after
        // onCreate and switch between the top close button while the ad is visible and the bottom
        // one once it is gone.
        AdManager.getInstance().loadBanner((Activity) mContext, adInfo.getAdId(), adInfo.getAdScene(), 300, 150, adContainer, new AdDisplayListener() {
            @Override
            public void onLoaded() {
                super.onLoaded();
                // With the banner loaded, the close button moves to the top and the bottom one is
                // hidden.
                adContainer.setVisibility(View.VISIBLE);
                closeBottom.setVisibility(View.GONE);
                closeTop.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                // A failed load clears the container but leaves the close buttons as they were.
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onHidden() {
                super.onHidden();
                // After the banner is hidden the layout returns to the no-ad state: an empty
                // container, the bottom close button shown and the top one hidden.
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
                closeBottom.setVisibility(View.VISIBLE);
                closeTop.setVisibility(View.GONE);
            }

            @Override
            public void onExposed() {
                super.onExposed();
                //曝光事件
                StatisticsReporter.report(ActivityUtils.getContext(), NewPropEvent.create("show")
                        .type("failtips")
                        .pageName("all")
                        .position("banner"));
            }

            @Override
            public void onClick() {
                super.onClick();
                //点击事件
                StatisticsReporter.report(ActivityUtils.getContext(), NewPropEvent.create("click")
                        .type("failtips")
                        .pageName("all")
                        .position("banner"));
            }
        });
    }


    @Override
    public void show() {
        super.show();
        // The flag is set only after super.show() returns, so a show() that throws leaves it
        // false.
        shown = true;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Does nothing for an Activity that ActivityUtils reports as not alive, and prints rather than
     * rethrows any Throwable from building or showing the dialog.
     */
    public static void showIfPossible(Activity activity) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        try {
            create(activity).show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
