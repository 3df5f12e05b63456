/*
 * Replacement for the maker's download library (com.valnelix.downloads): downloads a URL over HTTP
 * into a folder on a background thread, keeps each download's record (t3je_2) for query, and
 * reports progress and the end to a listener on the main thread. Member names are the ones its
 * callers use; records live as long as the process.
 */
package com.valnelix.downloads;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class x2fi_2 {

    /** 进度（0–100，变化时）与结束（记录的状态为 8 或 16）。 */
    public interface Listener {
        void onProgress(int percent);

        void onFinish(com.valnelix.downloads.t3je_2 info);
    }

    /** 查询条件：按下载地址。 */
    public static class t3je_2 {
        String url;

        public t3je_2 t3je(String url) {
            this.url = url;
            return this;
        }
    }

    /** 一次下载：地址、失败后重试的次数、保存到的文件夹。 */
    public static class x2fi_3 {
        final String url;
        int retries;
        Uri folder;

        public x2fi_3(String url) {
            this.url = url;
        }

        public x2fi_3 x2fi(int retries) {
            this.retries = retries;
            return this;
        }

        public x2fi_3 x2fi(Uri folder) {
            this.folder = folder;
            return this;
        }
    }

    private static x2fi_2 instance;

    private final Map<String, com.valnelix.downloads.t3je_2> records = new LinkedHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized x2fi_2 t3je(Application application) {
        if (instance == null) {
            instance = new x2fi_2();
        }
        return instance;
    }

    public synchronized List<com.valnelix.downloads.t3je_2> query(t3je_2 query) {
        List<com.valnelix.downloads.t3je_2> result = new ArrayList<>();
        for (com.valnelix.downloads.t3je_2 record : records.values()) {
            if (query.url == null || query.url.equals(record.url)) {
                result.add(record);
            }
        }
        return result;
    }

    /** 去掉该地址的记录，之后按新下载处理。 */
    public synchronized void a5ye(String url) {
        records.remove(url);
    }

    /** 开始下载；同一地址正在下载时不再开始。 */
    public void t3je(x2fi_3 request, Listener listener) {
        final com.valnelix.downloads.t3je_2 record;
        synchronized (this) {
            com.valnelix.downloads.t3je_2 old = records.get(request.url);
            if (old != null && (old.f8lz == 1 || old.f8lz == 2)) {
                return;
            }
            record = new com.valnelix.downloads.t3je_2();
            record.url = request.url;
            records.put(request.url, record);
        }
        executor.execute(() -> {
            for (int attempt = 0; attempt <= request.retries; attempt++) {
                try {
                    fetch(request, record, listener);
                    record.f8lz = 8;
                    break;
                } catch (IOException e) {
                    record.f8lz = 16;
                }
            }
            mainHandler.post(() -> listener.onFinish(record));
        });
    }

    private void fetch(x2fi_3 request, com.valnelix.downloads.t3je_2 record, Listener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            String name = URLUtil.guessFileName(request.url, connection.getHeaderField("Content-Disposition"),
                    connection.getContentType());
            File folder = new File(request.folder != null && !TextUtils.isEmpty(request.folder.getPath())
                    ? request.folder.getPath() : ".");
            File file = new File(folder, name);
            record.m4nh = connection.getContentLengthLong();
            record.f8lz = 2;
            long done = 0;
            int percent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    int now = record.m4nh > 0 ? (int) (done * 100 / record.m4nh) : 0;
                    if (now != percent) {
                        percent = now;
                        final int report = now;
                        mainHandler.post(() -> listener.onProgress(report));
                    }
                }
            }
            record.a5ye = file.getAbsolutePath();
        } finally {
            connection.disconnect();
        }
    }
}
