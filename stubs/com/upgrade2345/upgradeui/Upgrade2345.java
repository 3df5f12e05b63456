package com.upgrade2345.upgradeui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.upgrade2345.commonlib.interfacz.INotWifiDialogMaker;
import com.upgrade2345.commonlib.interfacz.IUpgradeDialogMaker;
import com.upgrade2345.upgradeui.widget.dialog.DefaultDownloadingDialogMaker;

/**
 * Stand-in for the 2345 upgrade SDK's entry: it keeps the app's "new version" dialog maker and shows
 * that dialog when the app asks, on the resumed activity (or the next one to resume). Confirm
 * hands the download URL to the platform (ACTION_VIEW); cancel closes; "ignore this version" closes
 * and the SDK does not offer that version again. The SDK's own download, with its not-Wi-Fi and
 * downloading dialogs, is not rebuilt: init takes those makers and uses none.
 */
public final class Upgrade2345 {

    private static final String PREFS = "upgrade2345";
    private static final String KEY_IGNORED = "ignored_version";

    private static IUpgradeDialogMaker updateDialogMaker;
    private static Activity resumed;
    private static Runnable pending;

    private Upgrade2345() {
    }

    public static void init(Application app, IUpgradeDialogMaker update, INotWifiDialogMaker notWifi,
                            DefaultDownloadingDialogMaker downloading) {
        updateDialogMaker = update;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumed = activity;
                Runnable show = pending;
                pending = null;
                if (show != null) {
                    show.run();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumed == activity) {
                    resumed = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Offers a new version, unless the user ignored that version before.
     */
    public static void showUpgrade(Context context, int versionCode, String versionName, String updateLog,
                                   String downloadUrl) {
        if (context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_IGNORED, 0) == versionCode) {
            return;
        }
        pending = () -> showDialog(resumed, versionCode, versionName, updateLog, downloadUrl);
        if (resumed != null) {
            Runnable show = pending;
            pending = null;
            show.run();
        }
    }

    private static void showDialog(Activity activity, int versionCode, String versionName, String updateLog,
                                   String downloadUrl) {
        IUpgradeDialogMaker maker = updateDialogMaker;
        View content = LayoutInflater.from(activity).inflate(maker.getContentViewId(), null);
        maker.bindContentView(content);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> maker.destory());
        maker.getVersionTiTleView().setText(versionName);
        maker.getContentView().setText(updateLog);
        maker.getDownloadFinishView().setVisibility(View.GONE);
        maker.getCancelView().setOnClickListener(v -> dialog.dismiss());
        maker.getIgnoreVersionView().setOnClickListener(v -> {
            activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_IGNORED, versionCode).apply();
            dialog.dismiss();
        });
        maker.getConfirmView().setOnClickListener(v -> {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
            dialog.dismiss();
        });
        dialog.show();
    }
}
