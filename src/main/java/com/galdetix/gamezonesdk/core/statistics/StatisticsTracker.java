/*
 * Single-method reporting interface; DefaultStatisticsTracker implements it by logging.
 */
package com.galdetix.gamezonesdk.core.statistics;

import com.galdetix.gamezonesdk.bean.StatisticsInfo;

/**
 * SDK 的统计出口：普通事件（事件名加参数）和埋点事件（PropEvent）都经它上报。
 */
public interface StatisticsTracker {
    void track(StatisticsInfo info);
}
