/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a banner request; its placeholder has the image
   size asked (dp), else fills its container. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner {
    private final int width;
    private final int height;

    private GMAdSlotBanner(Builder builder) {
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

        public Builder setBannerSize(int bannerSize) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAllowShowCloseBtn(boolean allow) {
            return this;
        }

        public GMAdSlotBanner build() {
            return new GMAdSlotBanner(this);
        }
    }
}
