package com.seltarel.light2345.baseservice.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seltarel.light2345.baseservice.arouter.RouterPaths;
import com.seltarel.light2345.baseservice.bean.UserInfo;

/**
 * What the other modules ask of the main module (ads, about, the game home, the user hooks),
 * passed to its {@link IHomeService} found through ARouter on /main/service. Without that
 * provider a call does nothing.
 */
public final class AdServiceProxy {

    private interface Call {
        void on(IHomeService service);
    }

    private AdServiceProxy() {
    }

    private static void call(Call call) {
        Object service = ARouter.getInstance().build(RouterPaths.MAIN_SERVICE_PATH).navigation();
        if (service instanceof IHomeService) {
            call.on((IHomeService) service);
        }
    }

    /**
     * Starts the app from its main screen, with the launch (splash) step.
     */
    public static void launchHome(Activity activity) {
        call(service -> service.startAppNeedLaunch(activity));
    }

    public static void showRewardVideo(Activity activity, String adId, String rewardName, int rewardAmount, String sceneId) {
        call(service -> service.openRewardVideo(activity, adId, sceneId, rewardAmount, rewardName));
    }

    public static void showSplash(Activity activity, String adId) {
        call(service -> service.openSplashAd(activity, adId));
    }

    public static void showInterstitial(Activity activity, String adId, String sceneId) {
        call(service -> service.openInterstitialAd(activity, adId, sceneId));
    }

    public static void showFullVideo(Activity activity, String adId, String sceneId) {
        call(service -> service.openFullVideoAd(activity, adId, sceneId));
    }

    public static void showInterstitialFull(Activity activity, String adId) {
        call(service -> service.openInterstitialFullAd(activity, adId));
    }

    public static void openAbout(Context context) {
        call(service -> service.startAboutView(context));
    }

    public static void openGameHome(Context context, boolean showTitleBar) {
        call(service -> service.openXjyHomePage(context, showTitleBar));
    }

    public static void updateUser(UserInfo user) {
        call(service -> service.userInfoUpdate(user));
    }

    /**
     * A user who has just registered logged in.
     */
    public static void onNewUser() {
        call(IHomeService::onRegister);
    }

    /**
     * A new login of a user who had cancelled the account before.
     */
    public static void onUserReturned() {
        call(IHomeService::cancelAccountClearData);
    }

    public static void onLogout(Activity activity) {
        call(service -> service.deleteUserInfo(activity));
    }
}
