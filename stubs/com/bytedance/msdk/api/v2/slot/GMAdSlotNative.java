/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a native request: style type (1 express, 2 data),
   image size (dp; MATCH_PARENT / WRAP_CONTENT kept) and the number of ads. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative extends SizedSlot {
    private final int adStyleType;
    private final int adCount;

    private GMAdSlotNative(Builder builder) {
        super(builder);
        adStyleType = builder.adStyleType;
        adCount = builder.adCount;
    }

    public int getAdStyleType() {
        return adStyleType;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder extends SizeBuilder<Builder> {
        private int adStyleType;
        private int adCount = 1;

        public Builder setAdStyleType(int adStyleType) {
            this.adStyleType = adStyleType;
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
