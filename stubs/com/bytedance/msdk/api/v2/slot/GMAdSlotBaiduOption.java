/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the Baidu network's slot options; no network runs
   here, so it holds nothing. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBaiduOption {
    public static class Builder {
        public GMAdSlotBaiduOption build() {
            return new GMAdSlotBaiduOption();
        }
    }
}
