/*
 * Runs the app's launch screen: onInit sends a report, starts LaunchInitializer and asks for
 * permissions, and the ad flow starts only from the permission callbacks. Denial or an error backs
 * out with a cancel result. Success or failure goes on to an environment-switch button on
 * inner-test builds, then to the ad phase. The ad phase runs any pending deferred launch task and
 * asks AdDisplayHelper for the open-screen ad. Its callbacks set adDone, and tryJumpToMain then
 * finishes with RESULT_OK. The flags resumed, adDone, skipped, envSwitchClicked and loginStarted
 * are shared between the ad callbacks and the lifecycle methods, so a jump held back while paused
 * happens in onResume.
 */
package com.seltarel.light2345.ad;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.orhanobut.logger.Logger;
import com.seltarel.light2345.R;
import com.seltarel.light2345.ad.helper.AdDisplayHelper;
import com.seltarel.light2345.ad.interfaces.IAdShowCallback;
import com.seltarel.light2345.baseservice.base.BaseActivity;
import com.seltarel.light2345.baseservice.common.AppConfig;
import com.seltarel.light2345.baseservice.sdk.EnvSwitchSdkHelper;
import com.seltarel.light2345.baseservice.service.AccountServiceProxy;
import com.seltarel.light2345.baseservice.statistics.StatisticsReporter;
import com.seltarel.light2345.baseservice.statusbar.StatusBarHelper;
import com.seltarel.light2345.baseservice.user.UserManager;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.DensityUtils;
import com.seltarel.light2345.launch.DeferredLaunchTask;
import com.seltarel.light2345.launch.LaunchInitializer;
import com.seltarel.light2345.permission.NecessaryPermission;
import com.seltarel.light2345.permission.PermissionControl;

/*
 * 开屏广告和默认闪屏页
 *
 * */
@Route(path = "/main/launch")
public class OpenScreenAdActivity extends BaseActivity {

    private static final String TAG = OpenScreenAdActivity.class.getSimpleName();
    /**
     * Created lazily in showAd, set to null in release, and reused if the ad phase starts again.
     */
    private AdDisplayHelper adHelper;
    /**
     * Set by a skip click or by an SDK time-finish while resumed; jumpToLogin passes it on to the
     * login screen.
     */
    private boolean skipped = false;
    private PermissionControl permissionControl;
    /**
     * Starts true, so an SDK time-finish that arrives before the first onResume still counts as
     * foreground. Cleared in onPause.
     */
    private boolean resumed = true;
    /**
     * The gate read by tryJumpToMain. Once it is true, onResume also tries the jump, so an ad that
     * ended while paused still moves on.
     */
    private boolean adDone = false;
    /**
     * Makes release run once, since onStop (when finishing) and onDestroy both call it.
     */
    private boolean released = false;
    /**
     * Kept so a click on the env-switch button can cancel the pending 3 s timeout.
     */
    private Runnable timeoutRunnable;
    private boolean loginStarted;
    /**
     * Tells onResume that the user came back from the environment switch screen and the ad phase
     * must start there.
     */
    private boolean envSwitchClicked;
    /**
     * Extra key set to true on the RESULT_CANCELED intent in onBackPressed.
     */
    private static final String EXTRA_FINISH = "finish";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        // The order is report, then data init, then the permission check. Nothing shows the ad
        // until a permission callback fires.
        StatusBarHelper.setImmersive(this,true);
        //上报
        StatisticsReporter.report(ActivityUtils.getAppContext(), "qd", "qdy", "bg");

        //初始化数据
        new LaunchInitializer().start();
        //权限授权
        checkPermission();
    }


    /**
     * 展示开屏广告
     */
    private void showAd() {
        Logger.t(TAG).d("开始处理开屏广告流程");
        if (adHelper == null) {
            adHelper = new AdDisplayHelper();
        }
        // Every callback except a click sets adDone. onSdkAdTimeFinish only jumps when resumed;
        // otherwise onResume makes the jump later.
        adHelper.showOpenScreenAd(OpenScreenAdActivity.this, new IAdShowCallback() {
            @Override
            public void onAdFail(String msg) {
                adDone = true;
                Logger.t(TAG).d("广告失败：" + msg);
                tryJumpToMain();
            }

            @Override
            public void onNoAdShow() {
                adDone = true;
                Logger.t(TAG).d("无广告");
                tryJumpToMain();
            }

            @Override
            public void onSdkAdClick() {
                Logger.t(TAG).i("广告(SDK)点击");
            }

            @Override
            public void onSdkAdTimeFinish() {
                Logger.t(TAG).i("广告(SDK)时间结束");
                adDone = true;
                // When paused, the jump is left to onResume, which will see adDone as true.
                if (resumed) {
                    skipped = true;
                    tryJumpToMain();
                }
            }

            @Override
            public void onSkipClick() {
                Logger.t(TAG).d("点击跳过广告");
                adDone = true;
                skipped = true;
                tryJumpToMain();
            }
        });
    }

    private void startAdPhase() {
        // The deferred task, if pending, runs before the ad is requested on every entry to the ad
        // phase, including the one from onResume.
        if (DeferredLaunchTask.hasPending()) {
            DeferredLaunchTask.runPending();
        }
        showAd();
    }

    private void release() {
        if(released){
            return;
        }
        // Posted callbacks are removed here so the env-switch timeout cannot start an ad after the
        // activity is torn down.
        released = true;
        removeAllCallbacks();
        adHelper = null;
        if(permissionControl != null){
            permissionControl.destroy();
            permissionControl = null;
        }
    }

    /**
     * 授权申请处理
     */
    private void checkPermission() {
        // Denial and error leave through onBackPressed. Failure and success both go on, so the ad
        // flow runs even when not all permissions are granted.
        permissionControl = new PermissionControl(this, new NecessaryPermission.CheckPermissionCallBack() {
            @Override
            public void onDisagree() {
                onBackPressed();
            }

            @Override
            public void onError() {
                onBackPressed();
            }

            @Override
            public void onFailed() {
                showEnvSwitchThenStart();
            }

            @Override
            public void onSuccess() {
                showEnvSwitchThenStart();
            }
        });
        permissionControl.checkPermission();
    }

    private void tryJumpToMain() {
        // Callers set or check adDone before calling, and this guard keeps a jump from happening
        // while an ad is still running.
        if (adDone) {
            jumpToMain();
        } else {
            Logger.t(TAG).d("广告流程未处理完成，不处理");
        }
    }

    /**
     * 跳转首页
     */
    private void jumpToMain() {
        // The account hooks and the launch report run even when the activity is no longer alive.
        // Only setResult and finish are skipped then.
        AccountServiceProxy.onSplashFinish();
        Logger.t(TAG).d("跳转到主界面");

        AccountServiceProxy.onEnterMain();

        StatisticsReporter.reportLaunch(ActivityUtils.getAppContext(), UserManager.getInstance().getUserId());

        if(!ActivityUtils.isAlive(this)){
            return;
        }
        setResult(RESULT_OK);
        finish();
        // An enter animation of 0 means the next screen appears with no enter animation while this
        // one fades out.
        overridePendingTransition(0, R.anim.anim_fade_out);
    }

    private void jumpToLogin() {
        Logger.t(TAG).d("跳转到登录界面");
        if (ActivityUtils.isAlive(this)) {
            AccountServiceProxy.onSplashFinish();
            AccountServiceProxy.startLogin(this,skipped,false);
            loginStarted = true;
        }
    }

    /**
     * 等待启动环境切换
     */
    private void showEnvSwitchThenStart() {
        //若不是内测客户端，直接进入
        if(!AppConfig.isInnerTest){
            startAdPhase();
            return;
        }
        // The button is added straight to the decor view. A decor that is not a FrameLayout skips
        // the switch and starts the ad at once.
        View decorView = getWindow().getDecorView();
        if(!(decorView instanceof FrameLayout)){
            startAdPhase();
            return;
        }
        TextView textView = new TextView(this);
        textView.setText(R.string.inner_env_switch);
        textView.setGravity(Gravity.CENTER);
        // The size is fixed at 80 by 30 dp through setWidth and setHeight, and the button sits on
        // the right, 15 dp from the edge and 60 dp from the top.
        textView.setWidth(DensityUtils.dp2px(this,80));
        textView.setHeight(DensityUtils.dp2px(this,30));
        textView.setBackgroundResource(R.drawable.common_50_btn1_bg_selector);
        textView.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.rightMargin = DensityUtils.dp2px(this,15);
        layoutParams.topMargin = DensityUtils.dp2px(this,60);
        textView.setLayoutParams(layoutParams);
        // A click removes the button and cancels the 3 s timeout so the ad waits. The flow
        // continues from onResume when the switch screen returns.
        textView.setOnClickListener((view)->{
            ((FrameLayout) decorView).removeView(view);
            envSwitchClicked = true;
            if(timeoutRunnable != null) {
                removeCallback(timeoutRunnable);
            }
            EnvSwitchSdkHelper.openEnvSwitch();
        });
        ((FrameLayout)decorView).addView(textView);
        //三秒超时处理
        timeoutRunnable = () -> {
            ((FrameLayout) decorView).removeView(textView);
            // The button is removed before the ad starts, so it does not stay on top of the ad.
            startAdPhase();
        };
        // If the button is not clicked within 3000 ms, it is removed and the ad phase starts by
        // itself.
        postDelayed(timeoutRunnable, 3000);
    }

    /**
     * 权限是否在申请阶段
     */
    public boolean isPermissionChecking() {
        // Returns false once release has set permissionControl to null.
        return permissionControl != null && permissionControl.isChecking();
    }

    @Override
    public void onBackPressed() {
        // Each back exit, including permission denial and the unfinished-login case in onResume,
        // returns RESULT_CANCELED with the finish extra set to true.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_FINISH, true);
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
        overridePendingTransition(0, R.anim.anim_fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if(envSwitchClicked){
            envSwitchClicked = false;
            // The return keeps the adDone branch from also running in the same resume.
            startAdPhase();
            return;
        }
        // This covers an ad that finished while paused, when onSdkAdTimeFinish skipped the jump,
        // and makes the jump now.
        if (adDone) {
            if(!AccountServiceProxy.isLogin() && loginStarted){
                //已打开过登录页但仍未登录，直接退出
                onBackPressed();
            }else{
                Logger.t(TAG).d("onResume，sdk广告结束，开始跳转");
                tryJumpToMain();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases early only when finishing. A plain stop keeps the state for when the user
        // returns.
        if(isFinishing()){
            release();
        }
    }

}
