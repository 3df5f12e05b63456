/*
 * Turns the ad library's listener callbacks into events for the game page. Each nested class
 * extends one GameAbs listener base and calls the base method first; every override except
 * onRewardVerify then passes the page's web view and a fixed event name to SdkUtils. The reward
 * video listener sends bare event names through sendEvent. The others send a status string through
 * sendStatusEvent on a channel per ad type, such as notifyBannerAdStatus. The native express
 * listener also carries a placement in dp, and on a successful render it wraps the rendered view
 * and attaches it either as a fixed ad through the callback or as a child of the game web view.
 */
package com.galdetix.gamezonesdk.game.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.game.ad.GameAbsBannerAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsFullVideoAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsInterstitialAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsInterstitialFullAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsNativeAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsRewardVideoAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsSplashAdListener;
import com.galdetix.gamezonesdk.jsbridge.GameWebCallback;

import java.util.List;

/**
 * 页面广告事件的转发：每类广告一个监听，按广告类型命名（Draw 信息流的是 DrawFeedCallback）；
 * 模板信息流（jsCallJavaShowNativeExpressAd）用 ShowExpressCallback。
 */
public final class JsMobSdkPresenter {

    /**
     * The class only holds nested listener types, so it is never instantiated.
     */
    private JsMobSdkPresenter() {
    }

    /**
     * <p>
     * 广告监听代理
     */
    public static final class RewardVideoCallback extends GameAbsRewardVideoAdListener {

        /**
         * The bridge for the page that asked for this ad. Every callback reads getWebview() from
         * it when it fires, so each event goes to whatever web view it returns at that moment.
         */
        public final GameWebCallback action;

        public RewardVideoCallback(GameWebCallback action) {
            this.action = action;
        }

        //激励视频广告被关闭
        @Override
        public void onAdClosed() {
            // super runs before the page event, here and in every other override, so the base
            // class sees each callback before anything reaches the page.
            super.onAdClosed();
            // Close goes out as onAdClose, not onAdClosed as the status listeners below name it,
            // so the page must listen for this exact name.
            SdkUtils.sendEvent(action.getWebview()
                    , "onAdClose");
        }

        //激励视频广告视频播放完毕
        @Override
        public void onVideoComplete() {
            super.onVideoComplete();
            // Completion goes out as onVideoAdFinish. It is separate from reward verification,
            // which sends nothing to the page.
            SdkUtils.sendEvent(action.getWebview()
                    , "onVideoAdFinish");
        }


        //激励视频广告视频播放出错
        @Override
        public void onVideoError() {
            super.onVideoError();
            // A playback error, a load failure and a show failure all reach the page as the same
            // onAdFail, so the page cannot tell which stage failed.
            SdkUtils.sendEvent(action.getWebview()
                    , "onAdFail");
        }

        //激励视频广告播放完毕，验证发放奖励
        @Override
        public void onRewardVerify() {
            // This is the only override in the file that sends no page event; the reward check is
            // seen only by the base class.
            super.onRewardVerify();
        }

        //激励视频广告数据加载完成
        @Override
        public void onAdLoad() {
            super.onAdLoad();
            // This sends the same onAdSuccess that onCached sends, so a page that sees an ad load
            // and then cache can receive onAdSuccess twice for one ad.
            SdkUtils.sendEvent(action.getWebview()
                    , "onAdSuccess");
        }

        //加载失败
        @Override
        public void onAdLoadFail(int code, String msg) {
            super.onAdLoadFail(code, msg);
            // code and msg go only to the base class; the page gets just the name onAdFail.
            SdkUtils.sendEvent(action.getWebview(), "onAdFail");
        }

        @Override
        public void onSkippedVideo() {
            super.onSkippedVideo();
            // A skip is reported as onSkipVideo. That is not the onSkippedVideo status the full
            // video listeners use.
            SdkUtils.sendEvent(action.getWebview()
                    , "onSkipVideo");
        }

        //视频缓存成功
        @Override
        public void onCached() {
            super.onCached();
            // Caching success reuses onAdSuccess; see onAdLoad for the repeat this can cause.
            SdkUtils.sendEvent(action.getWebview()
                    , "onAdSuccess");
        }

        @Override
        public void onAdClick() {
            super.onAdClick();
            SdkUtils.sendEvent(action.getWebview()
                    , "onAdClick");
        }

        @Override
        public void onAdShow() {
            super.onAdShow();
            // Showing the ad is reported as the start of playback, onVideoAdStartPlay. It is the
            // only start signal this listener sends.
            SdkUtils.sendEvent(action.getWebview()
                    , "onVideoAdStartPlay");
            }

        @Override
        public void onAdShowFail(int code, String msg) {
            super.onAdShowFail(code, msg);
            // Show failures join the shared onAdFail name and drop code and msg, like load
            // failures do.
            SdkUtils.sendEvent(action.getWebview()
                    , "onAdFail");
        }

    }

    /**
     * <p>
     * 新插屏广告监听代理
     */
    public static final class InterstitialCallback extends GameAbsInterstitialAdListener {

        /**
         * Same role as the reward listener's action: the web view is read from it each time a
         * callback fires.
         */
        public final GameWebCallback action;

        public InterstitialCallback(GameWebCallback action) {
            this.action = action;
        }

        /**
         * Interstitial statuses go on notifyInterstitialAdStatus under short names that differ
         * from the callback names. For example, onAdClosed becomes onClose, onAdLoaded becomes
         * onLoad and onAdClicked becomes onAdClick.
         */
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            SdkUtils.sendStatusEvent(action.getWebview(),
                    "notifyInterstitialAdStatus",
                    "onClose");
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialAdStatus",
                    "onLoad");
        }

        @Override
        public void onAdLoadFail(int code, String msg) {
            super.onAdLoadFail(code, msg);
            // Load failure is reported as onLoadFail with no code or message; msg stays with the
            // base class.
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialAdStatus",
                    "onLoadFail");
        }

        @Override
        public void onAdShow() {
            super.onAdShow();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialAdStatus",
                    "onShow");
        }

        @Override
        public void onAdShowFail(int code, String msg) {
            super.onAdShowFail(code, msg);
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialAdStatus",
                    "onShowFail");
        }

        @Override
        public void onAdClicked() {//插屏广告触发点击了
            super.onAdClicked();
            // The click status is onAdClick here, while the banner, splash and native express
            // channels use onAdClicked.
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialAdStatus",
                    "onAdClick");
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            // Opened and left-application keep their callback names, unlike the shortened statuses
            // above.
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialAdStatus",
                    "onAdOpened");
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialAdStatus",
                    "onAdLeftApplication");
        }

    }

    /**
     * <p>
     * 开屏广告监听代理
     */
    public static final class SplashCallback extends GameAbsSplashAdListener {

        /**
         * Splash events reuse the same bridge pattern: the web view comes from action when each
         * callback fires.
         */
        public final GameWebCallback action;

        public SplashCallback(GameWebCallback action) {
            this.action = action;
        }

        /**
         * Splash statuses go on notifySplashAdStatus and match the callback names, except that
         * onAdLoad is reported as onAdLoadSuccess.
         */
        @Override
        public void onAdShow() {
            super.onAdShow();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifySplashAdStatus",
                    "onAdShow");
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifySplashAdStatus",
                    "onAdClicked");
        }

        @Override
        public void onAdSkip() {
            super.onAdSkip();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifySplashAdStatus",
                    "onAdSkip");
        }

        @Override
        public void onAdDismiss() {
            super.onAdDismiss();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifySplashAdStatus",
                    "onAdDismiss");
        }

        @Override
        public void onAdLoad() {
            super.onAdLoad();
            // This is the one renamed splash status. A page waiting for onAdLoad on this channel
            // would not see it.
            SdkUtils.sendStatusEvent(action.getWebview(), "notifySplashAdStatus",
                    "onAdLoadSuccess");
        }

        @Override
        public void onAdLoadFail(int code, String msg) {
            super.onAdLoadFail(code, msg);
            // The failure code and msg are not sent; only the status name reaches the page.
            SdkUtils.sendStatusEvent(action.getWebview(), "notifySplashAdStatus",
                    "onAdLoadFail");
        }

        @Override
        public void onAdShowFail(int code, String msg) {
            super.onAdShowFail(code, msg);
            SdkUtils.sendStatusEvent(action.getWebview(), "notifySplashAdStatus",
                    "onAdShowFail");
        }
    }

    /**
     * <p>
     * bannerAd广告监听代理
     */
    public static final class BannerCallback extends GameAbsBannerAdListener {

        /**
         * Banner statuses go on notifyBannerAdStatus, and each status string equals the name of
         * the callback that sends it.
         */
        public final GameWebCallback action;

        public BannerCallback(GameWebCallback action) {
            this.action = action;
        }

        // bannerAd包含的广告被点击
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyBannerAdStatus",
                    "onAdClicked");
        }

        // bannerAd包含的广告关闭
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyBannerAdStatus",
                    "onAdClosed");
        }

        // bannerAd包含的广告加载成功
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyBannerAdStatus",
                    "onAdLoaded");
        }

        //bannerAd包含的广告展示失败
        @Override
        public void onAdShowFail(int code, String msg) {
            super.onAdShowFail(code, msg);
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyBannerAdStatus",
                    "onAdShowFail");
        }


        // bannerAd包含的广告被打开
        @Override
        public void onAdOpened() {
            super.onAdOpened();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyBannerAdStatus",
                    "onAdOpened");
        }

        //bannerAd所属广告位自动刷新广告后回调
        @Override
        public void onBannerRefreshed() {
            super.onBannerRefreshed();
            // Automatic refreshes produce their own status, so the page can tell a refresh from
            // the first onAdLoaded.
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyBannerAdStatus",
                    "onBannerRefreshed");
        }

        //bannerAd包含的广告加载失败
        @Override
        public void onAdLoadFail(int code, String msg) {
            super.onAdLoadFail(code, msg);
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyBannerAdStatus",
                    "onAdLoadFail");
        }

        //bannerAd包含的广告展示
        @Override
        public void onAdShow() {
            super.onAdShow();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyBannerAdStatus",
                    "onAdShow");
        }

        //bannerAd包含的广告离开当前应用
        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyBannerAdStatus",
                    "onAdLeftApplication");
        }
    }

    /**
     * <p>
     * 原生模板广告监听代理
     */
    public static class ShowExpressCallback extends GameAbsNativeAdListener {

        /**
         * Besides the bridge, these fields fix where and how the rendered ad is placed; they are
         * read only in onRenderSuccess.
         */
        public final GameWebCallback action;
        /**
         * Width in dp. It is always converted to px for the wrapper's LayoutParams and for a fixed
         * ad, but passed unconverted to addChildView.
         */
        public final int widthDp;
        /**
         * Height in dp. Zero or less makes the wrapper wrap its content; any positive value is
         * converted to px.
         */
        public final int heightDp;
        /**
         * Tags the wrapper and names the ad in both attach calls.
         */
        public final String viewId;
        /**
         * Value 1 attaches the ad through action.addFixedAd in px. Any other value adds it as a
         * child of the web view using dp values.
         */
        public final int mode;
        /**
         * Left offset in dp; it is converted to px only when mode is 1.
         */
        public final int leftDp;
        public final int topDp;

        public ShowExpressCallback(GameWebCallback action, int widthDp, int heightDp, String viewId, int mode, int leftDp, int topDp) {
            this.action = action;
            this.widthDp = widthDp;
            this.heightDp = heightDp;
            this.viewId = viewId;
            this.mode = mode;
            this.leftDp = leftDp;
            this.topDp = topDp;
        }

        // 广告被点击
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            // Native express statuses go on notifyNativeExpressAdStatus, each named after its
            // callback.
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
            // The msg argument stays with the base class; the page gets only onAdLoaded.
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
            // Neither index nor msg is forwarded, so the page learns that a reason was chosen but
            // not which one.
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
            // The status is sent before the null check, so the page hears onRenderSuccess even
            // when there is no view to place.
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyNativeExpressAdStatus",
                    "onRenderSuccess");
            if(view == null) return;
            try {
                //判断view是否已经有了parent，如果有，需要先移除，重新添加到我们的布局中
                ViewParent parent = view.getParent();
                // An Android view can have only one parent. Adding a view that is still attached
                // elsewhere throws IllegalStateException, so it is detached first.
                if(parent != null && parent instanceof ViewGroup){
                    ((ViewGroup) parent).removeView(view);
                }

                //创建一个FrameLayout,并将模板view添加进去
                ViewGroup frameLayout = new FrameLayout(action.getActivity());
                // For example, widthDp 300 and heightDp 0 give a width of dpToPx(300) and
                // WRAP_CONTENT height. This choice affects only the wrapper's own params; the
                // attach calls below still receive heightDp, converted or raw.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SdkUtils.dpToPx(SdkUtils.context, widthDp), heightDp > 0 ? SdkUtils.dpToPx(SdkUtils.context, heightDp) : FrameLayout.LayoutParams.WRAP_CONTENT);
                frameLayout.setLayoutParams(params);
                // The tag is the same viewId handed to the attach calls, so the wrapper can also
                // be found with findViewWithTag.
                frameLayout.setTag(viewId);
                // This runs only after the view has been detached from any previous parent, which
                // is what lets it be added here.
                frameLayout.addView(view);

                // Only an exact 1 selects the fixed placement; any other value, including 0, falls
                // through to the web view child.
                if(mode == 1){
                    // All four placement values are converted from dp to px using
                    // SdkUtils.context, while the wrapper itself was built with the page's
                    // activity.
                    action.addFixedAd(frameLayout, viewId, SdkUtils.dpToPx(SdkUtils.context, leftDp), SdkUtils.dpToPx(SdkUtils.context, topDp), SdkUtils.dpToPx(SdkUtils.context, widthDp), SdkUtils.dpToPx(SdkUtils.context, heightDp));
                }else{
                    // Here the dp values are passed as they are, not converted like the fixed
                    // branch above.
                    action.getWebview().addChildView(viewId, frameLayout, leftDp, topDp, widthDp, heightDp);
                }

            } catch (Throwable th) {
                // A failure while building or attaching reaches the page as a show failure.
                th.printStackTrace();
                // Because onRenderSuccess was already sent before the try, the page can receive
                // onRenderSuccess and then onAdShowFail for the same ad.
                SdkUtils.sendStatusEvent(action.getWebview(), "notifyNativeExpressAdStatus", "onAdShowFail");
            }
        }

        @Override
        public void onDrawLoaded(List<View> list) {
            super.onDrawLoaded(list);
            // Only the event name reaches the page. The views in list are not placed by this
            // listener; only onRenderSuccess attaches a view.
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyNativeExpressAdStatus",
                    "onDrawLoaded");

        }

        //视频播放完毕
        @Override
        public void onVideoCompleted() {
            super.onVideoCompleted();
            // Video playback statuses share the native express channel with the load, show and
            // dislike statuses, and are told apart only by name.
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyNativeExpressAdStatus",
                    "onVideoCompleted");

        }

        //视频播放失败
        @Override
        public void onVideoError(int code, String msg) {
            super.onVideoError(code, msg);
            // code and msg stay with the base class; the page receives only onVideoError.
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

    /**
     * <p>
     * 全屏视频广告监听代理
     */
    public static final class FullVideoCallback extends GameAbsFullVideoAdListener {

        /**
         * Forwards full screen video callbacks to the page as notifyFullVideoAdStatus events. Each
         * status equals the callback name, and errorCode and message reach only the base class.
         */
        public final GameWebCallback action;

        /**
         * Like the other listeners, it keeps the bridge and reads the web view only when a
         * callback fires.
         */
        public FullVideoCallback(GameWebCallback action) {
            this.action = action;
        }

        //广告关闭
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdClosed");
        }

        //广告点击
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdClicked");
        }

        //缓存成功
        @Override
        public void onAdCached() {
            super.onAdCached();
            // Caching and loading are separate statuses on this channel, whereas the reward
            // listener maps both to onAdSuccess.
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdCached");
        }

        //加载失败
        @Override
        public void onAdLoadFail(int errorCode, String message) {
            super.onAdLoadFail(errorCode, message);
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdLoadFail");
        }

        //加载完成
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdLoaded");
        }

        //展示成功
        @Override
        public void onAdShow() {
            super.onAdShow();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdShow");
        }

        //展示失败
        @Override
        public void onAdShowFail(int errorCode, String message) {
            super.onAdShowFail(errorCode, message);
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdShowFail");
        }

        //跳过视频
        @Override
        public void onSkippedVideo() {
            super.onSkippedVideo();
            // Unlike the reward listener's onSkipVideo, this status uses the callback name
            // onSkippedVideo.
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onSkippedVideo");
        }

        //完成播放
        @Override
        public void onVideoComplete() {
            super.onVideoComplete();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onVideoComplete");
        }

        //播放错误
        @Override
        public void onVideoError() {
            super.onVideoError();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onVideoError");
        }

    }

    /**
     * <p>
     * 新插屏广告监听代理
     */
    public static final class FullVideoInterstitialCallback extends GameAbsInterstitialAdListener {

        /**
         * Shares the notifyFullVideoAdStatus channel with FullVideoCallback. Six statuses are the
         * same names that class sends, so the page cannot tell from those events which listener
         * produced them.
         */
        public final GameWebCallback action;

        public FullVideoInterstitialCallback(GameWebCallback action) {
            this.action = action;
        }

        //广告被点击
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdClicked");
        }

        @Override
        public void onAdShow() {
            super.onAdShow();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdShow");
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdClosed");
        }

        @Override
        public void onAdLoadFail(int errorCode, String message) {
            super.onAdLoadFail(errorCode, message);
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdLoadFail");
        }

        @Override
        public void onAdShowFail(int errorCode, String message) {
            super.onAdShowFail(errorCode, message);
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdShowFail");
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdLoaded");
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            // onAdLeftApplication and onAdOpened on this channel come only from this listener,
            // never from FullVideoCallback.
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdLeftApplication");
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdOpened");
        }
    }

    /**
     * <p>
     * 新插屏全屏广告监听代理
     */
    public static final class InterstitialFullCallback extends GameAbsInterstitialFullAdListener {

        /**
         * Statuses go on notifyInterstitialFullAdStatus, each one the name of the callback that
         * sends it.
         */
        public final GameWebCallback action;

        public InterstitialFullCallback(GameWebCallback action) {
            this.action = action;
        }

        @Override
        public void onAdCached() {
            super.onAdCached();
            // Caching has its own status here, separate from onAdLoaded below.
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialFullAdStatus", "onAdCached");
        }

        //广告被点击
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialFullAdStatus", "onAdClicked");
        }

        @Override
        public void onAdShow() {
            super.onAdShow();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialFullAdStatus", "onAdShow");
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialFullAdStatus", "onAdClosed");
        }

        @Override
        public void onAdLoadFail(int errorCode, String message) {
            // The page gets only the status name; errorCode and message reach only the base class.
            super.onAdLoadFail(errorCode, message);
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialFullAdStatus", "onAdLoadFail");
        }

        @Override
        public void onAdShowFail(int errorCode, String message) {
            super.onAdShowFail(errorCode, message);
            // Show failures, like load failures, reach the page only as a status name.
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialFullAdStatus", "onAdShowFail");
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialFullAdStatus", "onAdLoaded");
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialFullAdStatus", "onAdLeftApplication");
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialFullAdStatus", "onAdOpened");
        }

        @Override
        public void onVideoComplete() {
            super.onVideoComplete();
            // The video statuses share this channel with the ad lifecycle statuses, so the page
            // tells them apart only by name.
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialFullAdStatus", "onVideoComplete");
        }

        @Override
        public void onVideoError() {
            super.onVideoError();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialFullAdStatus", "onVideoError");
        }

        @Override
        public void onSkippedVideo() {
            super.onSkippedVideo();
            // A skip is reported as onSkippedVideo, the same name the full video channel uses.
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialFullAdStatus", "onSkippedVideo");
        }
    }
}
