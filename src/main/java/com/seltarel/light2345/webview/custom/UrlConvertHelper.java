/*
 * Rewrites the host of a fixed set of script URLs to an environment-specific host and fetches the
 * result, for use by the web view client's request interception. Rewriting is switched by a
 * boolean in shared preferences that defaults to false. convertUrl takes the current environment
 * from EnvSwitchSdkHelper, checks the URL against the list by case-insensitive substring, looks up
 * the host's format pattern and substitutes the environment name. Every failure or non-match
 * returns the input URL unchanged, and openUrlStream returns a stream only for an HTTP 200.
 */
package com.seltarel.light2345.webview.custom;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.seltarel.light2345.baseservice.sdk.EnvSwitchSdkHelper;
import com.seltarel.light2345.baseservice.utils.CollectionUtils;
import com.seltarel.light2345.baseservice.utils.SharedPrefUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class UrlConvertHelper {

    private static final String LOG_TAG = "UrlConvertHelper";
    /**
     * Shared-preferences key for the on/off switch read by shouldConvertUrl.
     */
    private static final String KEY_SHOULD_CONVERT_URL = "key_should_convert_url";

    /**
     * Script URLs eligible for host rewriting; matching is by substring, so each scheme needs its
     * own entry.
     */
    private static List<String> CONVERTIBLE_URLS = Arrays.asList(
            "http://assets.cdn-one.example/stargame/sdk/js/starGame-SDK-2.0.0.js",
            "http://assets.cdn-one.example/stargame/sdk/js/starGame-SDK-1.0.3.js",
            "http://assets.cdn-two.example/stargame/sdk/js/starGame-SDK-2.0.0.js",
            "http://assets.cdn-two.example/stargame/sdk/js/starGame-SDK-1.0.3.js",
            "http://www.portal.example/stargame/sdk/js/starGame-SDK-1.0.3.js",
            "http://www.portal.example/stargame/sdk/js/starGame-SDK-2.0.0.js",

            "https://assets.cdn-one.example/stargame/sdk/js/starGame-SDK-2.0.0.js",
            "https://assets.cdn-one.example/stargame/sdk/js/starGame-SDK-1.0.3.js",
            "https://assets.cdn-two.example/stargame/sdk/js/starGame-SDK-2.0.0.js",
            "https://assets.cdn-two.example/stargame/sdk/js/starGame-SDK-1.0.3.js",
            "https://www.portal.example/stargame/sdk/js/starGame-SDK-1.0.3.js",
            "https://www.portal.example/stargame/sdk/js/starGame-SDK-2.0.0.js"
    );

    /**
     * Maps an original host to a String.format pattern that receives the environment name.
     */
    private static HashMap<String, String> HOST_FORMATS = new HashMap<String, String>() { {
        put("assets.cdn-one.example", "");
        put("", "");
        put("", "");
    }};

    private static boolean isConvertibleUrl(String url) {
        if (TextUtils.isEmpty(url) || CollectionUtils.isEmpty(CONVERTIBLE_URLS)) {
            return false;
        }

        for(String u : CONVERTIBLE_URLS) {
            // Case-insensitive substring match, so a listed URL with a query string or fragment
            // appended still qualifies.
            if (!TextUtils.isEmpty(u) && url.toLowerCase().contains(u.toLowerCase())) {
                return true;
            }
        }

        return false;
    }

    //Defaulted as false
    public static boolean shouldConvertUrl() {
        return SharedPrefUtils.getBoolean(KEY_SHOULD_CONVERT_URL, false);
    }

    public static void setShouldConvertUrl(boolean convert) {
        SharedPrefUtils.putBoolean(KEY_SHOULD_CONVERT_URL, convert);
    }

    public static String convertUrl(String originUrl) {
        return convertUrlForEnv(originUrl, EnvSwitchSdkHelper.getCurrentEnv());
    }

    public static String convertUrlForEnv(String originUrl, String env) {
        try{
            // The input is returned unchanged for an unlisted URL, when no new host results, when
            // the host is the same, or on any exception.
            if(!isConvertibleUrl(originUrl)){
                return originUrl;
            }
            String originHost = EnvSwitchSdkHelper.getHost(originUrl);
            String newHost = formatHostForEnv(originHost, env);
            if (TextUtils.isEmpty(newHost) || TextUtils.equals(originHost,newHost)) {
                return originUrl;
            }
            // String.replace swaps every occurrence of the original host text in the URL, not only
            // the authority part.
            String newUrl = originUrl.replace(originHost, newHost);
            Logger.t(LOG_TAG)
                    .d("convertUrl: originUrl = " + originUrl + ", newUrl = " + newUrl);
            return newUrl;
        }catch (Exception e){
            e.printStackTrace();
        }
        return originUrl;
    }

    private static String formatHostForEnv(String originHost, String env) {
        try {
            if (HOST_FORMATS.containsKey(originHost)) {
                // The online environment keeps the original host; other environments substitute
                // the env name into the host's pattern, and an unknown host or empty pattern also
                // keeps the original.
                if (!TextUtils.equals(env, "online")) {
                    String format = HOST_FORMATS.get(originHost);
                    if (!TextUtils.isEmpty(format)) {
                        return String.format(format, env);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originHost;
    }

    public static InputStream openUrlStream(String urlStr) {

        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            // Only an HTTP 200 yields a stream; other status codes and any exception return null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return conn.getInputStream();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
