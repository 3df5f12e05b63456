package com.galdetix.epermission.callback;

/**
 * Stand-in for the galdetix EPermission SDK: the answer to a permission request, which the app only
 * passes on.
 */
public interface PermissionCallback {
}
