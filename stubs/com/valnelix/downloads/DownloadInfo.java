/*
 * Replacement for the maker's download library (com.valnelix.downloads): a download's state as the
 * app reads it. Status: 1 waiting, 2 downloading, 4 paused, 8 done, 16 failed; sizes in bytes,
 * times in ms.
 */
package com.valnelix.downloads;

public class DownloadInfo {
    public String uri;
    public String destination;
    public String actualDestination;
    public int status;
    public long totalBytes;
    public long currentBytes;
    public long speed;
    public int retryLimit;
    public int numFailed;
    public long firstModify;
    public long lastModify;
    public int reason;
}
