/*
 * Screen shown when a needed permission was turned off. Its one button opens the system
 * app-details page for this package, then finishes this screen, so coming back from settings lands
 * on the screen below.
 */
package com.seltarel.light2345.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.galdetix.epermission.callback.PermissionCallback;
import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.base.BaseActivity;

/**
 * 回到前台时发现必要权限被关闭：说明原因，按钮打开本应用的系统设置页后关闭本页。
 */
public class PermissionChangedActivity extends BaseActivity {

    public static void start(Activity activity, PermissionCallback permissionCallback) {
        activity.startActivity(new Intent(activity, PermissionChangedActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_changed;
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.btn_open_settings).setOnClickListener(v -> {
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null)));
            finish();
        });
    }
}
