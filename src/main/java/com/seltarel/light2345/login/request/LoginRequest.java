/*
 * Sends account requests to the server. getUserInfo and updateUserInfo each build a parameter map
 * and pass it to send. send encrypts the map with the method name into a ReqData, registers the
 * callback under a tag with RequestManager, then subscribes it to the chain that requests,
 * decrypts the envelope and parses with Gson. Other classes call send directly with their own
 * method, tag and response type.
 */
package com.seltarel.light2345.login.request;

import com.google.gson.reflect.TypeToken;
import com.seltarel.light2345.baseservice.bean.UserInfo;
import com.seltarel.light2345.baseservice.network.RequestManager;
import com.seltarel.light2345.baseservice.network.transformer.GsonMapTransformer;
import com.seltarel.light2345.baseservice.request.bean.CommonResponse;
import com.seltarel.light2345.baseservice.request.bean.ReqData;
import com.seltarel.light2345.baseservice.request.callback.BaseCallback;
import com.seltarel.light2345.request.RequestKt;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 账户接口：登录后取用户信息（User_getInfo），更新用户信息（User_update）。
 * 回调以 tag "loginUserInfo" / "updateUserInfo" 登记，可用 RequestManager.cancelRequest 取消。
 */
public class LoginRequest {

    /**
     * Gson needs this full CommonResponse<UserInfo> type to fill getData with a UserInfo, because
     * generics are erased at runtime. It is built once and shared by every caller that expects a
     * user back.
     */
    public static final Type USER_TYPE = new TypeToken<CommonResponse<UserInfo>>() {
    }.getType();

    public static void getUserInfo(String phone, int type, BaseCallback<CommonResponse<UserInfo>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", type);
        send("User_getInfo", "loginUserInfo", params, USER_TYPE, callback);
    }

    public static void updateUserInfo(int flag, BaseCallback<CommonResponse<UserInfo>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("flag", flag);
        send("User_update", "updateUserInfo", params, USER_TYPE, callback);
    }

    /**
     * 发出一个请求，响应按 type 解析后交给回调；也供绑定、升级等接口使用。
     */
    public static <T> void send(String method, String tag, Map<String, Object> params, Type type,
                                BaseCallback<CommonResponse<T>> callback) {
        // A null ReqData means encryption failed. The callback then gets onError(-1) at once on
        // the calling thread, and nothing is registered or sent.
        ReqData reqData = ReqData.encryptReqDataV2(method, params);
        if (reqData == null) {
            callback.onError(-1, "encrypt failed");
            return;
        }
        // The tag is set and registered before subscribing, so the request is known under this tag
        // from the moment it starts.
        callback.setTag(tag);
        RequestManager.getInstance().addCallback(tag, callback);
        RequestKt.applySchedulers(RequestKt.wrapRequest(RequestKt.request(reqData))
                .compose(new GsonMapTransformer<CommonResponse<T>>(type)))
                .subscribe(callback);
    }
}
