package com.galdetix.gamezonesdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.github.lzyzsd.jsbridge.BridgeMessage;
import com.galdetix.gamezonesdk.game.ui.GameActivity;
import com.galdetix.gamezonesdk.testing.GamePage;
import com.seltarel.light2345.baseservice.common.CommonPaths;
import com.seltarel.light2345.testing.AppTestRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.List;

@RunWith(AppTestRunner.class)
public class GameWebSettingsTest {

    @Test
    public void aPageDownloadReportsProgressAndIsInstalled() throws Exception {
        GamePage.startApp();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 10_000, 10_000, 10_000);
        GameActivity.show("https://game.gamecenter.example/farm/index.html", false, 0,
                RuntimeEnvironment.getApplication(), "");
        GamePage page = GamePage.openStarted();

        String url = CommonPaths.getBaseUrl() + "/files/game-demo.bin";
        page.shadow().getDownloadListener().onDownloadStart(url, "test", null, "application/octet-stream", 32768);
        List<BridgeMessage> sent = page.runUntil(() -> shadowOf(page.activity).peekNextStartedActivity() != null);

        // the app's installer hands the downloaded file to the system's package installer
        Intent install = shadowOf(page.activity).getNextStartedActivity();
        assertEquals("content://com.seltarel.light2345.fileprovider/files/download/game-demo.bin",
                install.getData().toString());
        assertEquals(32768, new File(page.activity.getFilesDir(), "download/game-demo.bin").length());
        assertTrue(sent.size() >= 2);
        int last = -1;
        for (BridgeMessage message : sent) {
            assertEquals("downloadProgress", message.handlerName);
            JSONObject data = new JSONObject(message.data);
            assertEquals(url, data.getString("url"));
            assertTrue(data.getInt("progress") >= last);
            last = data.getInt("progress");
        }
        assertEquals(100, last);
    }
}
