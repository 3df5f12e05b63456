/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the privacy switches the app grants, overridden
   by the app. */
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {
    public boolean isCanUsePhoneState() {
        return true;
    }
}
