package com.seltarel.light2345.utils;

import android.app.Activity;
import android.content.Intent;

import com.seltarel.light2345.testing.AppTestRunner;
import com.seltarel.light2345.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ApkInstallerTest {

    @Test
    public void installHandsTheFileToThePackageInstaller() {
        Activity activity = TestApp.start();

        ApkInstaller.install(activity, new File(activity.getFilesDir(), "download/game.apk"));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content://com.seltarel.light2345.fileprovider/files/download/game.apk", intent.getData().toString());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
