package com.tradplus.ads.base.bean;

/**
 * Stand-in for the TradPlus SDK (com.tradplus.ads): a load or show error, code and message.
 */
public class TPAdError {

    private final int errorCode;
    private final String errorMsg;

    public TPAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
