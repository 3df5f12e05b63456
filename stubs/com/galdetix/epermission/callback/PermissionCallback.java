package com.galdetix.epermission.callback;

import java.util.List;

/**
 * Replacement for the galdetix EPermission SDK: the answer to one permission request.
 */
public interface PermissionCallback {

    /** Every requested permission is granted. */
    void onGranted();

    /** These of the requested permissions are not granted. */
    void onDenied(List<String> deniedPermissions);
}
