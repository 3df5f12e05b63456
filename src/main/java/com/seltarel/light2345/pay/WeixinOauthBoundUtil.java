/*
 * Binds a WeChat account in two steps. WeChatAuth.authorize asks for authorization, and its result
 * map is sent unchanged as the parameters of User_bindWeixin. Only a code-200 reply with user data
 * counts as success: it updates UserManager and hands the same map to successBound. An auth
 * failure, a request error and a bad reply all end in failBound with their code and message.
 */
package com.seltarel.light2345.pay;

import android.app.Activity;

import com.seltarel.light2345.baseservice.bean.UserInfo;
import com.seltarel.light2345.baseservice.request.bean.CommonResponse;
import com.seltarel.light2345.baseservice.request.callback.BaseCallback;
import com.seltarel.light2345.baseservice.user.UserManager;
import com.seltarel.light2345.login.request.LoginRequest;
import com.tencent.mm.auth.WeChatAuth;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定微信：微信授权后把微信信息交服务端绑定（User_bindWeixin），成功后 UserManager 保存带微信
 * 信息的用户。授权或绑定失败时回调 failBound。
 */
public class WeixinOauthBoundUtil {

    public interface WeixinBoundListener {
        void failBound(int code, String message);

        void successBound(Map<String, String> info);
    }

    public static void bindWeixin(Activity activity, WeixinBoundListener listener) {
        WeChatAuth.authorize(new WeChatAuth.Callback() {
            @Override
            public void onAuthorized(Map<String, String> info) {
                bind(info, listener);
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.failBound(code, msg);
            }
        });
    }

    private static void bind(Map<String, String> info, WeixinBoundListener listener) {
        // The String map is copied into a new HashMap<String, Object> because send takes Object
        // values. The original map is the one successBound later receives.
        LoginRequest.send("User_bindWeixin", "bindWeixin", new HashMap<String, Object>(info),
                LoginRequest.USER_TYPE, new BaseCallback<CommonResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(CommonResponse<UserInfo> response) {
                        if (response.getCode() == 200 && response.getData() != null) {
                            UserManager.getInstance().updateUser(response.getData());
                            listener.successBound(info);
                        } else {
                            // Routing the bad reply through onError keeps a single failure path to
                            // failBound.
                            onError(response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        listener.failBound(code, msg);
                    }
                });
    }
}
