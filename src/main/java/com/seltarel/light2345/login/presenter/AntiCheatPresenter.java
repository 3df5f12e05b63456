/*
 * Asks the anti-cheat SDK to check the device, either with no user id or with the given user's id.
 */
package com.seltarel.light2345.login.presenter;

import com.galdetix.anticheatsdk.AntiCheatClient;
import com.seltarel.light2345.baseservice.bean.UserInfo;

/**
 * 登录与用户信息更新后，让反作弊 SDK 检查本机（结果由 SDK 经 init 时给的回调上报）。
 */
class AntiCheatPresenter {

    static void check() {
        AntiCheatClient.check(null);
    }

    static void checkWithUser(UserInfo user) {
        // user must not be null, because its id is read here.
        AntiCheatClient.check(user.getUserId());
    }
}
