/*
 * Starts a rewarded video ad for the page and streams its progress back. openRewardVideo takes
 * adId, sceneId, rewardName and rewardAmount straight from the JSON argument, or from the query of
 * its url field when adId is absent there. It then asks the AdManager singleton to load the video
 * and returns 200 at once. The RewardVideoListener forwards each ad event to the page through
 * callJsHandler as a "notifyRewardVideoStatus" status string; completion and dismissal also fire
 * their own handlers first.
 */
package com.seltarel.light2345.webview.jsapi;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.seltarel.light2345.baseservice.utils.JsonUtils;
import com.seltarel.light2345.baseservice.utils.NumberUtils;
import com.seltarel.light2345.sdk.ad.AdManager;
import com.seltarel.light2345.sdk.ad.RewardVideoListener;
import com.seltarel.light2345.webview.business.BaseJsApi;
import com.seltarel.light2345.webview.business.IWebViewProxy;
import com.seltarel.light2345.webview.response.JsResponseBuilder;

/**
 * @Description 激励视频
 */
public class RewardVideoHandler extends BaseJsApi {

    /**
     * Tag used only for Logger output.
     */
    private final static String TAG = "JsRewardVideoPresenter";

    public RewardVideoHandler(IWebViewProxy webViewProxy) {
        super(webViewProxy);
    }

    /**
     * Sent when the video completes, before the matching "onVideoAdFinish" status, so a page
     * listening on either handler is told.
     */
    private void notifyRewardVideoFinish() {
        Logger.t(TAG).d("notifyRewardVideoFinish");
        JSONObject result = new JSONObject();
        result.put("code", 200);
        callJsHandler("notifyRewardVideoFinish", result.toJSONString());
    }

    /**
     * Sent on dismissal, before the "onAdClose" status.
     */
    private void notifyRewardVideoClose() {
        Logger.t(TAG).d("notifyRewardVideoClose");
        JSONObject result = new JSONObject();
        result.put("code", 200);
        callJsHandler("notifyRewardVideoClose", result.toJSONString());
    }

    public JSONObject openRewardVideo(Activity activity, String data) {
        int errorCode = 405;
        if (!TextUtils.isEmpty(data)) {
            JSONObject jsonObject = JsonUtils.parseObject(data);
            if (jsonObject != null) {
                String adId = jsonObject.getString("adId");
                String sceneId;
                String rewardName;
                int rewardAmount;

                // A non-empty adId in the JSON selects this branch; the url is then ignored, and a
                // missing rewardAmount becomes 0.
                if (!TextUtils.isEmpty(adId)) {
                    sceneId = jsonObject.getString("sceneId");
                    rewardName = jsonObject.getString("rewardName");
                    rewardAmount = jsonObject.getIntValue("rewardAmount");
                } else {
                    // On this path the parameters come from the url's query: a query of
                    // adId=9&rewardAmount=5 gives adId "9" and amount 5, with 0 handed to
                    // NumberUtils.parseInt as the fallback amount.
                    String url = jsonObject.getString("url");
                    if (TextUtils.isEmpty(url)) {
                        return JsResponseBuilder.build(errorCode);
                    }
                    // These defaults stay in place if the Uri branch is skipped.
                    sceneId = "";
                    rewardName = "";
                    rewardAmount = 0;

                    Uri uri = Uri.parse(url);
                    if(uri != null) {
                        adId = uri.getQueryParameter("adId");
                        sceneId = uri.getQueryParameter("sceneId");
                        rewardName =  uri.getQueryParameter("rewardName");
                        rewardAmount = NumberUtils.parseInt(uri.getQueryParameter("rewardAmount"), 0);
                    }
                }
                Logger.t(TAG).d("openRewardVideo: adId = " + adId);
                // Either branch can end with no adId, for example a url whose query lacks it; that
                // returns 405 without loading anything.
                if (TextUtils.isEmpty(adId)){
                    return JsResponseBuilder.build(errorCode);
                }
                // The returned 200 only means the load was requested; whether the video loaded,
                // played or failed reaches the page later through the listener.
                AdManager.getInstance().loadRewardVideo(
                        activity, adId, sceneId, rewardAmount, rewardName, new RewardVideoListener() {
                            @Override
                            public void onRewardVideoComplete() {
                                // Each override calls super first, so RewardVideoListener's base
                                // handling runs before the page is notified.
                                super.onRewardVideoComplete();
                                notifyRewardVideoFinish();
                                notifyRewardVideoStatus("onVideoAdFinish");
                            }

                            @Override
                            public void onRewardLoaded() {
                                super.onRewardLoaded();
                                notifyRewardVideoStatus("onAdSuccess");
                            }

                            @Override
                            public void onRewardShown() {
                                super.onRewardShown();
                                notifyRewardVideoStatus("onVideoAdStartPlay");
                            }

                            @Override
                            public void onRewardCached() {
                                super.onRewardCached();
                                notifyRewardVideoStatus("onAdSuccess");
                            }

                            @Override
                            public void onRewardSkipped() {
                                super.onRewardSkipped();
                                notifyRewardVideoStatus("onSkipVideo");
                            }

                            @Override
                            public void onRewardClick() {
                                super.onRewardClick();
                                notifyRewardVideoStatus("onAdClick");
                            }

                            @Override
                            public void onRewardShowError(int errorCode, String errorMsg) {
                                super.onRewardShowError(errorCode, errorMsg);
                                notifyRewardVideoStatus("onAdFail");
                            }

                            @Override
                            public void onRewardError(int errorCode, String errorMsg) {
                                super.onRewardError(errorCode, errorMsg);
                                notifyRewardVideoStatus("onAdFail");
                            }

                            @Override
                            public void onRewardDismiss() {
                                super.onRewardDismiss();
                                notifyRewardVideoClose();
                                notifyRewardVideoStatus("onAdClose");
                            }
                        });
                return JsResponseBuilder.build(200);
            }
        }
        return JsResponseBuilder.build(errorCode);
    }

    /**
     * Sends {"code":200,"status":...}; an empty status sends nothing.
     */
    private void notifyRewardVideoStatus(String status) {
        Logger.t(TAG).d("notifyRewardVideoStatus,status:" + status);
        if (!TextUtils.isEmpty(status)) {
            JSONObject result = new JSONObject();
            result.put("code", 200);
            result.put("status", status);
            callJsHandler("notifyRewardVideoStatus", result.toJSONString());
        }
    }
}
