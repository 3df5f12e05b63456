/*
 * Checks that ShareController.share, given a ShareInfoModel, reports RESULT_SHARED through its
 * result callback and starts a chooser wrapping an ACTION_SEND intent. The intent's subject and
 * text come from the local server's share data. The result arrives only after the server answers,
 * so the test waits for it with TestApp.waitFor.
 */
package com.seltarel.light2345.share;

import android.app.Activity;
import android.content.Intent;

import com.seltarel.light2345.share.bean.ShareInfoModel;
import com.seltarel.light2345.testing.AppTestRunner;
import com.seltarel.light2345.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ShareControllerTest {

    @Test
    public void shareOpensTheShareSheetWithTheServersShareInfo() throws Exception {
        Activity activity = TestApp.start();
        List<Integer> results = new ArrayList<>();

        ShareController.create(activity)
                .setShareInfo(new ShareInfoModel(1, 2, true))
                .setResultCallback((result, errMsg) -> results.add(result))
                .share();
        // Polls until the callback has recorded a result, or fails after TestApp's limit.
        TestApp.waitFor(() -> !results.isEmpty());

        assertEquals(ShareController.RESULT_SHARED, (int) results.get(0));
        // getNextStartedActivity takes the oldest start recorded on this activity, here the
        // chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The expected subject and text are the fixed strings the local server's data holds for
        // this share.
        assertEquals("一起来星球", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("邀你一起玩，领金币 https://planet.example/h5/invite.html", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
