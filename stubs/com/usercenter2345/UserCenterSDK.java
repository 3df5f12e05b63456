package com.usercenter2345;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.union.callback.ILoginInBackgroundCallBack;
import com.union.model.UnionAccountModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's union login SDK (com.union / com.usercenter2345): union login signs in
 * with an account of another app of the maker on the device. There is none here, so the account list
 * is empty and a background login ends in onError.
 */
public class UserCenterSDK {

    private static final UserCenterSDK INSTANCE = new UserCenterSDK();

    private final List<ILoginInBackgroundCallBack> callbacks = new ArrayList<>();

    public static UserCenterSDK getInstance() {
        return INSTANCE;
    }

    public List<UnionAccountModel> getFilterAccountList() {
        return new ArrayList<>();
    }

    /**
     * onLoginInBackgroundStart at once, onError posted to the main thread unless the callback was
     * removed before.
     */
    public void loginInBackground(Context context, ILoginInBackgroundCallBack callBack) {
        callbacks.add(callBack);
        callBack.onLoginInBackgroundStart();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callbacks.remove(callBack)) {
                callBack.onError();
            }
        });
    }

    public void removeUnionCallBack(ILoginInBackgroundCallBack callBack) {
        callbacks.remove(callBack);
    }
}
