/*
 * Runs WeixinOauthBoundUtil.bindWeixin with WeChatAuth's answer set by the PROP_NICKNAME system
 * property. With the property set, the bind succeeds and UserManager shows the account as
 * authorised with that nickname. Without it, the listener gets ERR_NO_WECHAT and no WeChat info is
 * stored. The listener records each outcome as a string, so the toString comparisons also prove it
 * was called exactly once.
 */
package com.seltarel.light2345.pay;

import android.app.Activity;

import com.seltarel.light2345.baseservice.account.token.TokenManager;
import com.seltarel.light2345.baseservice.user.UserManager;
import com.seltarel.light2345.testing.AppTestRunner;
import com.seltarel.light2345.testing.TestApp;
import com.tencent.mm.auth.WeChatAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class WeixinOauthBoundUtilTest {

    private final List<String> results = new ArrayList<>();
    /**
     * successBound records the wechatNickname entry of the returned map; failBound records only
     * the code, so the message is not checked.
     */
    private final WeixinOauthBoundUtil.WeixinBoundListener listener = new WeixinOauthBoundUtil.WeixinBoundListener() {
        @Override
        public void failBound(int code, String message) {
            results.add("fail " + code);
        }

        @Override
        public void successBound(Map<String, String> info) {
            results.add("success " + info.get("wechatNickname"));
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        activity = TestApp.start();
        // the session of the local server's user (stubs/localserver/data.json)
        TokenManager.getInstance().setToken("local-session-10001");
    }

    @After
    public void tearDown() {
        // Cleared so the failure test never picks up a nickname set by the success test.
        System.clearProperty(WeChatAuth.PROP_NICKNAME);
    }

    @Test
    public void bindWithWeChatAnswerUpdatesTheUser() throws Exception {
        System.setProperty(WeChatAuth.PROP_NICKNAME, "Mia");

        WeixinOauthBoundUtil.bindWeixin(activity, listener);
        // Waits until the listener has been called at least once.
        TestApp.waitFor(() -> !results.isEmpty());

        assertEquals("[success Mia]", results.toString());
        assertTrue(UserManager.getInstance().isWxAuthorized());
        assertEquals("Mia", UserManager.getInstance().getWechatInfo().getWechatNickname());
    }

    @Test
    public void bindWithoutWeChatReportsFailure() throws Exception {
        // No nickname property is set, so WeChatAuth gives no answer and the bind must fail.
        WeixinOauthBoundUtil.bindWeixin(activity, listener);
        TestApp.waitFor(() -> !results.isEmpty());

        assertEquals("[fail " + WeChatAuth.ERR_NO_WECHAT + "]", results.toString());
        assertFalse(UserManager.getInstance().isWxAuthorized());
        assertNull(UserManager.getInstance().getWechatInfo());
    }
}
