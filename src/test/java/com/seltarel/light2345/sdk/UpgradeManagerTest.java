/*
 * Checks that an install older than the latest version the local server reports gets the upgrade
 * dialog. The test lowers the package's version code to 0 before UpgradeManager.init, starts an
 * activity, then runs the main looper until a dialog exists and reads the version text the dialog
 * shows.
 */
package com.seltarel.light2345.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.seltarel.light2345.R;
import com.seltarel.light2345.testing.AppTestRunner;
import com.seltarel.light2345.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class UpgradeManagerTest {

    @Test
    public void newerVersionOnTheServerShowsTheUpgradeDialog() throws Exception {
        TestApp.start();
        Application app = RuntimeEnvironment.getApplication();
        // an install older than the local server's latest version (1)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        // The version code is changed before init, so any version comparison the upgrade check
        // makes reads 0.
        UpgradeManager.init(app);
        Robolectric.buildActivity(Activity.class).setup();

        // The local server's answer does not arrive within one idle, so this repeats looper idles
        // with short sleeps, up to the 10 s limit TestApp.waitFor keeps.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The expected text is the server's version, "1.0", not the installed one.
        assertEquals("1.0", ((TextView) dialog.findViewById(R.id.tv_version_code)).getText().toString());
    }
}
