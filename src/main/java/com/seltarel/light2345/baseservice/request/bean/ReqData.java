/*
 * Immutable request description built only by encryptReqDataV2. That method assembles the inner
 * payload, encrypts it with VersionedCrypto under a fixed protocol version, wraps the result in
 * the outer envelope and pairs it with the endpoint URL. Every method goes to the same endpoint;
 * the method name travels inside the ciphertext and is also kept as the tag.
 */
package com.seltarel.light2345.baseservice.request.bean;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.seltarel.light2345.baseservice.account.token.TokenManager;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.common.CommonPaths;
import com.seltarel.light2345.baseservice.network.crypto.VersionedCrypto;
import com.seltarel.light2345.baseservice.network.params.CommonParams;

import java.util.Map;

/**
 * 一个加密的接口请求。请求体是信封 {"version": 版本, "data": 密文}，密文解开是
 * {"method": 接口名, "params": 参数, "token": 登录凭证, "commonParams": 公共参数}。
 * 响应体是同样的信封，密文解开是 CommonResponse 的 JSON。tag 即接口名。
 */
public class ReqData {

    /**
     * This version must be a key in VersionedCrypto's properties; otherwise encrypt returns null,
     * and so does encryptReqDataV2.
     */
    private static final String VERSION = "3";
    private static final String PATH = "/api/v2";

    private final String tag;
    private final String url;
    private final String body;

    private ReqData(String tag, String url, String body) {
        this.tag = tag;
        this.url = url;
        this.body = body;
    }

    /**
     * @return 加密失败时为 null
     */
    public static ReqData encryptReqDataV2(String method, Map<String, Object> params) {
        Context context = ActivityUtils.getAppContext();
        JSONObject payload = new JSONObject();
        payload.put("method", method);
        // A null map becomes an empty object, so the payload always has a params field.
        payload.put("params", params == null ? new JSONObject() : new JSONObject(params));
        payload.put("token", TokenManager.getInstance().getToken());
        // The common parameters are rebuilt for each request, so each one carries a fresh
        // timestamp.
        payload.put("commonParams", CommonParams.getParams(context));
        String data = VersionedCrypto.encrypt(VERSION, true, payload.toJSONString());
        if (data == null) {
            return null;
        }
        JSONObject envelope = new JSONObject();
        envelope.put("version", VERSION);
        envelope.put("data", data);
        // The URL is the base URL plus a fixed path, the same for every method.
        return new ReqData(method, CommonPaths.getBaseUrl() + PATH, envelope.toJSONString());
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }
}
