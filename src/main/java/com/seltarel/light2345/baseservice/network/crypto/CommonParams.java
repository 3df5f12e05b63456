/*
 * Alias for web-facing crypto callers. Each call returns a newly built object, because
 * params.CommonParams.getParams creates one per call.
 */
package com.seltarel.light2345.baseservice.network.crypto;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/**
 * 公共参数（网页加密接口用的名字），同 {@link com.seltarel.light2345.baseservice.network.params.CommonParams}。
 */
public class CommonParams {

    public static JSONObject create(Context context) {
        return com.seltarel.light2345.baseservice.network.params.CommonParams.getParams(context);
    }
}
