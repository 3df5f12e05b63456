/*
 * Fetches the launch-ad policy through ConfigRequestHelper under the key AdConfig_getConfig and
 * saves it via AdConfigManager when the reply is 200 and carries data.
 */
package com.seltarel.light2345.ad.helper;

import com.google.gson.reflect.TypeToken;
import com.seltarel.light2345.ad.bean.AdConfig;
import com.seltarel.light2345.baseservice.request.bean.CommonResponse;
import com.seltarel.light2345.baseservice.request.callback.BaseCallback;
import com.seltarel.light2345.request.ConfigRequestHelper;

/**
 * 请求开屏广告策略，成功时交给 AdConfigManager 保存；失败时保留已有的策略。
 */
public class AdConfigRequest {

    public static void request() {
        ConfigRequestHelper.request("AdConfig_getConfig", new TypeToken<CommonResponse<AdConfig>>() {
        }.getType(), new BaseCallback<CommonResponse<AdConfig>>() {
            @Override
            public void onSuccess(CommonResponse<AdConfig> result) {
                // A reply with another code or no data is ignored, as a network error is, so the
                // stored policy stays.
                if (result.getCode() == 200 && result.getData() != null) {
                    AdConfigManager.getInstance().setAdConfig(result.getData());
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }
}
