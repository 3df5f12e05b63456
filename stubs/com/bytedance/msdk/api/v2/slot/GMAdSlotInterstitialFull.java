/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a full-screen interstitial request; its
   placeholder has the image size asked (dp), else fills the screen. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitialFull extends SizedSlot {
    private GMAdSlotInterstitialFull(Builder builder) {
        super(builder);
    }

    public static class Builder extends SizeBuilder<Builder> {
        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull(this);
        }
    }
}
