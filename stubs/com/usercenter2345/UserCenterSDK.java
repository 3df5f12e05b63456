package com.usercenter2345;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.union.callback.ILoginInBackgroundCallBack;
import com.union.model.UnionAccountModel;
import com.usercenter2345.library1.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the maker's union login SDK (com.union / com.usercenter2345): union login signs in
 * with an account of another app of the maker on the device. The accounts "on the device" are the
 * phone numbers in the system property PROP_ACCOUNTS (comma-separated; none by default). A
 * background login signs in the first of them with a new ticket; with none it ends in onError.
 */
public class UserCenterSDK {

    public static final String PROP_ACCOUNTS = "usercenter.accounts";

    private static final UserCenterSDK INSTANCE = new UserCenterSDK();

    private final List<ILoginInBackgroundCallBack> callbacks = new ArrayList<>();

    public static UserCenterSDK getInstance() {
        return INSTANCE;
    }

    public List<UnionAccountModel> getFilterAccountList() {
        List<UnionAccountModel> accounts = new ArrayList<>();
        for (String phone : System.getProperty(PROP_ACCOUNTS, "").split(",")) {
            if (!TextUtils.isEmpty(phone.trim())) {
                accounts.add(new UnionAccountModel(phone.trim()));
            }
        }
        return accounts;
    }

    /**
     * onLoginInBackgroundStart at once; the result is posted to the main thread unless the callback
     * was removed before.
     */
    public void loginInBackground(Context context, ILoginInBackgroundCallBack callBack) {
        callbacks.add(callBack);
        callBack.onLoginInBackgroundStart();
        List<UnionAccountModel> accounts = getFilterAccountList();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!callbacks.remove(callBack)) {
                return;
            }
            if (accounts.isEmpty()) {
                callBack.onError();
            } else {
                callBack.onSuccess(UUID.randomUUID().toString(), new User(accounts.get(0).getPhone()));
            }
        });
    }

    public void removeUnionCallBack(ILoginInBackgroundCallBack callBack) {
        callbacks.remove(callBack);
    }
}
