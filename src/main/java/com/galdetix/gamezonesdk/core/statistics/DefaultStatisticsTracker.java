/*
 * Logs events, and also owns the per-URL DownloadCallback map that DownloadTaskListener reads and
 * clears.
 */
package com.galdetix.gamezonesdk.core.statistics;

import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.bean.StatisticsInfo;
import com.galdetix.gamezonesdk.core.download.DownloadCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 默认的统计：事件写入日志；同时记着各下载地址的下载回调（下载进度和结果按地址交给它们）。
 */
public class DefaultStatisticsTracker implements StatisticsTracker {
    /**
     * DownloadTaskListener synchronizes on this map object whenever it reads or removes an entry.
     */
    public final Map<String, DownloadCallback> callbacks = new HashMap<>();

    @Override
    public void track(StatisticsInfo info) {
        // A prop event with a payload is logged as JSON and returns early; a prop event without
        // one falls through and is logged by name.
        if (info.isPropEvent() && info.getNewPropEvent() != null) {
            SdkUtils.log("GameZone.STAT", "prop event", SdkUtils.toJson(info.getNewPropEvent()));
            return;
        }
        StringBuilder params = new StringBuilder();
        if (info.getEventParams() != null) {
            for (StatisticsInfo.EventParams param : info.getEventParams()) {
                // Example: params a=1 and b=2 are logged as "a=1 b=2" once the trailing space is
                // trimmed.
                params.append(param.getKey()).append('=').append(param.getValue()).append(' ');
            }
        }
        SdkUtils.log("GameZone.STAT", info.getEventName(), params.toString().trim());
    }
}
