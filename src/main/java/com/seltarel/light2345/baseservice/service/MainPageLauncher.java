package com.seltarel.light2345.baseservice.service;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seltarel.light2345.baseservice.arouter.RouterPaths;

/**
 * Opens the main screen (route /main/activity) from any module.
 */
public class MainPageLauncher {

    /**
     * @param clearTop     bring an existing main screen to the front, closing the screens above it
     * @param showLaunchAd whether the main screen shows the open-screen ad
     */
    public static void launch(Activity activity, boolean clearTop, boolean showLaunchAd) {
        Postcard postcard = ARouter.getInstance().build(RouterPaths.MAIN_ACTIVITY_PATH)
                .withBoolean("launch", showLaunchAd);
        if (clearTop) {
            postcard.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        postcard.navigation(activity);
    }
}
