/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the GDT network's slot options; no network runs
   here, so it holds nothing. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotGDTOption {
    public static class Builder {
        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
