/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): not an SDK type. The image size the sized slots
   (banner, interstitial, full interstitial, native, splash) take from setImageAdSize. */
package com.bytedance.msdk.api.v2.slot;

abstract class SizedSlot {
    private final int width;
    private final int height;

    SizedSlot(SizeBuilder<?> builder) {
        width = builder.width;
        height = builder.height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    abstract static class SizeBuilder<B extends SizeBuilder<B>> {
        private int width;
        private int height;

        @SuppressWarnings("unchecked")
        public B setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return (B) this;
        }
    }
}
