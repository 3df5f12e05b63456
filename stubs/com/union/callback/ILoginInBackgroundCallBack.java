package com.union.callback;

import com.usercenter2345.library1.model.User;

/**
 * Stand-in for the maker's union login SDK (com.union / com.usercenter2345): result of a background
 * login. onLoginInBackgroundStart first, then one of onSuccess, onError, onTimeOut.
 */
public interface ILoginInBackgroundCallBack {

    void onLoginInBackgroundStart();

    void onError();

    void onSuccess(String ticket, User user);

    void onTimeOut();
}
