/*
 * Runs AccountServiceProxy's login and user-info refresh against the local server, with the
 * device's account set through the UserCenterSDK.PROP_ACCOUNTS system property. It checks the
 * callback results, the events posted on the bus, and what UserManager and TokenManager hold
 * afterwards. setUp starts the app, resets LoginFlowHelper and registers the Events collector.
 * tearDown unregisters it and clears the property, so a test that sets no account does not see one
 * left by another.
 */
package com.seltarel.light2345.login;

import android.app.Activity;

import com.seltarel.light2345.baseservice.account.token.TokenManager;
import com.seltarel.light2345.baseservice.callback.ICallback;
import com.seltarel.light2345.baseservice.event.LoginEvent;
import com.seltarel.light2345.baseservice.event.LogoutEvent;
import com.seltarel.light2345.baseservice.event.SilentUnionLoginFailEvent;
import com.seltarel.light2345.baseservice.service.AccountServiceProxy;
import com.seltarel.light2345.baseservice.user.UserManager;
import com.seltarel.light2345.baseservice.utils.EventBusHelper;
import com.seltarel.light2345.login.presenter.UpdateUserInfoPresenter;
import com.seltarel.light2345.testing.AppTestRunner;
import com.seltarel.light2345.testing.TestApp;
import com.usercenter2345.UserCenterSDK;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class LoginTest {

    /**
     * All three on overloads append to one list, so arrival order across event types is kept.
     */
    public static class Events {
        final List<Object> received = new ArrayList<>();

        @Subscribe
        public void on(LoginEvent event) {
            received.add(event);
        }

        @Subscribe
        public void on(SilentUnionLoginFailEvent event) {
            received.add(event);
        }

        @Subscribe
        public void on(LogoutEvent event) {
            received.add(event);
        }

        /**
         * Uses isInstance, so an event of a subclass of the given type also counts; returns false
         * while nothing matching has arrived.
         */
        boolean has(Class<?> type) {
            for (Object event : received) {
                if (type.isInstance(event)) {
                    return true;
                }
            }
            return false;
        }
    }

    private final Events events = new Events();
    /**
     * Holds onSuccess and onFailed calls in order. The tests compare its toString, so a second
     * callback call shows up as an extra entry and fails the assertion.
     */
    private final List<String> results = new ArrayList<>();
    private final ICallback callback = new ICallback() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onFailed() {
            results.add("failed");
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        activity = TestApp.start();
        LoginFlowHelper.reset();
        EventBusHelper.register(events);
    }

    @After
    public void tearDown() {
        EventBusHelper.unregister(events);
        System.clearProperty(UserCenterSDK.PROP_ACCOUNTS);
    }

    @Test
    public void loginWithAnAccountOnTheDeviceStoresTheServersUser() throws Exception {
        System.setProperty(UserCenterSDK.PROP_ACCOUNTS, "13800000000");

        AccountServiceProxy.login(activity, true, false, callback);
        // Waits until the callback has been called at least once.
        TestApp.waitFor(() -> !results.isEmpty());

        // "[success]" exactly, so the callback ran once and only onSuccess.
        assertEquals("[success]", results.toString());
        assertTrue(events.has(LoginEvent.class));
        assertTrue(AccountServiceProxy.isLogin());
        assertEquals("10001", UserManager.getInstance().getUserId());
        assertEquals("13800000000", UserManager.getInstance().getPhone());
        assertEquals("local-session-10001", TokenManager.getInstance().getToken());
    }

    @Test
    public void loginWithoutAccountFails() throws Exception {
        // No account property is set here (tearDown cleared it), so the login has no account to
        // use.
        AccountServiceProxy.login(activity, true, false, callback);
        TestApp.waitFor(() -> !results.isEmpty());

        assertEquals("[failed]", results.toString());
        assertTrue(events.has(SilentUnionLoginFailEvent.class));
        assertFalse(events.has(LoginEvent.class));
        assertFalse(AccountServiceProxy.isLogin());
    }

    @Test
    public void userUpdateAnswered401LogsOut() throws Exception {
        System.setProperty(UserCenterSDK.PROP_ACCOUNTS, "13800000000");
        AccountServiceProxy.login(activity, true, false, callback);
        // Waits on the logged-in state rather than on the callback, since only that state is
        // needed before the refresh.
        TestApp.waitFor(AccountServiceProxy::isLogin);
        // Replaces the session the server issued, so the refresh is sent with a token the server
        // did not issue.
        TokenManager.getInstance().setToken("expired-session");
        UpdateUserInfoPresenter.getInstance().setAllowUpdate(true);

        AccountServiceProxy.refreshUserInfo();
        // The refresh ends in a LogoutEvent; once it arrives, the login state, user id and token
        // must all be cleared.
        TestApp.waitFor(() -> events.has(LogoutEvent.class));

        assertFalse(AccountServiceProxy.isLogin());
        assertNull(UserManager.getInstance().getUserId());
        assertNull(TokenManager.getInstance().getToken());
    }
}
