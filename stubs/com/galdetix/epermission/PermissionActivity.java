package com.galdetix.epermission;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.Arrays;

/**
 * Replacement for the galdetix EPermission SDK: the see-through screen EPermission.request() opens.
 * It asks the system for the permissions in its intent, reports which are still not granted, and
 * closes.
 */
public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final int REQUEST_CODE = 1;

    private String[] permissions;
    private int requestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(EPermission.EXTRA_PERMISSIONS);
        requestId = getIntent().getIntExtra(EPermission.EXTRA_REQUEST_ID, 0);
        // After a re-creation the system still delivers the answer to the first request.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] requested, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requested, grantResults);
        // Checked again rather than read from grantResults, which are empty when the request was
        // interrupted.
        EPermission.onResult(requestId, EPermission.deniedOf(this, Arrays.asList(permissions)));
        finish();
    }
}
