/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the app info of a download ad. The stand-in's
   placeholder ads are no download ads, so none is handed out (GMNativeAd.getNativeAdAppInfo() is null). */
package com.bytedance.msdk.api.nativeAd;

public class TTNativeAdAppInfo {
    public String getAppName() {
        return null;
    }

    public String getAuthorName() {
        return null;
    }

    public long getPackageSizeBytes() {
        return 0;
    }

    public String getPermissionsUrl() {
        return null;
    }

    public String getPrivacyAgreement() {
        return null;
    }

    public String getVersionName() {
        return null;
    }
}
