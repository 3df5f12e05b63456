/*
 * Sends config requests that carry no parameters. request encrypts only the method name into a
 * ReqData and takes the tag from that ReqData. It registers the callback under that tag, then
 * subscribes through the same request, decrypt and parse chain as LoginRequest.send. cancelRequest
 * and clear both cancel by tag.
 */
package com.seltarel.light2345.request;

import com.seltarel.light2345.baseservice.network.RequestManager;
import com.seltarel.light2345.baseservice.network.transformer.GsonMapTransformer;
import com.seltarel.light2345.baseservice.request.bean.CommonResponse;
import com.seltarel.light2345.baseservice.request.bean.ReqData;
import com.seltarel.light2345.baseservice.request.callback.BaseCallback;

import java.lang.reflect.Type;

/**
 * 配置类请求（引导信息、用户配置等）以配置名为 tag 发出。
 */
public class ConfigRequestHelper {

    /**
     * 发出无参数的配置请求 method，响应按 type（CommonResponse&lt;配置&gt;）解析后交给 callback。
     */
    public static <T> void request(String method, Type type, BaseCallback<CommonResponse<T>> callback) {
        ReqData reqData = ReqData.encryptReqDataV2(method, null);
        if (reqData == null) {
            // Encryption failure is reported right away with CODE_REQUEST_FAILED and a user-facing
            // message, and nothing is registered.
            callback.onError(BaseCallback.CODE_REQUEST_FAILED, "请求异常，请稍后重试");
            return;
        }
        // The tag comes from ReqData, not from the caller, so the key later passed to clear or
        // cancelRequest must be this same tag.
        callback.setTag(reqData.getTag());
        RequestManager.getInstance().addCallback(reqData.getTag(), callback);
        RequestKt.applySchedulers(RequestKt.wrapRequest(RequestKt.request(reqData))
                .compose(new GsonMapTransformer<CommonResponse<T>>(type)))
                .subscribe(callback);
    }

    public static void cancelRequest(String tag) {
        RequestManager.getInstance().cancelRequest(tag);
    }

    /**
     * 页面销毁时清理该配置：取消仍在进行的请求，之后不再回调。
     */
    public static void clear(String key) {
        cancelRequest(key);
    }
}
