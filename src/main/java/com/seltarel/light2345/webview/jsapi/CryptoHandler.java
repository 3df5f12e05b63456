/*
 * Lets page script encrypt or decrypt text through VersionedCrypto, using a comma-separated
 * argument whose first field is a mode flag. encryptText splits off the flag and passes the
 * payload to encryptWithCommonParams, which adds common parameters to a JSON payload and picks the
 * version. decryptText splits off the flag and an optional version, then calls decryptWithVersion.
 * Both use version "3" when none is given, and both answer 405 when the flag or version is not
 * accepted.
 */
package com.seltarel.light2345.webview.jsapi;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.seltarel.light2345.baseservice.network.crypto.CommonParams;
import com.seltarel.light2345.baseservice.network.crypto.VersionedCrypto;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.JsonUtils;
import com.seltarel.light2345.webview.response.JsResponseBuilder;

/**
 * @Description 加密解密
 */
public class CryptoHandler {

    /**
     * The first field of an argument must equal one of these two values; "1" passes true as the
     * mode flag to VersionedCrypto, and "2" passes false.
     */
    private static final String ENCRYPT_PREFIX = "1";
    private static final String BASE64_PREFIX = "2";

    private static JSONObject encryptWithCommonParams(boolean isEncrypt, String plainText) {
        JSONObject result = new JSONObject();

        String version = null;
        String encryptText = plainText;
        // Only a payload that parses as a JSON object gets the common parameters and can name its
        // own version; any other text is encrypted unchanged with version "3".
        JSONObject jsonObject = JsonUtils.parseObject(plainText);
        if (jsonObject != null) {
            jsonObject.put("commonParamJson", CommonParams.create(ActivityUtils.getAppContext()));
            // WriteMapNullValue keeps null fields in the encrypted text; the version field stays
            // in it too.
            encryptText = JSON.toJSONString(jsonObject, SerializerFeature.WriteMapNullValue);
            version = jsonObject.getString("version");
        }
        if (version == null) {
            version = "3";
        } else if (!VersionedCrypto.isSupportedVersion(version)){ //version传错直接返回错误
            result.put("code", 405);
            return result;
        }

        encryptText = VersionedCrypto.encrypt(version, isEncrypt, encryptText);

        result.put("encryptText", encryptText);
        result.put("version", version);
        result.put("code", 200);
        return result;
    }

    public static JSONObject encryptText(String params) {
        int code = 405;

        if (TextUtils.isEmpty(params)) {
            //传空固定返回200
            code = 200;
        } else {
            // Limit 2 keeps any further commas inside the payload, so "1,{\"a\":1,\"b\":2}" gives
            // flag "1" and the whole JSON object.
            String[] arr = params.split(",", 2);
            if (arr != null && arr.length == 2 && (
                    TextUtils.equals(arr[0], ENCRYPT_PREFIX) ||
                    TextUtils.equals(arr[0], BASE64_PREFIX))) {
                boolean encrypt = TextUtils.equals(arr[0], ENCRYPT_PREFIX);
                return encryptWithCommonParams(encrypt, arr[1]);
            }
        }

        return JsResponseBuilder.build(code);
    }

    public static JSONObject decryptText(String params) {
        if (!TextUtils.isEmpty(params)) {
            // Limit 3 accepts "flag,text" or "flag,version,text"; "2,4,abc" decrypts "abc" with
            // version "4" and flag false, while "2,abc" uses version "3".
            String[] arr = params.split(",", 3);
            if (arr != null && (arr.length == 2 || arr.length == 3)
                    && (TextUtils.equals(arr[0], ENCRYPT_PREFIX) || TextUtils.equals(arr[0], BASE64_PREFIX))) {

                boolean encrypt = TextUtils.equals(arr[0], ENCRYPT_PREFIX);
                String encryptText = null;
                String version = null;
                if (arr.length == 2) {
                    encryptText = arr[1];
                    version = "3";
                } else if (arr.length == 3) {
                    encryptText = arr[2];
                    version = arr[1];
                }
                if (VersionedCrypto.isSupportedVersion(version)) {
                    return decryptWithVersion(encrypt, encryptText, version);
                }
            }
        }
        return JsResponseBuilder.build(405);
    }

    private static JSONObject decryptWithVersion(boolean encrypt, String encryptText, String version) {
        JSONObject result = new JSONObject();
        encryptText = VersionedCrypto.decrypt(version, encrypt, encryptText);
        result.put("plainText", encryptText);
        result.put("code", 200);
        return result;
    }
}
