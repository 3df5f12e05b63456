/*
 * Lists the calls other modules make into the main module. AdServiceProxy looks the implementation
 * up again on every call, and each of its methods forwards to one method here, so the names on the
 * two sides differ.
 */
package com.seltarel.light2345.baseservice.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.galdetix.epermission.callback.PermissionCallback;
import com.seltarel.light2345.baseservice.arouter.RouterRequest;
import com.seltarel.light2345.baseservice.base.BaseActivity;
import com.seltarel.light2345.baseservice.bean.PermissionInfo;
import com.seltarel.light2345.baseservice.bean.UserInfo;

/**
 * The main module's service (ARouter provider on /main/service): what the other modules ask of the
 * home side. {@link AdServiceProxy} reaches it through ARouter.
 */
public interface IHomeService extends IProvider {

    void onRegister();

    void userInfoUpdate(UserInfo userInfo);

    void startMainActivity(Context context);

    void startMainActivityRouter(RouterRequest request);

    /**
     * AdServiceProxy.openGameHome passes its showTitleBar flag here as isFromLaunch.
     */
    void openXjyHomePage(Context context, boolean isFromLaunch);

    void openSplashAd(Activity activity, String posId);

    void openInterstitialFullAd(Activity activity, String posId);

    void openInterstitialAd(Activity activity, String posId, String codeId);

    /**
     * AdServiceProxy.showRewardVideo passes its sceneId as codeId and moves rewardName to the end,
     * so the argument order differs from that method.
     */
    void openRewardVideo(Activity activity, String posId, String codeId, int rewardAmount, String rewardName);

    void openFullVideoAd(Activity activity, String posId, String codeId);

    void showPermissionDialog(Context context, PermissionInfo permissionInfo);

    void startAboutView(Context context);

    void deleteUserInfo(Context context);

    void shareInvite(BaseActivity activity, int type, int status, String copyUrl);

    void onResumeCheck(Activity activity, PermissionCallback permissionCallback);

    void cancelAccountClearData();

    /**
     * Reached from AdServiceProxy.launchHome, which ServiceStarter calls.
     */
    void startAppNeedLaunch(Context context);
}
