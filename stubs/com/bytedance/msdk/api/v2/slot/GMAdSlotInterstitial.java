/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): an interstitial request; its placeholder has the
   image size asked (dp). */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitial {
    private final int width;
    private final int height;

    private GMAdSlotInterstitial(Builder builder) {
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

        public Builder setDownloadType(int downloadType) {
            return this;
        }

        public GMAdSlotInterstitial build() {
            return new GMAdSlotInterstitial(this);
        }
    }
}
