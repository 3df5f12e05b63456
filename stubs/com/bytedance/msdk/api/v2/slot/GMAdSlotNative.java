/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a native request: style type (1 express, 2 data),
   image size (dp; MATCH_PARENT / WRAP_CONTENT kept) and the number of ads. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {
    private final int adStyleType;
    private final int width;
    private final int height;
    private final int adCount;

    private GMAdSlotNative(Builder builder) {
        adStyleType = builder.adStyleType;
        width = builder.width;
        height = builder.height;
        adCount = builder.adCount;
    }

    public int getAdStyleType() {
        return adStyleType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private int adStyleType;
        private int width;
        private int height;
        private int adCount = 1;

        public Builder setAdStyleType(int adStyleType) {
            this.adStyleType = adStyleType;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative(this);
        }
    }
}
