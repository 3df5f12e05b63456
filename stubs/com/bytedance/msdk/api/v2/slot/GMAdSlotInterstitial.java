/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): an interstitial request; its placeholder has the
   image size asked (dp). */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitial extends SizedSlot {
    private GMAdSlotInterstitial(Builder builder) {
        super(builder);
    }

    public static class Builder extends SizeBuilder<Builder> {
        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            return this;
        }

        public GMAdSlotInterstitial build() {
            return new GMAdSlotInterstitial(this);
        }
    }
}
