/*
 * Opens BindAlipayActivity the way a caller starts it, types an account into its field and taps
 * bind. It then checks that the activity finishes with RESULT_OK once the local server has
 * answered.
 */
package com.seltarel.light2345.pay;

import android.app.Activity;
import android.widget.EditText;

import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.account.token.TokenManager;
import com.seltarel.light2345.testing.AppTestRunner;
import com.seltarel.light2345.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class BindAlipayActivityTest {

    @Test
    public void bindSendsTheAccountAndCloses() throws Exception {
        Activity caller = TestApp.start();
        // the session of the local server's user (stubs/localserver/data.json)
        TokenManager.getInstance().setToken("local-session-10001");
        BindAlipayActivity.startActivity(caller, 1);
        // The intent produced by startActivity is taken from the caller's shadow, so the built
        // activity gets the extras the real call set.
        Activity bind = Robolectric.buildActivity(BindAlipayActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        ((EditText) bind.findViewById(R.id.et_alipay_account)).setText("mia@example.com");
        bind.findViewById(R.id.btn_bind_alipay).performClick();
        // Finishing comes only after the asynchronous bind request, hence the wait.
        TestApp.waitFor(bind::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
    }
}
