package com.seltarel.light2345.baseservice.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.auth.WeChatAuth;

/**
 * Stand-in for WeChat mini programs, which only WeChat's SDK and app can open. WeChat counts as
 * installed only when the WeChat stand-in has a user (system property WeChatAuth.PROP_NICKNAME, unset
 * by default): then a launch opens WeChat with the mini program's details as extras; otherwise
 * nothing is supported.
 */
public class MiniProgramService {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * @param programType the mini program type the caller needs (0 release, 1 test, 2 preview, 3 any)
     */
    public static boolean isSupported(Activity activity, int programType) {
        return activity != null && !TextUtils.isEmpty(System.getProperty(WeChatAuth.PROP_NICKNAME));
    }

    public static void launchMiniProgram(Activity activity, String appId, String programId, String path, int programType) {
        if (!isSupported(activity, programType)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(WECHAT_PACKAGE);
        intent.putExtra("appId", appId);
        intent.putExtra("programId", programId);
        intent.putExtra("path", path);
        intent.putExtra("programType", programType);
        activity.startActivity(intent);
    }
}
