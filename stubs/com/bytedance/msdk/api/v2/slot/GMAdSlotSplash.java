/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a splash request; its placeholder has the image
   size asked (px), else fills its container. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash extends SizedSlot {
    private GMAdSlotSplash(Builder builder) {
        super(builder);
    }

    public static class Builder extends SizeBuilder<Builder> {
        public Builder setSplashPreLoad(boolean preLoad) {
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            return this;
        }

        public Builder setSplashButtonType(int buttonType) {
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            return this;
        }

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash(this);
        }
    }
}
