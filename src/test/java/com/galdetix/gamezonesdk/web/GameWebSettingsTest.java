/*
 * Follows a download that starts from a game page. A file URL on the local base URL goes to the
 * web view's download listener, and the SDK writes the file into a "download" directory. While it
 * writes, it pushes downloadProgress messages to the page, and it then hands the finished file's
 * path to the installer set in GameSDKConfig. runUntil steps the main looper until that installer
 * has been called, collecting every message sent on the way.
 */
package com.galdetix.gamezonesdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.github.lzyzsd.jsbridge.BridgeMessage;
import com.galdetix.gamezonesdk.bean.GameSDKConfig;
import com.galdetix.gamezonesdk.testing.GamePage;
import com.seltarel.light2345.baseservice.common.CommonPaths;
import com.seltarel.light2345.testing.AppTestRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(AppTestRunner.class)
public class GameWebSettingsTest {

    @Test
    public void aPageDownloadReportsProgressAndIsInstalled() throws Exception {
        // the path the SDK hands the installer (ApkInstallerTest covers the app's own installer)
        GamePage page = GamePage.openGame();
        AtomicReference<String> installed = new AtomicReference<>();
        // The installer is replaced by a recorder, so the test learns the file path and no install
        // takes place.
        GameSDKConfig.setInstaller(installed::set);
        // Gives the data directory nonzero StatFs block counts for the 32768-byte file.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 10_000, 10_000, 10_000);

        String url = CommonPaths.getBaseUrl() + "/files/game-demo.bin";
        page.shadow().getDownloadListener().onDownloadStart(url, "test", null, "application/octet-stream", 32768);
        // Blocks for up to 10 s; if the installer is never called, installed.get() stays null and
        // the File constructor below throws.
        List<BridgeMessage> sent = page.runUntil(() -> installed.get() != null);

        File file = new File(installed.get());
        assertEquals(32768, file.length());
        assertEquals("download", file.getParentFile().getName());
        assertTrue(sent.size() >= 2);
        int last = -1;
        for (BridgeMessage message : sent) {
            assertEquals("downloadProgress", message.handlerName);
            JSONObject data = new JSONObject(message.data);
            assertEquals(url, data.getString("url"));
            // Progress may repeat but never goes backwards, and the last value must be 100.
            assertTrue(data.getInt("progress") >= last);
            last = data.getInt("progress");
        }
        assertEquals(100, last);
    }
}
