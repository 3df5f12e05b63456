package com.galdetix.epermission;

import android.app.Activity;

/**
 * Stand-in for the galdetix EPermission SDK: its permission screen, which the app only names (to keep
 * ads off it); nothing here opens it.
 */
public class PermissionActivity extends Activity {
}
