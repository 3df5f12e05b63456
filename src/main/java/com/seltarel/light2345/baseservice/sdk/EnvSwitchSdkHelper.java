package com.seltarel.light2345.baseservice.sdk;

import android.net.Uri;
import android.text.TextUtils;

import com.galdetix.env.EnvSwitcher;
import com.light2345.commonlib.AppContext;

import java.util.regex.Pattern;

/**
 * 环境切换（内测包）：the app's environment through the galdetix EnvSwitcher, under the project key
 * {@link #PROJECT}. In production ("prod") URLs stay as they are; in another environment the host
 * of each URL gets the environment as its first label (https://host/... -> https://test.host/...).
 */
public class EnvSwitchSdkHelper {

    /** The app's project key in EnvSwitcher. */
    private static final String PROJECT = "light2345";
    /** The game SDK's project key (PageEventClient reads it). */
    private static final String PROJECT_GAME_SDK = "XqGameSdk";
    /** The app's name for production (UrlConvertHelper compares with it). */
    private static final String ENV_ONLINE = "online";

    /** Opens the switch screen for the app and the game SDK. */
    public static void openEnvSwitch() {
        EnvSwitcher.openSwitchPage(AppContext.getContext(), PROJECT, PROJECT_GAME_SDK);
    }

    /** The app's current environment: "online" for production, else the environment's name. */
    public static String getCurrentEnv() {
        String env = EnvSwitcher.getProjectEnv(PROJECT);
        return EnvSwitcher.ENV_PROD.equals(env) ? ENV_ONLINE : env;
    }

    /** The url for the current environment. */
    public static String resolveUrl(String url) {
        String env = EnvSwitcher.getProjectEnv(PROJECT);
        String host = getHost(url);
        if (EnvSwitcher.ENV_PROD.equals(env) || TextUtils.isEmpty(host)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String authority = uri.getEncodedAuthority().replaceFirst(Pattern.quote(host), env + "." + host);
        return uri.buildUpon().encodedAuthority(authority).build().toString();
    }

    public static String switchEnvUrl(String url) {
        return resolveUrl(url);
    }

    public static String getHost(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
    }
}
