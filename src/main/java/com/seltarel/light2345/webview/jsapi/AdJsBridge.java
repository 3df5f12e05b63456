/*
 * Lets a web page drive native ads. dispatchJsCall maps a method name to one handler, and that
 * handler returns an HTTP-style code that JsResponseBuilder wraps. Each handler parses a JSON
 * payload, taking fields either directly or from the query string of a "url" field. It requires an
 * ad id, starts a load through AdManager or GroMoreSdkHelper, and returns at once. Later, ad
 * lifecycle callbacks report to the page through callJsHandler, using a per-format handler name
 * and a status string. Banner, native express and draw feed views are wrapped in a FrameLayout
 * tagged with viewId. Mode 1 places that wrapper in the proxy's fixed overlay and any other mode
 * places it in the web view. removeBannerAd takes it out again using the same viewId and mode.
 */
package com.seltarel.light2345.webview.jsapi;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.orhanobut.logger.Logger;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.CollectionUtils;
import com.seltarel.light2345.baseservice.utils.DensityUtils;
import com.seltarel.light2345.baseservice.utils.JsonUtils;
import com.seltarel.light2345.baseservice.utils.NumberUtils;
import com.seltarel.light2345.sdk.ad.AdCallback;
import com.seltarel.light2345.sdk.ad.AdDisplayListener;
import com.seltarel.light2345.sdk.ad.FullVideoListener;
import com.seltarel.light2345.sdk.ad.AdManager;
import com.seltarel.light2345.sdk.ad.AdStatusListener;
import com.seltarel.light2345.sdk.ad.InterstitialListener;
import com.seltarel.light2345.sdk.ad.InterstitialFullAdListener;
import com.seltarel.light2345.sdk.gromore.GroMoreSdkHelper;
import com.seltarel.light2345.webview.response.JsResponseBuilder;
import com.seltarel.light2345.webview.business.BaseJsApi;
import com.seltarel.light2345.webview.business.IWebViewProxy;

import java.net.HttpURLConnection;
import java.util.List;

/**
 * 广告相关
 */
public class AdJsBridge extends BaseJsApi {
    /**
     * Logger tag used for every debug line this bridge writes, including the per-callback status
     * log in notifyAdStatus.
     */
    private static final String TAG = "h4ze";

    /**
     * The proxy is kept by BaseJsApi; the handlers below read it as the proxy field, and they pass
     * the base class's activity field to every AdManager load.
     */
    public AdJsBridge(IWebViewProxy proxy) {
        super(proxy);
    }

    /**
     * Returns only whether a request was accepted: 200 when the handler started a load or did a
     * removal, 405 when the proxy, web view, payload or ids are missing. For example, a
     * jsCallJavaShowBannerAd payload without adId or url yields 405. An unrecognized method name
     * never changes ret, so it is answered with 200. Load outcomes reach the page later, through
     * notifyAdStatus or syncAdData.
     */
    public JSONObject dispatchJsCall(String method, String data) {
        int ret = HttpURLConnection.HTTP_OK;
        switch (method) {
            case "jsCallJavaOpenSplashAd":
                ret = openSplashAd(data);
                break;

            case "jsCallJavaOpenInterstitialFullAd":
                ret = openInterstitialFullAd(data);
                break;

            case "jsCallJavaShowBannerAd":
                ret = showBannerAd(data);
                break;

            case "jsCallJavaOpenFullVideoAd":
                ret = openFullVideoAd(data);
                break;

            case "jsCallJavaOpenInterstitialAd":
                ret = openInterstitialAd(data);
                break;

            case "jsCallJavaShowNativeExpressAd":
                ret = showNativeExpressAd(data);
                break;

            case "jsCallJavaShowDrawFeedAd":
                ret = showDrawFeedAd( data);
                break;

            // Removal is keyed only by viewId and mode, so this one entry point takes out views
            // added by the banner, native express and draw feed handlers alike.
            case "jsCallJavaRemoveNativeAd":
                ret = removeBannerAd(data);
                break;

            // getAd is the only handler that does not need the proxy's business or web view, and
            // it reports results through syncAdData rather than notifyAdStatus.
            case "jsCallJavaGetAd":
                ret = getAd(data);
                break;

            default:
                break;
        }
        return JsResponseBuilder.build(ret);
    }

    /**
     * Loads a native express ad and places its rendered view only once onRenderSuccess fires;
     * until then nothing is attached to the page. Returns 405 when the web view is missing, the
     * payload does not parse, or no adId can be found; otherwise it returns 200 before the load
     * completes.
     */
    private int showNativeExpressAd(final String data) {
        // The web view is required here even though it is used only in the callback, so a page
        // with no web view is rejected before any load starts.
        if (proxy == null || proxy.getBusiness() == null || proxy.getBusiness().getWebview() == null) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        JSONObject object = JsonUtils.parseObject(data);
        if (object == null) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        String adId;
        String positionId;
        String viewId;
        int mode;
        int width;
        int height;
        int top;
        int left;

        // Direct fields take precedence: a non-empty adId means sceneId, viewId, mode, size and
        // offsets all come from the JSON object. The url query is read only when adId is empty,
        // and then JSON fields such as width are ignored even if present.
        adId = JsonUtils.getString(object, "adId");
        if (!TextUtils.isEmpty(adId)) {
            positionId = JsonUtils.getString(object, "sceneId");
            viewId = JsonUtils.getString(object, "viewId");
            mode = JsonUtils.getInt(object, "mode");
            width = JsonUtils.getInt(object, "width");
            height = JsonUtils.getInt(object, "height");
            top = JsonUtils.getInt(object, "top");
            left = JsonUtils.getInt(object, "left");
        } else {
            // These defaults are needed because the uri branch below may not run; they leave zero
            // sizes and empty ids rather than unassigned locals.
            positionId = "";
            viewId = "";
            mode = 0;
            width = 0;
            height = 0;
            top = 0;
            left = 0;
            String url = JsonUtils.getString(object, "url");
            if (TextUtils.isEmpty(url)) {
                return HttpURLConnection.HTTP_BAD_METHOD;
            }
            // Each value comes from a query parameter, with 0 passed to NumberUtils.parseInt as
            // the fallback. For example, the query adId=a1&width=300&mode=1 gives adId a1, width
            // 300, mode 1, and height, top and left 0.
            Uri uri = Uri.parse(url);
            if (uri != null) {
                adId = uri.getQueryParameter("adId");
                positionId = uri.getQueryParameter("sceneId");
                viewId = uri.getQueryParameter("viewId");
                mode = NumberUtils.parseInt(uri.getQueryParameter("mode"), 0);
                width = NumberUtils.parseInt(uri.getQueryParameter("width"), 0);
                height = NumberUtils.parseInt(uri.getQueryParameter("height"), 0);
                top = NumberUtils.parseInt(uri.getQueryParameter("top"), 0);
                left = NumberUtils.parseInt(uri.getQueryParameter("left"), 0);
            }
        }

        Logger.t(TAG).d("showNativeExpressAd: adId = " + adId + ", viewId = " + viewId);

        // Checked a second time because a url whose query has no adId leaves adId null after the
        // branch above.
        if (TextUtils.isEmpty(adId)) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        // Effectively final copies, because the anonymous callback captures them; the originals
        // are assigned in two branches and so cannot be captured directly.
        final int finalWidth = width;
        final int finalHeight = height;
        final int finalMode = mode;
        final int finalLeft = left;
        final int finalTop = top;
        final String finalViewId = viewId;
        // sceneId is passed as the position id, and the size values go to the loader in the same
        // unconverted units the page sent.
        AdManager.getInstance().loadNativeExpress(activity, adId, positionId, width, height, new AdCallback() {
            // Every callback first runs the AdCallback base behavior and then reports to
            // notifyNativeExpressAdStatus. Several status names differ from the callback names:
            // onAdError sends onAdLoadFail, onAdViewsReady sends onDrawLoaded, and onAdShown sends
            // onAdShow.
            @Override
            public void onDislikeSelected(int errCode, String errMsg) {
                super.onDislikeSelected(errCode, errMsg);
                notifyAdStatus("notifyNativeExpressAdStatus", "onDislikeSelected");
            }

            @Override
            public void onAdShown() {
                super.onAdShown();
                notifyAdStatus("notifyNativeExpressAdStatus", "onAdShow");
            }

            @Override
            public void onDislikeRefuse() {
                super.onDislikeRefuse();
                notifyAdStatus("notifyNativeExpressAdStatus", "onDislikeRefuse");
            }

            @Override
            public void onAdClick() {
                super.onAdClick();
                notifyAdStatus("notifyNativeExpressAdStatus", "onAdClicked");
            }

            @Override
            public void onAdShowFailed(int errCode, String errMsg) {
                super.onAdShowFailed(errCode, errMsg);
                notifyAdStatus("notifyNativeExpressAdStatus", "onAdShowFail");
            }

            @Override
            public void onVideoError(int errCode, String errMsg) {
                super.onVideoError(errCode, errMsg);
                notifyAdStatus("notifyNativeExpressAdStatus", "onVideoError");
            }

            @Override
            public void onDislikeCancel() {
                super.onDislikeCancel();
                notifyAdStatus("notifyNativeExpressAdStatus", "onDislikeCancel");
            }

            @Override
            public void onAdError(int errCode, String errMsg) {
                super.onAdError(errCode, errMsg);
                notifyAdStatus("notifyNativeExpressAdStatus", "onAdLoadFail");
            }

            @Override
            public void onAdClose() {
                super.onAdClose();
                notifyAdStatus("notifyNativeExpressAdStatus", "onAdClosed");
            }

            @Override
            public void onDislikeShow() {
                super.onDislikeShow();
                notifyAdStatus("notifyNativeExpressAdStatus", "onDislikeShow");
            }

            @Override
            public void onVideoStart() {
                super.onVideoStart();
                notifyAdStatus("notifyNativeExpressAdStatus", "onVideoStart");
            }

            @Override
            public void onVideoCompleted() {
                super.onVideoCompleted();
                notifyAdStatus("notifyNativeExpressAdStatus", "onVideoCompleted");
            }

            @Override
            public void onVideoPause() {
                super.onVideoPause();
                notifyAdStatus("notifyNativeExpressAdStatus", "onVideoPause");
            }

            @Override
            public void onVideoResume() {
                super.onVideoResume();
                notifyAdStatus("notifyNativeExpressAdStatus", "onVideoResume");
            }

            @Override
            public void onAdLoaded(String str) {
                super.onAdLoaded(str);
                notifyAdStatus("notifyNativeExpressAdStatus", "onAdLoaded");
            }

            @Override
            public void onAdViewsReady(List<View> views) {
                super.onAdViewsReady(views);
                notifyAdStatus("notifyNativeExpressAdStatus", "onDrawLoaded");
            }

            @Override
            public void onRenderFail(View view, String errMsg, int errCode) {
                super.onRenderFail(view, errMsg, errCode);
                notifyAdStatus("notifyNativeExpressAdStatus", "onRenderFail");
            }

            // Placement happens only in this callback, after the page has already been told
            // onRenderSuccess, so the page may see that status before the view is attached.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                super.onRenderSuccess(view, width, height);
                notifyAdStatus("notifyNativeExpressAdStatus", "onRenderSuccess");

                try {
                    if (view != null) {
                        // The rendered view is detached from any current parent first, because
                        // ViewGroup.addView throws IllegalStateException for a child that already
                        // has a parent.
                        ViewParent parent = view.getParent();
                        if (parent != null && parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(view);
                        }
                        ViewGroup viewGroup = new FrameLayout(proxy.getActivity());
                        // Width is always passed through DensityUtils.dp2px, and height is
                        // converted only when positive. For example, width 320 and height 0 give a
                        // converted width and WRAP_CONTENT height, so the ad's own content sets
                        // the height.
                        viewGroup.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dp2px((ActivityUtils.getTopActivity()), finalWidth), finalHeight > 0 ? DensityUtils.dp2px((ActivityUtils.getTopActivity()), finalHeight) : ViewGroup.LayoutParams.WRAP_CONTENT));
                        // The viewId tag ties the wrapper to the id that removeBannerAd later
                        // receives.
                        viewGroup.setTag(finalViewId);
                        viewGroup.addView(view);
                        // Mode 1 hands the proxy left, top, width and height after dp2px
                        // conversion. Any other mode gives the web view the raw values from the
                        // payload, so the two paths take different units.
                        if (finalMode == 1) {
                            proxy.addFixedAd(viewGroup, finalViewId, DensityUtils.dp2px((ActivityUtils.getTopActivity()), finalLeft), DensityUtils.dp2px((ActivityUtils.getTopActivity()), finalTop), DensityUtils.dp2px((ActivityUtils.getTopActivity()), finalWidth), DensityUtils.dp2px((ActivityUtils.getTopActivity()), finalHeight));
                        } else {
                            proxy.getBusiness().getWebview().addNativeView(finalViewId, viewGroup, finalLeft, finalTop, finalWidth, finalHeight);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        return HttpURLConnection.HTTP_OK;

    }

    /**
     * Loads a full-screen splash ad. Only adId is read from the url query in the fallback path; no
     * other placement data is used.
     */
    private int openSplashAd(final String data) {
        if (proxy == null || proxy.getBusiness() == null || proxy.getBusiness().getWebview() == null) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        JSONObject object = JsonUtils.parseObject(data);
        if (object == null) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        String adId = JsonUtils.getString(object, "adId");
        if (TextUtils.isEmpty(adId)) {
            String url = JsonUtils.getString(object, "url");
            if (TextUtils.isEmpty(url)) {
                return HttpURLConnection.HTTP_BAD_METHOD;
            }
            Uri uri = Uri.parse(url);
            if (uri != null) {
                adId = uri.getQueryParameter("adId");
            }
        }

        Logger.t(TAG).d("showSplashAd: adId = " + adId);

        if (TextUtils.isEmpty(adId)) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        // timeout is always read from the JSON object, even when adId came from the url query.
        int timeout = JsonUtils.getInt(object, "timeout");
        // Maps splash events to notifySplashAdStatus; onLoaded sends onAdLoadSuccess, onClose
        // sends onAdDismiss, onError sends onAdLoadFail and onShowError sends onAdShowFail.
        AdManager.getInstance().loadFullScreenSplash(activity, adId, timeout, new AdStatusListener() {
            @Override
            public void onLoaded() {
                super.onLoaded();
                notifyAdStatus("notifySplashAdStatus", "onAdLoadSuccess");
            }

            @Override
            public void onShown() {
                super.onShown();
                notifyAdStatus("notifySplashAdStatus", "onAdShow");
            }

            @Override
            public void onSkipped() {
                super.onSkipped();
                notifyAdStatus("notifySplashAdStatus", "onAdSkip");
            }

            @Override
            public void onClick() {
                super.onClick();
                notifyAdStatus("notifySplashAdStatus", "onAdClicked");
            }

            @Override
            public void onShowError(int errCode, String errMsg) {
                super.onShowError(errCode, errMsg);
                notifyAdStatus("notifySplashAdStatus", "onAdShowFail");
            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                notifyAdStatus("notifySplashAdStatus", "onAdLoadFail");
            }

            @Override
            public void onClose() {
                super.onClose();
                notifyAdStatus("notifySplashAdStatus", "onAdDismiss");
            }
        });
        return HttpURLConnection.HTTP_OK;

    }

    /**
     * Loads an interstitial full-screen video, reading adId, width and height either from the JSON
     * object or, when adId is empty, from the url query.
     */
    private int openInterstitialFullAd(final String data) {
        if (proxy == null || proxy.getBusiness() == null || proxy.getBusiness().getWebview() == null) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        JSONObject object = JsonUtils.parseObject(data);
        if (object == null) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        String adId;

        adId = JsonUtils.getString(object, "adId");
        // width and height start at 0 so that a url without usable size parameters still passes
        // zeros to the loader.
        int width = 0;
        int height = 0;
        if (!TextUtils.isEmpty(adId)) {
            width = JsonUtils.getInt(object, "width");
            height = JsonUtils.getInt(object, "height");
        } else {
            String url = JsonUtils.getString(object, "url");
            if (TextUtils.isEmpty(url)) {
                return HttpURLConnection.HTTP_BAD_METHOD;
            }
            Uri uri = Uri.parse(url);
            if (uri != null) {
                adId = uri.getQueryParameter("adId");
                width = NumberUtils.parseInt(uri.getQueryParameter("width"), 0);
                height = NumberUtils.parseInt(uri.getQueryParameter("height"), 0);
            }
        }

        Logger.t(TAG).d("showInterstitialFullAd: adId = " + adId);

        if (TextUtils.isEmpty(adId)) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        // Events go to notifyInterstitialFullAdStatus; onAdCompleted is reported as
        // onVideoComplete, onAdSkipped as onSkippedVideo and onAdVideoError as onVideoError, while
        // the other names mostly pass through.
        AdManager.getInstance().loadInterstitialFullVideo(activity, adId, width, height, new InterstitialFullAdListener() {

            @Override
            public void onAdCached() {
                super.onAdCached();
                notifyAdStatus("notifyInterstitialFullAdStatus", "onAdCached");
            }

            @Override
            public void onAdLoadFailed(int errCode, String errMsg) {
                super.onAdLoadFailed(errCode, errMsg);
                notifyAdStatus("notifyInterstitialFullAdStatus", "onAdLoadFail");
            }

            @Override
            public void onAdShowFailed(int errCode, String errMsg) {
                super.onAdShowFailed(errCode, errMsg);
                notifyAdStatus("notifyInterstitialFullAdStatus", "onAdShowFail");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                notifyAdStatus("notifyInterstitialFullAdStatus", "onAdClosed");
            }

            @Override
            public void onAdVideoError() {
                super.onAdVideoError();
                notifyAdStatus("notifyInterstitialFullAdStatus", "onVideoError");
            }

            @Override
            public void onAdShown() {
                super.onAdShown();
                notifyAdStatus("notifyInterstitialFullAdStatus", "onAdShow");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                notifyAdStatus("notifyInterstitialFullAdStatus", "onAdOpened");
            }

            @Override
            public void onAdCompleted() {
                super.onAdCompleted();
                notifyAdStatus("notifyInterstitialFullAdStatus", "onVideoComplete");
            }

            @Override
            public void onAdSkipped() {
                super.onAdSkipped();
                notifyAdStatus("notifyInterstitialFullAdStatus", "onSkippedVideo");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                notifyAdStatus("notifyInterstitialFullAdStatus", "onAdLeftApplication");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                notifyAdStatus("notifyInterstitialFullAdStatus", "onAdClicked");
            }
        });
        return HttpURLConnection.HTTP_OK;

    }

    /**
     * Adds nothing beyond the base class's stop handling.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void reload() {
        super.reload();

    }

    /**
     * Loads a draw feed ad using the same payload rules as showNativeExpressAd. It places the view
     * when onAdViewsReady delivers the view list, not when rendering succeeds.
     */
    private int showDrawFeedAd(String data) {
        if (proxy == null || proxy.getBusiness() == null || proxy.getBusiness().getWebview() == null) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        JSONObject object = JsonUtils.parseObject(data);
        if (object == null) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        String adId;
        String positionId;
        String viewId;
        int mode;
        int width;
        int height;
        int top;
        int left;

        // A non-empty adId selects the JSON fields; otherwise every value comes from the url
        // query, with the defaults below covering a uri that yields nothing.
        adId = JsonUtils.getString(object, "adId");
        if (!TextUtils.isEmpty(adId)) {
            positionId = JsonUtils.getString(object, "sceneId");
            viewId = JsonUtils.getString(object, "viewId");
            mode = JsonUtils.getInt(object, "mode");
            width = JsonUtils.getInt(object, "width");
            height = JsonUtils.getInt(object, "height");
            top = JsonUtils.getInt(object, "top");
            left = JsonUtils.getInt(object, "left");
        } else {
            positionId = "";
            viewId = "";
            mode = 0;
            width = 0;
            height = 0;
            top = 0;
            left = 0;
            String url = JsonUtils.getString(object, "url");
            if (TextUtils.isEmpty(url)) {
                return HttpURLConnection.HTTP_BAD_METHOD;
            }
            Uri uri = Uri.parse(url);
            if (uri != null) {
                adId = uri.getQueryParameter("adId");
                positionId = uri.getQueryParameter("sceneId");
                viewId = uri.getQueryParameter("viewId");
                mode = NumberUtils.parseInt(uri.getQueryParameter("mode"), 0);
                width = NumberUtils.parseInt(uri.getQueryParameter("width"), 0);
                height = NumberUtils.parseInt(uri.getQueryParameter("height"), 0);
                top = NumberUtils.parseInt(uri.getQueryParameter("top"), 0);
                left = NumberUtils.parseInt(uri.getQueryParameter("left"), 0);
            }
        }

        Logger.t(TAG).d("showDrawFeedAd: adId = " + adId + ", viewId = " + viewId);

        // A url without an adId parameter ends here with 405, after the log line has already
        // printed a null adId.
        if (TextUtils.isEmpty(adId)) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        // Final copies for capture by the callback below, which performs the placement.
        final int finalWidth = width;
        final int finalHeight = height;
        final int finalMode = mode;
        final int finalLeft = left;
        final int finalTop = top;
        final String finalViewId = viewId;
        // Status names mirror the native express mapping but go to notifyDrawFeedAdStatus, so the
        // page tells the two formats apart by handler name.
        AdManager.getInstance().loadDrawFeed(activity, adId, positionId, width, height, new AdCallback() {
            @Override
            public void onDislikeSelected(int errCode, String errMsg) {
                super.onDislikeSelected(errCode, errMsg);
                notifyAdStatus("notifyDrawFeedAdStatus", "onDislikeSelected");
            }

            @Override
            public void onAdShown() {
                super.onAdShown();
                notifyAdStatus("notifyDrawFeedAdStatus", "onAdShow");
            }

            @Override
            public void onDislikeRefuse() {
                super.onDislikeRefuse();
                notifyAdStatus("notifyDrawFeedAdStatus", "onDislikeRefuse");
            }

            @Override
            public void onAdClick() {
                super.onAdClick();
                notifyAdStatus("notifyDrawFeedAdStatus", "onAdClicked");
            }

            @Override
            public void onAdShowFailed(int errCode, String errMsg) {
                super.onAdShowFailed(errCode, errMsg);
                notifyAdStatus("notifyDrawFeedAdStatus", "onAdShowFail");
            }

            @Override
            public void onVideoError(int errCode, String errMsg) {
                super.onVideoError(errCode, errMsg);
                notifyAdStatus("notifyDrawFeedAdStatus", "onVideoError");
            }

            @Override
            public void onDislikeCancel() {
                super.onDislikeCancel();
                notifyAdStatus("notifyDrawFeedAdStatus", "onDislikeCancel");
            }

            @Override
            public void onAdError(int errCode, String errMsg) {
                super.onAdError(errCode, errMsg);
                notifyAdStatus("notifyDrawFeedAdStatus", "onAdLoadFail");
            }

            @Override
            public void onAdClose() {
                super.onAdClose();
                notifyAdStatus("notifyDrawFeedAdStatus", "onAdClosed");
            }

            @Override
            public void onDislikeShow() {
                super.onDislikeShow();
                notifyAdStatus("notifyDrawFeedAdStatus", "onDislikeShow");
            }

            @Override
            public void onVideoStart() {
                super.onVideoStart();
                notifyAdStatus("notifyDrawFeedAdStatus", "onVideoStart");
            }

            @Override
            public void onVideoCompleted() {
                super.onVideoCompleted();
                notifyAdStatus("notifyDrawFeedAdStatus", "onVideoCompleted");
            }

            @Override
            public void onVideoPause() {
                super.onVideoPause();
                notifyAdStatus("notifyDrawFeedAdStatus", "onVideoPause");
            }

            @Override
            public void onVideoResume() {
                super.onVideoResume();
                notifyAdStatus("notifyDrawFeedAdStatus", "onVideoResume");
            }

            @Override
            public void onAdLoaded(String str) {
                super.onAdLoaded(str);
                notifyAdStatus("notifyDrawFeedAdStatus", "onAdLoaded");
            }

            // Reports onDrawLoaded first and then places the ad. When CollectionUtils.isEmpty
            // reports no views, nothing is added and only the status reaches the page.
            @Override
            public void onAdViewsReady(List<View> views) {
                super.onAdViewsReady(views);
                notifyAdStatus("notifyDrawFeedAdStatus", "onDrawLoaded");

                try {
                    if (!CollectionUtils.isEmpty(views)) {
                        // Only the first view is placed; any further views in the list are left
                        // unattached.
                        View view = views.get(0);
                        if (view != null) {
                            ViewParent parent = view.getParent();
                            // Detaching from a previous parent avoids the IllegalStateException
                            // that addView raises for a child that already has a parent.
                            if (parent != null && parent instanceof ViewGroup) {
                                ((ViewGroup) parent).removeView(view);
                            }
                            ViewGroup viewGroup = new FrameLayout(proxy.getActivity());
                            // Same sizing rule as the native express path: width is converted, and
                            // height is converted only when positive, otherwise WRAP_CONTENT.
                            viewGroup.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dp2px((ActivityUtils.getTopActivity()), finalWidth), finalHeight > 0 ? DensityUtils.dp2px((ActivityUtils.getTopActivity()), finalHeight) : ViewGroup.LayoutParams.WRAP_CONTENT));
                            viewGroup.setTag(finalViewId);
                            viewGroup.addView(view);
                            // Mode 1 goes to the proxy overlay with converted pixel values; other
                            // modes go to the web view with the payload's raw numbers.
                            if (finalMode == 1) {
                                proxy.addFixedAd(viewGroup, finalViewId, DensityUtils.dp2px((ActivityUtils.getTopActivity()), finalLeft), DensityUtils.dp2px((ActivityUtils.getTopActivity()), finalTop), DensityUtils.dp2px((ActivityUtils.getTopActivity()), finalWidth), DensityUtils.dp2px((ActivityUtils.getTopActivity()), finalHeight));
                            } else {
                                proxy.getBusiness().getWebview().addNativeView(finalViewId, viewGroup, finalLeft, finalTop, finalWidth, finalHeight);
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRenderFail(View view, String errMsg, int errCode) {
                super.onRenderFail(view, errMsg, errCode);
                notifyAdStatus("notifyDrawFeedAdStatus", "onRenderFail");
            }

            // Here rendering success only reports status, because placement already happened in
            // onAdViewsReady.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                super.onRenderSuccess(view, width, height);
                notifyAdStatus("notifyDrawFeedAdStatus", "onRenderSuccess");
            }
        });
        return HttpURLConnection.HTTP_OK;

    }

    /**
     * Loads an interstitial ad using adId and sceneId, taken from the JSON object or from the url
     * query when adId is empty.
     */
    private int openInterstitialAd(final String data) {
        if (proxy == null || proxy.getBusiness() == null || proxy.getBusiness().getWebview() == null) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        JSONObject object = JsonUtils.parseObject(data);
        if (object == null) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        String adId;
        String positionId;

        adId = JsonUtils.getString(object, "adId");
        if (!TextUtils.isEmpty(adId)) {
            // positionId is read from sceneId only on this path; the url path reads the sceneId
            // query parameter instead.
            positionId = JsonUtils.getString(object, "sceneId");
        } else {
            positionId = "";
            String url = JsonUtils.getString(object, "url");
            if (TextUtils.isEmpty(url)) {
                return HttpURLConnection.HTTP_BAD_METHOD;
            }
            Uri uri = Uri.parse(url);
            if (uri != null) {
                adId = uri.getQueryParameter("adId");
                positionId = uri.getQueryParameter("sceneId");
            }
        }

        Logger.t(TAG).d("showInterstitialAd: adId = " + adId);

        if (TextUtils.isEmpty(adId)) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        // This format uses shorter status names on notifyInterstitialAdStatus: onLoad, onShow,
        // onClose, onLoadFail, onShowFail and onAdClick.
        AdManager.getInstance().loadInterstitial(activity, adId, positionId, new InterstitialListener() {

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                notifyAdStatus("notifyInterstitialAdStatus", "onAdClick");
            }

            @Override
            public void onAdLoadFailed(int errCode, String errMsg) {
                super.onAdLoadFailed(errCode, errMsg);
                notifyAdStatus("notifyInterstitialAdStatus", "onLoadFail");
            }

            @Override
            public void onAdShowFailed(int errCode, String errMsg) {
                super.onAdShowFailed(errCode, errMsg);
                notifyAdStatus("notifyInterstitialAdStatus", "onShowFail");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                notifyAdStatus("notifyInterstitialAdStatus", "onAdLeftApplication");
            }

            @Override
            public void onAdShown() {
                super.onAdShown();
                notifyAdStatus("notifyInterstitialAdStatus", "onShow");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                notifyAdStatus("notifyInterstitialAdStatus", "onAdOpened");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                notifyAdStatus("notifyInterstitialAdStatus", "onLoad");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                notifyAdStatus("notifyInterstitialAdStatus", "onClose");
            }
        });
        return HttpURLConnection.HTTP_OK;

    }

    /**
     * Loads a full-screen video ad with two listeners. Both report to notifyFullVideoAdStatus with
     * largely matching status names, so the page sees the same event names whichever listener
     * AdManager calls.
     */
    private int openFullVideoAd(final String data) {
        if (proxy == null || proxy.getBusiness() == null || proxy.getBusiness().getWebview() == null) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        JSONObject object = JsonUtils.parseObject(data);
        if (object == null) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        String adId;
        String positionId;

        adId = JsonUtils.getString(object, "adId");
        if (!TextUtils.isEmpty(adId)) {
            positionId = JsonUtils.getString(object, "sceneId");
        } else {
            positionId = "";
            String url = JsonUtils.getString(object, "url");
            if (TextUtils.isEmpty(url)) {
                return HttpURLConnection.HTTP_BAD_METHOD;
            }
            Uri uri = Uri.parse(url);
            if (uri != null) {
                adId = uri.getQueryParameter("adId");
                positionId = uri.getQueryParameter("sceneId");
            }
        }

        Logger.t(TAG).d("showFullVideoAd: adId = " + adId);

        if (TextUtils.isEmpty(adId)) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        // The returned flag is checked right after the call; listener events may still arrive
        // later.
        boolean ready = AdManager.getInstance().loadFullVideo(activity, adId, positionId, new FullVideoListener() {
            @Override
            public void onVideoError() {
                super.onVideoError();
                notifyAdStatus("notifyFullVideoAdStatus", "onVideoError");
            }

            @Override
            public void onClosed() {
                super.onClosed();
                notifyAdStatus("notifyFullVideoAdStatus", "onAdClosed");
            }

            @Override
            public void onLoaded() {
                super.onLoaded();
                notifyAdStatus("notifyFullVideoAdStatus", "onAdLoaded");
            }

            @Override
            public void onSkippedVideo() {
                super.onSkippedVideo();
                notifyAdStatus("notifyFullVideoAdStatus", "onSkippedVideo");
            }

            @Override
            public void onShown() {
                super.onShown();
                notifyAdStatus("notifyFullVideoAdStatus", "onAdShow");
            }

            @Override
            public void onVideoComplete() {
                super.onVideoComplete();
                notifyAdStatus("notifyFullVideoAdStatus", "onVideoComplete");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                notifyAdStatus("notifyFullVideoAdStatus", "onAdLoadFail");
            }

            @Override
            public void onShowError(int errorCode, String errorMessage) {
                super.onShowError(errorCode, errorMessage);
                notifyAdStatus("notifyFullVideoAdStatus", "onAdShowFail");
            }

            @Override
            public void onCached() {
                super.onCached();
                notifyAdStatus("notifyFullVideoAdStatus", "onAdCached");
            }

            @Override
            public void onClicked() {
                super.onClicked();
                notifyAdStatus("notifyFullVideoAdStatus", "onAdClicked");
            }
        }, new InterstitialListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                notifyAdStatus("notifyFullVideoAdStatus", "onAdClicked");
            }

            @Override
            public void onAdLoadFailed(int errCode, String errMsg) {
                super.onAdLoadFailed(errCode, errMsg);
                notifyAdStatus("notifyFullVideoAdStatus", "onAdLoadFail");
            }

            @Override
            public void onAdShowFailed(int errCode, String errMsg) {
                super.onAdShowFailed(errCode, errMsg);
                notifyAdStatus("notifyFullVideoAdStatus", "onAdShowFail");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                notifyAdStatus("notifyFullVideoAdStatus", "onAdLeftApplication");
            }

            @Override
            public void onAdShown() {
                super.onAdShown();
                notifyAdStatus("notifyFullVideoAdStatus", "onAdShow");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                notifyAdStatus("notifyFullVideoAdStatus", "onAdOpened");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                notifyAdStatus("notifyFullVideoAdStatus", "onAdLoaded");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                notifyAdStatus("notifyFullVideoAdStatus", "onAdClosed");
            }
        });

        // When loadFullVideo returns false, the page is sent onAdLoadFail synchronously. The
        // method still returns 200, so the page learns of the failure only through this status.
        if (!ready) {
            notifyAdStatus("notifyFullVideoAdStatus", "onAdLoadFail");
        }


        return HttpURLConnection.HTTP_OK;

    }

    /**
     * Shows a banner. Unlike the native formats, its container is created and placed before the
     * load starts, and AdManager is given that container to fill.
     */
    private int showBannerAd(String data) {
        if (proxy == null || proxy.getBusiness() == null || proxy.getBusiness().getWebview() == null) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        JSONObject object = JsonUtils.parseObject(data);
        if (object == null) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        String adId;
        String positionId;
        String viewId;
        int mode;
        int width;
        int height;
        int top;
        int left;

        // Same field precedence as the other embedded formats: JSON fields when adId is set,
        // otherwise query parameters with zero and empty defaults.
        adId = JsonUtils.getString(object, "adId");
        if (!TextUtils.isEmpty(adId)) {
            positionId = JsonUtils.getString(object, "sceneId");
            viewId = JsonUtils.getString(object, "viewId");
            mode = JsonUtils.getInt(object, "mode");
            width = JsonUtils.getInt(object, "width");
            height = JsonUtils.getInt(object, "height");
            top = JsonUtils.getInt(object, "top");
            left = JsonUtils.getInt(object, "left");
        } else {
            positionId = "";
            viewId = "";
            mode = 0;
            width = 0;
            height = 0;
            top = 0;
            left = 0;
            String url = JsonUtils.getString(object, "url");
            if (TextUtils.isEmpty(url)) {
                return HttpURLConnection.HTTP_BAD_METHOD;
            }
            Uri uri = Uri.parse(url);
            if (uri != null) {
                adId = uri.getQueryParameter("adId");
                positionId = uri.getQueryParameter("sceneId");
                viewId = uri.getQueryParameter("viewId");
                mode = NumberUtils.parseInt(uri.getQueryParameter("mode"), 0);
                width = NumberUtils.parseInt(uri.getQueryParameter("width"), 0);
                height = NumberUtils.parseInt(uri.getQueryParameter("height"), 0);
                top = NumberUtils.parseInt(uri.getQueryParameter("top"), 0);
                left = NumberUtils.parseInt(uri.getQueryParameter("left"), 0);
            }
        }

        Logger.t(TAG).d("showBannerAd: adId = " + adId + ", viewId = " + viewId);

        // Rejecting here means no container has been created yet, so a request without an id
        // leaves the page untouched.
        if (TextUtils.isEmpty(adId)) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        // Sizing follows the same rule as the native paths. For example, width 320 and height 50
        // give both dimensions converted, while height 0 gives WRAP_CONTENT.
        ViewGroup viewGroup = new FrameLayout(proxy.getActivity());
        viewGroup.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dp2px((ActivityUtils.getTopActivity()), width), height > 0 ? DensityUtils.dp2px((ActivityUtils.getTopActivity()), height) : ViewGroup.LayoutParams.WRAP_CONTENT));
        viewGroup.setTag(viewId);
        // The container is placed before the load starts, so it stays on the page even when the
        // load fails, until jsCallJavaRemoveNativeAd removes it by viewId.
        if (mode == 1) {
            proxy.addFixedAd(viewGroup, viewId, DensityUtils.dp2px((ActivityUtils.getTopActivity()), left), DensityUtils.dp2px((ActivityUtils.getTopActivity()), top), DensityUtils.dp2px((ActivityUtils.getTopActivity()), width), DensityUtils.dp2px((ActivityUtils.getTopActivity()), height));
        } else {
            proxy.getBusiness().getWebview().addNativeView(viewId, viewGroup, left, top, width, height);
        }

        // Banner events go to notifyBannerAdStatus: onExposed reports onAdShow, onHidden reports
        // onAdClosed, onRefreshed reports onBannerRefreshed and onLeftApplication reports
        // onAdLeftApplication.
        AdManager.getInstance().loadBanner(activity, adId, positionId, width, height, viewGroup, new AdDisplayListener() {
            @Override
            public void onLeftApplication() {
                super.onLeftApplication();
                notifyAdStatus("notifyBannerAdStatus", "onAdLeftApplication");
            }

            @Override
            public void onLoaded() {
                super.onLoaded();
                notifyAdStatus("notifyBannerAdStatus", "onAdLoaded");
            }

            @Override
            public void onExposed() {
                super.onExposed();
                notifyAdStatus("notifyBannerAdStatus", "onAdShow");
            }

            @Override
            public void onOpened() {
                super.onOpened();
                notifyAdStatus("notifyBannerAdStatus", "onAdOpened");
            }

            @Override
            public void onRefreshed() {
                super.onRefreshed();
                notifyAdStatus("notifyBannerAdStatus", "onBannerRefreshed");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                notifyAdStatus("notifyBannerAdStatus", "onAdLoadFail");
            }

            @Override
            public void onShowError(int errorCode, String errorMessage) {
                super.onShowError(errorCode, errorMessage);
                notifyAdStatus("notifyBannerAdStatus", "onAdShowFail");
            }

            @Override
            public void onClick() {
                super.onClick();
                notifyAdStatus("notifyBannerAdStatus", "onAdClicked");
            }

            @Override
            public void onHidden() {
                super.onHidden();
                notifyAdStatus("notifyBannerAdStatus", "onAdClosed");
            }
        });
        return HttpURLConnection.HTTP_OK;

    }

    /**
     * Sends width and height as floats to the page's syncNativeViewSize handler, passing the
     * values through unchanged.
     */
    private void notifyNativeViewSize(float width, float height) {
        JSONObject object = new JSONObject();
        object.put("width", width);
        object.put("height", height);
        callJsHandler("syncNativeViewSize", JsonUtils.toJsonString(object));
    }

    /**
     * Requests native ad data rather than a view. It accepts the request when data is non-empty
     * and the proxy exists, returns 200 at once, and delivers results later through syncAdData.
     */
    public int getAd(String data) {
        if (TextUtils.isEmpty(data) || proxy == null) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        JSONObject object = JsonUtils.parseObject(data);
        if (object == null) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        // fastjson's getString returns null and getIntValue returns 0 for missing keys, so an
        // absent adCount, adWidth or adHeight reaches the loader as 0.
        String channel = object.getString("channel");
        String adId = object.getString("mainAdId");
        object.getIntValue("adType");
        int page = object.getIntValue("page");
        String subSenseIds = object.getString("subSenseIds");
        final int adCount = object.getIntValue("adCount");
        final int adWidth = object.getIntValue("adWidth");
        final int adHeight = object.getIntValue("adHeight");

        // The native load always uses type 2, whatever value the payload carries.
        final int adType = 2 ;
        // Result codes for syncAdData: 200 with the loaded string as data, 201 when the loaded
        // string is empty, and 202 on a load error. For example, onAdLoaded("") sends
        // {"code":201}.
        GroMoreSdkHelper.loadNativeWhenConfigReady(proxy.getActivity(), adId, adType, adWidth, adHeight, adCount, new AdCallback() {

            @Override
            public void onAdLoaded(String str) {
                super.onAdLoaded(str);
                // A fresh object is built for each callback, so the request object read above is
                // never modified.
                JSONObject object = new JSONObject();
                if (TextUtils.isEmpty(str)) {
                    object.put("code", 201);
                } else {
                    object.put("code", 200);
                    object.put("data", str);
                }
                callJsHandler("syncAdData", JsonUtils.toJsonString(object));
            }

            @Override
            public void onAdError(int errCode, String errMsg) {
                super.onAdError(errCode, errMsg);
                JSONObject object = new JSONObject();
                object.put("code", 202);
                callJsHandler("syncAdData", JsonUtils.toJsonString(object));
            }
        });
        return HttpURLConnection.HTTP_OK;
    }

    /**
     * Removes a view that was added under viewId. The mode must match the one used when adding,
     * because mode 1 views live in the proxy overlay and other views live in the web view. A view
     * added with mode 1 and removed with mode 0 results in a request to the web view, not the
     * proxy.
     */
    private int removeBannerAd(String data) {
        if (proxy == null || proxy.getBusiness() == null || proxy.getBusiness().getWebview() == null) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        JSONObject object = JsonUtils.parseObject(data);
        if (object == null) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }

        String viewId;
        int mode;

        viewId = JsonUtils.getString(object, "viewId");
        // An absent mode is handled like any value other than 1, so the removal is sent to the web
        // view.
        mode = JsonUtils.getInt(object, "mode");

        Logger.t(TAG).d("removeBannerAd: viewId = " + viewId);

        // Without a viewId there is nothing to address, so the call returns 405 before any removal
        // is attempted.
        if (TextUtils.isEmpty(viewId)) {
            return HttpURLConnection.HTTP_BAD_METHOD;
        }
        if (mode == 1) {
            proxy.removeFixedAd(viewId);
        } else {
            proxy.getBusiness().getWebview().removeNativeView(viewId);
        }
        return HttpURLConnection.HTTP_OK;

    }

    /**
     * Converts pixel sizes with DensityUtils.px2dp against the top activity, then forwards them
     * through notifyNativeViewSize.
     */
    private void notifyNativeViewSizeDp(float width, float height) {
        notifyNativeViewSize(DensityUtils.px2dp(ActivityUtils.getTopActivity(), width), DensityUtils.px2dp(ActivityUtils.getTopActivity(), height));
    }

    /**
     * Sends {"code":200,"status":status} to the named page handler. Failures also carry code 200,
     * so the page must read the status string, such as onAdLoadFail, to tell them apart.
     */
    private void notifyAdStatus(String methodName, String status) {
        // The log is written before the emptiness check, so skipped calls with empty arguments
        // still appear in the log.
        Logger.t(TAG).d("notifyAdStatus: jsMethodName = " + methodName + ", status = " + status);
        if (TextUtils.isEmpty(methodName) || TextUtils.isEmpty(status)) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("code", HttpURLConnection.HTTP_OK);
        object.put("status", status);
        callJsHandler(methodName, object.toJSONString());
    }

    /**
     * Measures with UNSPECIFIED in both dimensions, so the view reports the height its content
     * asks for. This replaces any previous measurement on that view.
     */
    private int measureViewHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * Fixed identifier this bridge returns through the BaseJsApi contract.
     */
    @Override
    public String getUniqueTag() {
        return "mobileAds";
    }

    @Override
    public int getLifeCycleLevel() {
        return 1;
    }

    @Override
    public JSONObject handle(String method, CallBackFunction function) {
        return null;
    }

}
