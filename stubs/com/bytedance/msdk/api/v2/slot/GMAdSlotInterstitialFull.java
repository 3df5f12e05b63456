/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a full-screen interstitial request; its
   placeholder has the image size asked (dp), else fills the screen. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitialFull {
    private final int width;
    private final int height;

    private GMAdSlotInterstitialFull(Builder builder) {
        width = builder.width;
        height = builder.height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private int width;
        private int height;

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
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
