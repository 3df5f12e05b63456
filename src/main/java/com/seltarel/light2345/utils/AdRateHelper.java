/*
 * One shared Random decides each call independently.
 */
package com.seltarel.light2345.utils;

import java.util.Random;

/**
 * 按云控比例决定是否出插屏广告。
 */
public class AdRateHelper {

    private static final Random RANDOM = new Random();

    /**
     * @param rate 出广告的概率，百分比：0 从不，100 每次
     */
    public static boolean shouldShowInsert(int rate) {
        // nextInt(100) gives 0 to 99, so a rate of 30 passes for 30 of the 100 values.
        return RANDOM.nextInt(100) < rate;
    }
}
