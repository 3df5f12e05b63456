/*
 * Runs one share as a request followed by an intent. Call create, then setShareInfo, which must
 * come before share because its type and channel become the request parameters, then optionally
 * setResultCallback, then share. Every failure path, including a server code other than 200, goes
 * through the callback's onError into notifyResult with RESULT_FAILED, so the caller gets the
 * message but never the server code.
 */
package com.seltarel.light2345.share;

import android.content.Context;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.seltarel.light2345.baseservice.request.bean.CommonResponse;
import com.seltarel.light2345.baseservice.request.callback.BaseCallback;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.login.request.LoginRequest;
import com.seltarel.light2345.share.bean.ShareInfoModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享：向服务端取该分享类型的内容（Share_getInfo：title、content、url），再用系统分享面板
 * （ACTION_SEND）分享出去。结果回调：RESULT_SHARED 面板已打开，RESULT_FAILED 附原因。
 */
public class ShareController {

    public static final int RESULT_SHARED = 1;
    public static final int RESULT_FAILED = 0;

    public interface ResultCallback {
        void onResult(int result, String errMsg);
    }

    private final Context context;
    private ShareInfoModel shareInfo;
    /**
     * Optional; when it is null, results are dropped silently.
     */
    private ResultCallback resultCallback;

    private ShareController(Context context) {
        this.context = context;
    }

    public static ShareController create(Context context) {
        return new ShareController(context);
    }

    public ShareController setShareInfo(ShareInfoModel shareInfo) {
        this.shareInfo = shareInfo;
        return this;
    }

    public ShareController setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
        return this;
    }

    public void share() {
        Map<String, Object> params = new HashMap<>();
        params.put("shareType", shareInfo.getShareType());
        params.put("shareChannel", shareInfo.getShareChannel());
        // The type token parses data as a string-to-string map, which openShareSheet reads by the
        // keys title, content and url.
        LoginRequest.send("Share_getInfo", "shareInfo", params,
                new TypeToken<CommonResponse<Map<String, String>>>() {
                }.getType(), new BaseCallback<CommonResponse<Map<String, String>>>() {
                    @Override
                    public void onSuccess(CommonResponse<Map<String, String>> response) {
                        // A non-200 code or missing data counts as failure; for example, code 500
                        // with msg "busy" ends as onResult(RESULT_FAILED, "busy").
                        if (response.getCode() != 200 || response.getData() == null) {
                            onError(response.getCode(), response.getMsg());
                        } else if (!ActivityUtils.isActivityAlive(context)) {
                            onError(RESULT_FAILED, "page closed");
                        } else {
                            openShareSheet(response.getData());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        notifyResult(RESULT_FAILED, msg);
                    }
                });
    }

    private void openShareSheet(Map<String, String> content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, content.get("title"));
        intent.putExtra(Intent.EXTRA_TEXT, content.get("content") + " " + content.get("url"));
        context.startActivity(Intent.createChooser(intent, content.get("title")));
        // RESULT_SHARED only means the chooser was started, not that a target was picked.
        notifyResult(RESULT_SHARED, null);
    }

    private void notifyResult(int result, String errMsg) {
        if (resultCallback != null) {
            resultCallback.onResult(result, errMsg);
        }
    }
}
