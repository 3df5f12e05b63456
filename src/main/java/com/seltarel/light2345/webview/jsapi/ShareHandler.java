package com.seltarel.light2345.webview.jsapi;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.EventBusHelper;
import com.seltarel.light2345.baseservice.utils.JsonUtils;
import com.seltarel.light2345.event.ShareIncomeSuccessEvent;
import com.seltarel.light2345.share.ShareController;
import com.seltarel.light2345.share.bean.ShareInfoModel;
import com.seltarel.light2345.share.utils.ShareStatisticsUtil;
import com.seltarel.light2345.webview.business.IWebViewProxy;
import com.seltarel.light2345.webview.response.JsResponseBuilder;

/**
 * The page's shares, through the share launcher. A share's parameters:
 * {shareType, shareChannel, needShareTwice (1: may be shared twice), appPage, appLocation, sid}.
 * 405 when they cannot be read, 416 without a live page; 200 once the share started.
 */
public class ShareHandler {

    /** The share type of the current activity page (jsCallJavaActivityShare names none). */
    public static final int SHARE_TYPE_ACTIVITY = 1;

    /** Shares; once the share sheet opened, the page hears shareCallback. */
    public static JSONObject commonShare(IWebViewProxy proxy, String params) {
        return share(proxy, params);
    }

    public static JSONObject share(IWebViewProxy proxy, String params) {
        if (proxy == null || !proxy.isValid()) {
            return JsResponseBuilder.build(416);
        }
        return start(proxy.getActivity(), params, (model, result) -> {
            if (result == ShareController.RESULT_SHARED && proxy.isValid()) {
                proxy.getBusiness().syncShareResult(model.getShareChannel(), model.getShareType());
            }
        });
    }

    public static JSONObject shareActivity(IWebViewProxy proxy) {
        return share(proxy, "{\"shareType\":" + SHARE_TYPE_ACTIVITY + "}");
    }

    /** Shares the page's income; once shared, the page shows it the next time it is visible. */
    public static JSONObject shareIncome(Activity activity, String params) {
        return start(activity, params, (model, result) -> {
            if (result == ShareController.RESULT_SHARED) {
                EventBusHelper.post(new ShareIncomeSuccessEvent());
            }
        });
    }

    public static JSONObject shareAchievement(Activity activity, String params) {
        return start(activity, params, null);
    }

    private interface Result {
        void onResult(ShareInfoModel model, int result);
    }

    private static JSONObject start(Activity activity, String params, Result result) {
        JSONObject json = TextUtils.isEmpty(params) ? null : JsonUtils.parseObject(params);
        if (json == null) {
            return JsResponseBuilder.build(405);
        }
        if (!ActivityUtils.isActivityAlive(activity)) {
            return JsResponseBuilder.build(416);
        }
        ShareInfoModel model = new ShareInfoModel(json.getIntValue("shareType"), json.getIntValue("shareChannel"),
                json.getIntValue("needShareTwice") != 1);
        model.setReportInfo(json.getString("appPage"), json.getString("appLocation"), json.getString("sid"));
        ShareController controller = ShareController.create(activity).setShareInfo(model);
        if (result != null) {
            controller.setResultCallback((code, errMsg) -> result.onResult(model, code));
        }
        controller.share();
        ShareStatisticsUtil.report(model);
        return JsResponseBuilder.build(200);
    }
}
