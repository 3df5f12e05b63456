package com.seltarel.light2345.download;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;

import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.EventBusHelper;
import com.seltarel.light2345.event.DownloadProgressEvent;
import com.valnelix.downloads.DownloadInfo;
import com.valnelix.downloads.t3je_2;
import com.valnelix.downloads.x2fi_2;

import java.util.List;

/**
 * The app's downloads over the download library (x2fi_2): a file a page downloads goes to the
 * app's download folder, its progress is posted as DownloadProgressEvent (100 when done, -1 when
 * it failed), and pages query its state.
 */
public class DownloadManager {

    private static final int RETRIES = 1;
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    private static x2fi_2 engine() {
        return x2fi_2.t3je(ActivityUtils.getApplication());
    }

    public void download(String url) {
        Application app = ActivityUtils.getApplication();
        x2fi_2.x2fi_3 request = new x2fi_2.x2fi_3(url).x2fi(RETRIES)
                .x2fi(Uri.fromFile(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)));
        engine().t3je(request, new x2fi_2.Listener() {
            @Override
            public void onProgress(int percent) {
                post(url, percent);
            }

            @Override
            public void onFinish(t3je_2 info) {
                post(url, info.f8lz == 8 ? 100 : -1);
            }
        });
    }

    private static void post(String url, int progress) {
        DownloadProgressEvent event = new DownloadProgressEvent();
        event.url = url;
        event.progress = progress;
        EventBusHelper.post(event);
    }

    /**
     * @return the state of the url's download, or null when it was never started
     */
    public DownloadInfo queryDownloadInfo(String url) {
        List<t3je_2> records = engine().query(new x2fi_2.t3je_2().t3je(url));
        if (records.isEmpty()) {
            return null;
        }
        t3je_2 record = records.get(0);
        DownloadInfo info = new DownloadInfo();
        info.uri = record.url;
        info.destination = record.a5ye;
        info.actualDestination = record.a5ye;
        info.status = record.f8lz;
        info.totalBytes = record.m4nh;
        return info;
    }
}
