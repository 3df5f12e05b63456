package com.galdetix.gamezonesdk.game.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.jsbridge.GameWebCallback;
import com.galdetix.gamezonesdk.game.ad.GameAbsNativeAdListener;

import java.util.List;

/**
 * <p>
 * 原生模板广告监听代理
 */
public class JsMobSdkPresenter$6 extends GameAbsNativeAdListener {

    /**
     * Layout values are in dp and are fixed when the listener is built. Mode 1 goes through
     * addFixedAd; any other value goes through the web view's addAdView.
     */
    public final GameWebCallback action;
    public final int finalWidthDp;
    public final int finalHeightDp;
    public final String finalViewId;
    public final int finalMode;
    public final int finalLeftDp;
    public final int finalTopDp;

    public JsMobSdkPresenter$6(GameWebCallback action, int finalWidthDp, int finalHeightDp, String finalViewId, int finalMode, int finalLeftDp, int finalTopDp) {
        this.action = action;
        this.finalWidthDp = finalWidthDp;
        this.finalHeightDp = finalHeightDp;
        this.finalViewId = finalViewId;
        this.finalMode = finalMode;
        this.finalLeftDp = finalLeftDp;
        this.finalTopDp = finalTopDp;
    }

    // 广告被点击
    @Override
    public void onAdClicked() {
        super.onAdClicked();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyNativeExpressAdStatus",
                "onAdClicked");
    }

    // 广告关闭
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyNativeExpressAdStatus",
                "onAdClosed");
    }

    //广告加载失败
    @Override
    public void onAdLoadFail(int code, String msg) {
        super.onAdLoadFail(code, msg);
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyNativeExpressAdStatus",
                "onAdLoadFail");
    }

    //广告加载完成
    @Override
    public void onAdLoaded(String msg) {
        super.onAdLoaded(msg);
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyNativeExpressAdStatus",
                "onAdLoaded");
    }

    //广告展示
    @Override
    public void onAdShow() {
        super.onAdShow();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyNativeExpressAdStatus",
                "onAdShow");


    }

    //广告展示失败
    @Override
    public void onAdShowFail(int code, String msg) {
        super.onAdShowFail(code, msg);
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyNativeExpressAdStatus",
                "onAdShowFail");

    }

    //取消不喜欢
    @Override
    public void onDislikeCancel() {
        super.onDislikeCancel();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyNativeExpressAdStatus",
                "onDislikeCancel");

    }

    @Override
    public void onDislikeRefuse() {
        super.onDislikeRefuse();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyNativeExpressAdStatus",
                "onDislikeRefuse");

    }

    //选择了不喜欢的原因
    @Override
    public void onDislikeSelected(int index, String msg) {
        super.onDislikeSelected(index, msg);
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyNativeExpressAdStatus",
                "onDislikeSelected");

    }

    //不喜欢弹窗展示
    @Override
    public void onDislikeShow() {
        super.onDislikeShow();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyNativeExpressAdStatus",
                "onDislikeShow");

    }

    //广告渲染失败
    @Override
    public void onRenderFail(View view, String msg, int code) {
        super.onRenderFail(view, msg, code);
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyNativeExpressAdStatus",
                "onRenderFail");

    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        super.onRenderSuccess(view, width, height);
        // The event is sent before the view is checked, so the page gets onRenderSuccess even when
        // nothing gets attached.
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyNativeExpressAdStatus",
                "onRenderSuccess");
        // A null view stops here after the event and nothing is attached.
        if(view == null) return;
        try {
            //判断view是否已经有了parent，如果有，需要先移除，重新添加到我们的布局中
            ViewParent parent = view.getParent();
            // A view can have only one parent. Adding it to the new FrameLayout while it is still
            // attached elsewhere throws IllegalStateException.
            if(parent != null && parent instanceof ViewGroup){
                ((ViewGroup) parent).removeView(view);
            }

            //创建一个FrameLayout,并将模板view添加进去
            ViewGroup frameLayout = new FrameLayout(action.getActivity());
            // Width is always converted from dp. A height of 0 or less becomes WRAP_CONTENT; for
            // example, heightDp 0 lets the template size itself vertically.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SdkUtils.dpToPx(SdkUtils.context, finalWidthDp), finalHeightDp > 0 ? SdkUtils.dpToPx(SdkUtils.context, finalHeightDp) : FrameLayout.LayoutParams.WRAP_CONTENT);
            frameLayout.setLayoutParams(params);
            // The container is tagged with the same view id that is passed to the add call below.
            frameLayout.setTag(finalViewId);
            frameLayout.addView(view);

            if(finalMode == 1){
                // addFixedAd receives pixel values converted here, while addAdView below receives
                // the raw dp values.
                action.addFixedAd(frameLayout, finalViewId, SdkUtils.dpToPx(SdkUtils.context, finalLeftDp), SdkUtils.dpToPx(SdkUtils.context, finalTopDp), SdkUtils.dpToPx(SdkUtils.context, finalWidthDp), SdkUtils.dpToPx(SdkUtils.context, finalHeightDp));
            }else{
                action.getWebview().addChildView(finalViewId, frameLayout, finalLeftDp, finalTopDp, finalWidthDp, finalHeightDp);
            }

        } catch (Throwable th) {
            // A failure while building or attaching reaches the page as a show failure.
            th.printStackTrace();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyNativeExpressAdStatus", "onAdShowFail");
        }
    }

    @Override
    public void onDrawLoaded(List<View> list) {
        super.onDrawLoaded(list);
        // This only reports the load. This listener attaches ads in onRenderSuccess.
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyNativeExpressAdStatus",
                "onDrawLoaded");

    }

    //视频播放完毕
    @Override
    public void onVideoCompleted() {
        super.onVideoCompleted();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyNativeExpressAdStatus",
                "onVideoCompleted");

    }

    //视频播放失败
    @Override
    public void onVideoError(int code, String msg) {
        super.onVideoError(code, msg);
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyNativeExpressAdStatus",
                "onVideoError");

    }

    //视频播放暂停
    @Override
    public void onVideoPause() {
        super.onVideoPause();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyNativeExpressAdStatus",
                "onVideoPause");

    }

    //视频播放恢复
    @Override
    public void onVideoResume() {
        super.onVideoResume();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyNativeExpressAdStatus",
                "onVideoResume");

    }

    //视频播放开始
    @Override
    public void onVideoStart() {
        super.onVideoStart();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyNativeExpressAdStatus",
                "onVideoStart");

    }
}
