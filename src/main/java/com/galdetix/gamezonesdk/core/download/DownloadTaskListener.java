/*
 * Bridges one URL's download events to the callback stored in the tracker's map: progress only
 * looks the callback up, while finish removes it and then reports success or failure.
 */
package com.galdetix.gamezonesdk.core.download;

import com.galdetix.gamezonesdk.core.statistics.DefaultStatisticsTracker;
import com.valnelix.downloads.t3je_2;
import com.valnelix.downloads.x2fi_2;

/**
 * 下载任务的进度和结果，交给统计里记着的该地址的下载回调；结束后去掉该回调。
 */
public class DownloadTaskListener implements x2fi_2.Listener {
    public final DefaultStatisticsTracker tracker;
    public final String url;

    public DownloadTaskListener(DefaultStatisticsTracker tracker, String url) {
        this.tracker = tracker;
        this.url = url;
    }

    private DownloadCallback callback(boolean finished) {
        // Locks the tracker's plain HashMap so lookups and removals stay consistent; after
        // removal, any further event for this URL finds no callback and is ignored.
        synchronized (tracker.callbacks) {
            return finished ? tracker.callbacks.remove(url) : tracker.callbacks.get(url);
        }
    }

    @Override
    public void onProgress(int percent) {
        DownloadCallback callback = callback(false);
        if (callback != null) {
            callback.onProgress(percent);
        }
    }

    @Override
    public void onFinish(t3je_2 info) {
        DownloadCallback callback = callback(true);
        if (callback != null) {
            // Only status value 8 leads to onSuccess with the path from a5ye, and any other status
            // leads to onFail.
            if (info.f8lz == 8) {
                callback.onSuccess(info.a5ye);
            } else {
                callback.onFail();
            }
        }
    }
}
