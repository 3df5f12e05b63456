/*
 * Shows a one-button dialog with the app name and the version from AppConfig.versionName.
 */
package com.seltarel.light2345.personal.about;

import android.app.Activity;
import android.content.Context;

import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.common.AppConfig;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.view.OneButtonDialog;

/**
 * 关于：应用名与版本。context 不是页面时显示在顶部页面上，没有页面时不显示。
 */
public class AboutLauncher {

    public static void launch(Context context) {
        // A context that is not an activity falls back to the top activity. The dialog is skipped
        // when isActivityAlive rejects that activity, since a dialog needs a live window.
        Activity activity = context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        OneButtonDialog.create(activity)
                .withTitle(activity.getString(R.string.app_name))
                .withContent(activity.getString(R.string.about_version, AppConfig.versionName))
                .withClickListener(view -> {
                })
                .show();
    }
}
