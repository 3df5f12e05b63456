/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a banner request; its placeholder has the image
   size asked (dp), else fills its container. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner extends SizedSlot {
    private GMAdSlotBanner(Builder builder) {
        super(builder);
    }

    public static class Builder extends SizeBuilder<Builder> {
        public Builder setBannerSize(int bannerSize) {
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
