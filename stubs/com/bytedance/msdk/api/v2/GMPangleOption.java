/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the Pangle network's options; no network
   runs here, so nothing is read. */
package com.bytedance.msdk.api.v2;

public class GMPangleOption {
    /**
     * Every setter here ignores its argument, so build() carries no options; the SDK's builder
     * keeps each value.
     */
    public static class Builder {
        public Builder setIsPaid(boolean isPaid) {
            return this;
        }

        public Builder setTitleBarTheme(int titleBarTheme) {
            return this;
        }

        public Builder setAllowShowNotify(boolean allowShowNotify) {
            return this;
        }

        public Builder setAllowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder setDirectDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder setIsUseTextureView(boolean useTextureView) {
            return this;
        }

        public Builder setNeedClearTaskReset(String... activities) {
            return this;
        }

        public Builder setKeywords(String keywords) {
            return this;
        }

        public GMPangleOption build() {
            return new GMPangleOption();
        }
    }
}
