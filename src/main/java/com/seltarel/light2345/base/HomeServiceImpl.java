/*
 * Implements the home module's IHomeService, registered with ARouter under /main/service so
 * callers can look it up by that path. Most methods forward straight to another component.
 * Navigation goes to MainActivity or DeepLinkRouter, ad requests go to the AdManager singleton,
 * dialogs and the about screen go to their launchers, and login changes go to GameSdkHelper. init,
 * onRegister and cancelAccountClearData have empty bodies.
 */
package com.seltarel.light2345.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galdetix.epermission.callback.PermissionCallback;
import com.seltarel.light2345.baseservice.arouter.RouterRequest;
import com.seltarel.light2345.baseservice.base.BaseActivity;
import com.seltarel.light2345.baseservice.bean.PermissionInfo;
import com.seltarel.light2345.baseservice.bean.UserInfo;
import com.seltarel.light2345.baseservice.user.UserManager;
import com.seltarel.light2345.baseservice.service.IHomeService;
import com.seltarel.light2345.baseservice.statistics.StatisticsReporter;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.ClipboardUtils;
import com.seltarel.light2345.main.activity.MainActivity;
import com.seltarel.light2345.permission.PermissionChangedActivity;
import com.seltarel.light2345.personal.about.AboutLauncher;
import com.seltarel.light2345.sdk.GameSdkHelper;
import com.seltarel.light2345.sdk.LocalCacheCleaner;
import com.seltarel.light2345.sdk.ad.AdManager;
import com.seltarel.light2345.share.ShareController;
import com.seltarel.light2345.share.bean.ShareInfoModel;
import com.seltarel.light2345.baseservice.arouter.DeepLinkRouter;
import com.seltarel.light2345.view.dialog.PermissionDialog;

@Route(path = "/main/service")
public class HomeServiceImpl implements IHomeService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void onRegister() {

    }

    @Override
    public void userInfoUpdate(UserInfo userInfo) {
        // The game SDK hears of a login change only when userInfo is non-null and UserManager
        // already holds a non-empty token. The token is read from UserManager, not from userInfo;
        // a null argument or an empty token is ignored.
        if (userInfo!= null) {
            if (!TextUtils.isEmpty(UserManager.getInstance().getToken())){
                GameSdkHelper.onLoginChanged();
            }
        }
    }

    @Override
    public void startMainActivity(Context context) {
        // CLEAR_TOP reuses an existing MainActivity in the task and removes the activities above
        // it, instead of stacking a second copy.
        MainActivity.startActivity(context,Intent.FLAG_ACTIVITY_CLEAR_TOP,false);
    }

    @Override
    public void startMainActivityRouter(RouterRequest request) {
        DeepLinkRouter.getInstance().route(request);
    }



    @Override
    public void openXjyHomePage(Context context, boolean isFromLaunch) {
        GameSdkHelper.openHomePage(context,isFromLaunch);
    }

    @Override
    public void openSplashAd(Activity activity, String posId) {
        // All the ad methods here return nothing to the caller. Each request is handed to
        // AdManager and not followed up from this interface.
        AdManager.getInstance().loadFullScreenSplash(activity, posId, 3000, null);
    }

    @Override
    public void openInterstitialFullAd(Activity activity, String posId) {
        AdManager.getInstance().loadInterstitialFullVideo(activity, posId, 0, 0, null);
    }

    @Override
    public void openInterstitialAd(Activity activity, String posId, String codeId) {
        AdManager.getInstance().loadInterstitial(activity, posId, codeId, null);
    }

    @Override
    public void openRewardVideo(Activity activity, String posId, String codeId, int rewardAmount, String rewardName) {
        AdManager.getInstance().loadRewardVideo(activity, posId, codeId, rewardAmount, rewardName, null);
    }

    @Override
    public void openFullVideoAd(Activity activity, String posId, String codeId) {
        AdManager.getInstance().loadFullVideo(activity, posId, codeId, null, null);
    }

    @Override
    public void showPermissionDialog(Context context, PermissionInfo permissionInfo) {
        PermissionDialog.create(context,permissionInfo).show();
    }

    @Override
    public void startAboutView(Context context) {
        AboutLauncher.launch(context);
    }

    @Override
    public void deleteUserInfo(Context context) {
        // Logout clears the statistics user id and token by setting empty strings, then wipes
        // local caches. GameSdkHelper is told last, after both of these are done.
        StatisticsReporter.setUserId(context, "");
        StatisticsReporter.setUserToken(context,"");
        LocalCacheCleaner.clearAll();
        GameSdkHelper.onLoginChanged();
    }

    @Override
    public void shareInvite(BaseActivity activity, int type, int status, String copyUrl) {
        // The share model is built from the caller's type and status values without interpreting
        // them here.
        ShareInfoModel shareInfoModel = new ShareInfoModel(type, status);
        ShareController shareController = ShareController.create(activity)
                .setShareInfo(shareInfoModel);
        // The callback is attached before share() so it is in place when the result arrives. The
        // invite URL is copied to the clipboard only on RESULT_SHARED; any other result leaves the
        // clipboard unchanged.
        shareController.setResultCallback((result, errMsg) -> {
            if (result == ShareController.RESULT_SHARED) {
               ClipboardUtils.copyText(copyUrl);
            }
        });

        shareController.share();

    }

    @Override
    public void onResumeCheck(Activity activity, PermissionCallback permissionCallback) {
        PermissionChangedActivity.start(activity,permissionCallback);
    }

    @Override
    public void cancelAccountClearData() {

    }

    @Override
    public void startAppNeedLaunch(Context context) {
        // A null context falls back to the activity ActivityUtils reports as current.
        if (context==null){
            context  = ActivityUtils.getCurrentActivity();
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("launch", true);
        // setFlags replaces any flags with NEW_TASK, which lets a non-Activity context start the
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//若该组件上栈已存在，意味着不会再次创建实例。系统会将TaskStack 中位于其上面的 activity 出栈。这样该组件就处在栈顶，且成为唯一实例
        // CLEAR_TASK takes effect only together with NEW_TASK. Together they empty the whole task,
        // so MainActivity starts as its root with the launch extra set to true.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
