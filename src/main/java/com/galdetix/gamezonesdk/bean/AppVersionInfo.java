/*
 * Plain mutable holder for the host version reply, in which each setter only assigns and nothing
 * is validated.
 */
package com.galdetix.gamezonesdk.bean;

import com.galdetix.gamezonesdk.step.bean.INotProguard;

/**
 * 宿主版本，原样序列化给页面（jsCallJavaAppVersionCode）；code 为回复码，宿主未设置版本时为 500。
 */
public class AppVersionInfo implements INotProguard {
    /**
     * Starts at 200, so a reply built without calling setCode reports 200.
     */
    public int code = 200;
    public int versionCode;
    public String versionName;
    /**
     * Both patch fields are strings, unlike the integer versionCode, so an unset patch value stays
     * null rather than becoming 0.
     */
    public String patchVersionName;
    public String patchVersionCode;

    public void setCode(int code) {
        this.code = code;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setPatchVersionName(String patchVersionName) {
        this.patchVersionName = patchVersionName;
    }

    public void setPatchVersionCode(String patchVersionCode) {
        this.patchVersionCode = patchVersionCode;
    }
}
