/*
 * Builds a one-button dialog without showing it. It uses the given context when that is an
 * activity, otherwise whatever ActivityUtils reports as the top activity.
 */
package com.seltarel.light2345.view.dialog;

import android.app.Activity;
import android.content.Context;

import com.seltarel.light2345.baseservice.bean.PermissionInfo;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.view.OneButtonDialog;

/**
 * 权限说明弹窗：权限的标题与说明，一个“知道了”按钮。context 不是页面时显示在顶部页面上。
 */
public class PermissionDialog {

    public static OneButtonDialog create(Context context, PermissionInfo permissionInfo) {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
        return OneButtonDialog.create(activity)
                .withTitle(permissionInfo.getTitle())
                .withContent(permissionInfo.getContent())
                .withClickListener(view -> {
                });
    }
}
