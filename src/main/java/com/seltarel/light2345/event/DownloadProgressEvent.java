package com.seltarel.light2345.event;

/**
 * The progress of a download started from a page, sent to the page whole as JSON:
 * the download url and the progress 0..100 (-1 when the download failed).
 */
public class DownloadProgressEvent {

    public String url;
    public int progress;
}
