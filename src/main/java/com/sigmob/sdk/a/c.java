/*
 * Builds an f subclass tied to one ad unit through a static factory and overrides two handlers.
 * Each handler passes the context with a message to m_2.a_2.a, then a fixed string with the ad
 * unit to t.a.
 */
package com.sigmob.sdk.a;

import android.content.Context;

import com.sigmob.sdk.base.common.f;
import com.sigmob.sdk.base.common.t;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.common.utils.m_2;
import com.sigmob.sdk.common.utils.q;

public class c extends f {

    /**
     * Creates an instance and calls b with baseAdUnit before returning it, so every caller gets an
     * object whose b has already run.
     */
    public static c c(BaseAdUnit baseAdUnit){
        c driftAdHandler = new c();
        driftAdHandler.b(baseAdUnit);

        return driftAdHandler;
    }

    @Override
    public void b(BaseAdUnit adUnit) {
        super.b(adUnit);
    }

    @Override
    public void a(Context context,
                  q l,
                  q listener,
                  com.sigmob.sdk.base.a_2 adCallback,
                  BaseAdUnit mAdUnit) {
        m_2.a_2.a(context, "context cannot be null");

        t.a("drift","click",mAdUnit);

        com.sigmob.sdk.base.a.c.a(mAdUnit, com.sigmob.sdk.base.common.a_2.AD_CLICK);

    }

    @Override
    public void b(Context context, int action,BaseAdUnit mAdUnit) {
        m_2.a_2.a(context, "context cannot be null");

        t.a("close",null,mAdUnit);

    }


}
