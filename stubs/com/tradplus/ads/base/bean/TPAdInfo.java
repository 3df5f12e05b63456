package com.tradplus.ads.base.bean;

/**
 * Stand-in for the TradPlus SDK (com.tradplus.ads): what an ad callback is about; here only the unit id
 * and scene id the caller gave.
 */
public class TPAdInfo {

    private final String adUnitId;
    private final String sceneId;

    public TPAdInfo(String adUnitId, String sceneId) {
        this.adUnitId = adUnitId;
        this.sceneId = sceneId;
    }

    @Override
    public String toString() {
        return "TPAdInfo{adUnitId=" + adUnitId + ", sceneId=" + sceneId + "}";
    }
}
