/*
 * Holds app-wide constants: a URL scheme, a default log tag, three agreement page URLs built on
 * the base URL from CommonPaths, and two fixed game page URLs.
 */
package com.seltarel.light2345;

import com.seltarel.light2345.baseservice.common.CommonPaths;

public interface CustomConfig {
    String SCHEME = "yzz2345";

    String DEFAULT_LOG_TAG = "StepCount";
    /**
     * These concatenations run when the interface is initialized, so every later read sees the
     * base URL returned at that moment.
     */
    String USER_PRIVACY = CommonPaths.getBaseUrl()+"/agreement/p_9/agree_53.html";
    String USER_PROTOCOL = CommonPaths.getBaseUrl()+"/agreement/p_9/agree_54.html";
    String TEENAGER_PROTECT_PROTOCOL = CommonPaths.getBaseUrl()+"/agreement/p_9/agree_57.html";

    String URL_MAIN_GAME = "https://main-game.example/xq/game/stepapp/v1/index.html";
    String URL_SMALL_GAME = "https://small-game.example/h5/index.html?channelc=app";
}
