/*
 * Forwards each lifecycle callback of a draw feed ad to the web page as a "notifyDrawFeedAdStatus"
 * event that carries only the callback name. Each override calls the parent listener first and
 * then sends its event. The size, position, id and mode given to the constructor are used only in
 * onDrawLoaded, which wraps the first delivered ad view in a FrameLayout. That container is then
 * attached either through action's fixed-ad path or as a child view of the WebView.
 */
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
 * Draw信息流广告监听代理
 */
public final class DrawFeedCallback extends GameAbsNativeAdListener {

    /**
     * Supplies the WebView that receives every status event and the Activity used to build the
     * container.
     */
    public final GameWebCallback action;
    /**
     * Converted to pixels for the container width and for the fixed-ad path, but passed
     * unconverted to addChildView.
     */
    public final int widthDp;
    /**
     * A value above zero gives a fixed container height in pixels; zero or less gives
     * WRAP_CONTENT.
     */
    public final int heightDp;
    /**
     * Set as the container's tag and passed as the key to both attach paths.
     */
    public final String viewId;
    /**
     * A value of 1 selects addFixedAd with pixel values; any other value uses addChildView with dp
     * values.
     */
    public final int mode;
    /**
     * The offset of the ad, in dp, used the same way as widthDp in each path.
     */
    public final int leftDp;
    public final int topDp;

    public DrawFeedCallback(GameWebCallback action, int widthDp, int heightDp, String viewId, int mode, int leftDp, int topDp) {
        this.action = action;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.viewId = viewId;
        this.mode = mode;
        this.leftDp = leftDp;
        this.topDp = topDp;
    }

    //广告渲染成功
    @Override
    public void onRenderSuccess(View view, float width, float height) {
        super.onRenderSuccess(view, width, height);
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyDrawFeedAdStatus", "onRenderSuccess");
    }

    @Override
    public void onDrawLoaded(List<View> list) {
        // The page is told onDrawLoaded before the list is checked, so it gets the event even when
        // the list is null or empty and nothing is attached.
        super.onDrawLoaded(list);
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyDrawFeedAdStatus", "onDrawLoaded");
        try{
            // Only the first view is shown; any further views in the list are ignored.
            if (list != null && list.size() > 0) {
                View view = list.get(0);
                if(view != null){
                    //判断view是否已经有了parent，如果有，需要先移除，重新添加到我们的布局中
                    ViewParent parent = view.getParent();
                    // An Android view can have only one parent, and adding one that is still
                    // attached throws IllegalStateException, so it is detached first.
                    if(parent != null && parent instanceof ViewGroup){
                        ((ViewGroup) parent).removeView(view);
                    }

                    //创建一个FrameLayout,并将模板view添加进去
                    ViewGroup frameLayout = new FrameLayout(action.getActivity());
                    // For example, heightDp 0 gives a WRAP_CONTENT height, while heightDp 150
                    // gives dpToPx(150) pixels; width is always converted.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SdkUtils.dpToPx(SdkUtils.context, widthDp), heightDp > 0 ? SdkUtils.dpToPx(SdkUtils.context, heightDp) : FrameLayout.LayoutParams.WRAP_CONTENT);
                    frameLayout.setLayoutParams(params);
                    // The tag lets the container be found again by viewId.
                    frameLayout.setTag(viewId);
                    frameLayout.addView(view);

                    if(mode == 1){
                        // Unlike the container's layout params, a heightDp of 0 or less is still
                        // passed here as dpToPx of that value, not as WRAP_CONTENT.
                        action.addFixedAd(frameLayout, viewId, SdkUtils.dpToPx(SdkUtils.context, leftDp), SdkUtils.dpToPx(SdkUtils.context, topDp), SdkUtils.dpToPx(SdkUtils.context, widthDp), SdkUtils.dpToPx(SdkUtils.context, heightDp));
                    }else{
                        // Position and size go to the WebView in dp, without dpToPx.
                        action.getWebview().addChildView(viewId, frameLayout, leftDp, topDp, widthDp, heightDp);
                    }
                }
            }
        }catch (Throwable th){
            // A failure while building or attaching reaches the page as a show failure.
            th.printStackTrace();
            SdkUtils.sendStatusEvent(action.getWebview(), "notifyDrawFeedAdStatus", "onAdShowFail");
        }
    }

    // 广告被点击
    @Override
    public void onAdClicked() {
        super.onAdClicked();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyDrawFeedAdStatus",
                "onAdClicked");
    }

    // 广告关闭
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyDrawFeedAdStatus",
                "onAdClosed");
    }

    //广告加载失败
    @Override
    public void onAdLoadFail(int code, String msg) {
        // The error code and message are not sent; the page sees only the event name.
        super.onAdLoadFail(code, msg);
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyDrawFeedAdStatus",
                "onAdLoadFail");
    }

    //广告加载完成
    @Override
    public void onAdLoaded(String msg) {
        super.onAdLoaded(msg);
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyDrawFeedAdStatus",
                "onAdLoaded");
    }

    //广告展示
    @Override
    public void onAdShow() {
        super.onAdShow();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyDrawFeedAdStatus",
                "onAdShow");

    }

    //广告展示失败
    @Override
    public void onAdShowFail(int code, String msg) {
        super.onAdShowFail(code, msg);
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyDrawFeedAdStatus",
                "onAdShowFail");

    }

    //取消不喜欢
    @Override
    public void onDislikeCancel() {
        super.onDislikeCancel();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyDrawFeedAdStatus",
                "onDislikeCancel");

    }

    /**
     * The user turned down the dislike dialog; this is forwarded the same way as the other
     * callbacks.
     */
    @Override
    public void onDislikeRefuse() {
        super.onDislikeRefuse();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyDrawFeedAdStatus",
                "onDislikeRefuse");

    }

    //选择了不喜欢的原因
    @Override
    public void onDislikeSelected(int index, String msg) {
        // The chosen index and reason text are dropped; only the event name reaches the page.
        super.onDislikeSelected(index, msg);
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyDrawFeedAdStatus",
                "onDislikeSelected");

    }

    //不喜欢弹窗展示
    @Override
    public void onDislikeShow() {
        super.onDislikeShow();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyDrawFeedAdStatus",
                "onDislikeShow");

    }

    //广告渲染失败
    @Override
    public void onRenderFail(View view, String msg, int code) {
        // The view, message and code are not forwarded to the page.
        super.onRenderFail(view, msg, code);
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyDrawFeedAdStatus",
                "onRenderFail");

    }

    //视频播放完毕
    @Override
    public void onVideoCompleted() {
        super.onVideoCompleted();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyDrawFeedAdStatus",
                "onVideoCompleted");

    }

    //视频播放失败
    @Override
    public void onVideoError(int code, String msg) {
        // As with the load failure, the page cannot tell the error code or message.
        super.onVideoError(code, msg);
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyDrawFeedAdStatus",
                "onVideoError");

    }

    //视频播放暂停
    @Override
    public void onVideoPause() {
        super.onVideoPause();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyDrawFeedAdStatus",
                "onVideoPause");

    }

    //视频播放恢复
    @Override
    public void onVideoResume() {
        super.onVideoResume();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyDrawFeedAdStatus",
                "onVideoResume");

    }

    //视频播放开始
    @Override
    public void onVideoStart() {
        // Like every other callback, this sends a status event that carries only its name.
        super.onVideoStart();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyDrawFeedAdStatus",
                "onVideoStart");

    }
}
