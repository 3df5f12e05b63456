/*
 * Gson-filled shape of the forbidden-info reply. The outer object only wraps the bean, and the
 * bean's two private fields are read through getters.
 */
package com.seltarel.light2345.main.bean;

import com.seltarel.light2345.baseservice.annotation.NotProguard;

/**
 * 账号封禁信息（服务端 Forbidden_getInfo）。没有 forbiddenInfo 时按未封禁处理。
 */
@NotProguard
public class ForbiddenInfo {

    /**
     * Null when the reply carries no such object.
     */
    public ForbiddenInfoBean forbiddenInfo;

    @NotProguard
    public static class ForbiddenInfoBean {
        private boolean forbidden;
        private String forbiddenContent;

        public boolean isForbidden() {
            return forbidden;
        }

        /**
         * 横幅上滚动的提示文字
         */
        public String getForbiddenContent() {
            return forbiddenContent;
        }
    }
}
