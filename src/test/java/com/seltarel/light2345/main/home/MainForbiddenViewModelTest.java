/*
 * Sets the held user's ban on the local server through a user update, then reads it back through
 * MainForbiddenViewModel by observing its LiveData from a fresh FragmentActivity. The token set in
 * setUp is sent with each update. tearDown lifts the ban so later tests see an unbanned user.
 */
package com.seltarel.light2345.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.seltarel.light2345.baseservice.account.token.TokenManager;
import com.seltarel.light2345.baseservice.request.bean.ReqData;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.main.bean.ForbiddenInfo;
import com.seltarel.light2345.request.RequestKt;
import com.seltarel.light2345.testing.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The account-ban banner's data: MainForbiddenViewModel asks the local server for the user's ban,
 * observed as MainActivity observes it.
 */
@RunWith(AppTestRunner.class)
public class MainForbiddenViewModelTest {

    @Before
    public void setUp() {
        ActivityUtils.init(RuntimeEnvironment.getApplication());
        // the held user's session (data.json): the server takes a user update only with it
        TokenManager.getInstance().setToken("local-session-10001");
    }

    @After
    public void tearDown() {
        // Runs even when the test fails midway, so the server is not left with a banned user.
        setUserForbidden(false);
    }

    @Test
    public void bannedUserGetsTheServersTextOthersAreNotForbidden() throws Exception {
        setUserForbidden(true);
        // Each refresh call builds its own activity and observer list, so this read cannot see the
        // other read's value.
        ForbiddenInfo.ForbiddenInfoBean banned = refresh();
        assertTrue(banned.isForbidden());
        assertEquals("你的账号因违规操作已被限制使用，如有疑问请联系客服", banned.getForbiddenContent());

        setUserForbidden(false);
        assertFalse(refresh().isForbidden());
    }

    private static ForbiddenInfo.ForbiddenInfoBean refresh() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainForbiddenViewModel viewModel = MainForbiddenViewModel.getViewModel(activity);
        List<ForbiddenInfo> observed = new ArrayList<>();
        viewModel.getForbiddenLiveData().observe(activity, observed::add);
        viewModel.refresh();
        // Waits up to 250 rounds of 20 ms, running main-looper tasks each time, and stops at the
        // first observed value.
        for (int i = 0; i < 250 && observed.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one value: a second delivery during the wait also fails.
        assertEquals(1, observed.size());
        return observed.get(0).forbiddenInfo;
    }

    /** What the server's admin does: the held user's ban changes through a user update. */
    private static void setUserForbidden(boolean forbidden) {
        // blockingFirst waits for the server's answer, so the ban has changed before the next
        // refresh asks for it.
        RequestKt.request(ReqData.encryptReqDataV2("User_update",
                Collections.singletonMap("forbidden", forbidden))).blockingFirst();
    }
}
