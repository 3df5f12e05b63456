/*
 * Screen for binding an Alipay account. The button reads the trimmed input and shows a hint toast
 * when it is empty. Otherwise it sends User_update with the account through LoginRequest.send. A
 * code-200 reply stores the returned user in UserManager, shows a success toast, sets RESULT_OK
 * and finishes. Any other code or a failed request shows the message as a toast and leaves the
 * screen open for another try.
 */
package com.seltarel.light2345.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.base.BaseActivity;
import com.seltarel.light2345.baseservice.bean.UserInfo;
import com.seltarel.light2345.baseservice.request.bean.CommonResponse;
import com.seltarel.light2345.baseservice.request.callback.BaseCallback;
import com.seltarel.light2345.baseservice.user.UserManager;
import com.seltarel.light2345.baseservice.utils.ToastUtils;
import com.seltarel.light2345.login.request.LoginRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定支付宝账号：输入账号，交服务端保存到用户信息（User_update 的 alipayAccount），成功后关闭。
 */
public class BindAlipayActivity extends BaseActivity {

    public static void startActivity(Activity activity, int type) {
        activity.startActivity(new Intent(activity, BindAlipayActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_alipay;
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        EditText accountView = findViewById(R.id.et_alipay_account);
        findViewById(R.id.btn_bind_alipay).setOnClickListener(v -> {
            // Trimmed, so input made only of spaces counts as empty and is never sent.
            String account = accountView.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                ToastUtils.show(getString(R.string.bind_alipay_hint));
                return;
            }
            bind(account);
        });
    }

    private void bind(String account) {
        Map<String, Object> params = new HashMap<>();
        params.put("alipayAccount", account);
        // Reuses the account request path with its own tag "bindAlipay" and the shared UserInfo
        // response type.
        LoginRequest.send("User_update", "bindAlipay", params, LoginRequest.USER_TYPE,
                new BaseCallback<CommonResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(CommonResponse<UserInfo> response) {
                        // A reply that arrives with a non-200 code goes through onError. The user
                        // then sees the server's message the same way as for a failed request.
                        if (response.getCode() != 200) {
                            onError(response.getCode(), response.getMsg());
                            return;
                        }
                        UserManager.getInstance().updateUser(response.getData());
                        ToastUtils.show(getString(R.string.bind_alipay_success));
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.show(msg);
                    }
                });
    }
}
