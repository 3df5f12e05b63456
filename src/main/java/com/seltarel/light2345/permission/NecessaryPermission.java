/*
 * Lists the runtime permissions the app needs at start and finds which are not yet granted.
 * PermissionControl calls missing before and after asking, and reports through
 * CheckPermissionCallBack.
 */
package com.seltarel.light2345.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动时必须申请的运行时权限（设备标识，统计与公共参数用），以及隐私协议与权限检查的结果回调。
 */
public class NecessaryPermission {

    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    /**
     * @return 尚未授予的必要权限
     */
    static String[] missing(Context context) {
        // Keeps the order of PERMISSIONS. An empty result means all are granted, which the caller
        // treats as success.
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    public interface CheckPermissionCallBack {
        /**
         * 不同意隐私协议
         */
        void onDisagree();

        /**
         * 无法申请权限
         */
        void onError();

        /**
         * 有必要权限被拒绝
         */
        void onFailed();

        /**
         * 同意了协议，必要权限都已授予
         */
        void onSuccess();
    }
}
