/*
 * onSuccess and onFail are final, because DownloadTaskListener removes the callback from the map
 * before calling them.
 */
package com.galdetix.gamezonesdk.core.download;

/**
 * 一个下载地址的进度与结果：progress 为 0–100，path 为下载好的文件。
 */
public interface DownloadCallback {
    void onStart();

    void onProgress(int progress);

    void onSuccess(String path);

    void onFail();
}
