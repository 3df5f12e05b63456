/*
 * Configures a game WebView through AgentWeb and routes every WebView download into an SDK-managed
 * download. getWebSettings and toSetting apply the cache mode, the user-agent suffix, and the
 * cookie and mixed-content rules. setDownloader replaces whatever listener AgentWeb supplies with
 * a DownloadStarter bound to the same WebView and to these settings. DownloadStarter checks free
 * storage and builds a DownloadCallback that drives a progress notification, reports progress to
 * the page and installs the finished file. It registers that callback under the URL in the
 * statistics tracker's callbacks map before handing the request to the downloader.
 */
package com.galdetix.gamezonesdk.web;

import android.app.Application;
import android.app.Notification;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.app.NotificationCompat;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebListenerManager;
import com.galdetix.gamezonesdk.GameZoneManager;
import com.galdetix.gamezonesdk.R;
import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.core.download.DownloadCallback;
import com.galdetix.gamezonesdk.core.download.DownloadTaskListener;
import com.galdetix.gamezonesdk.core.install.DefaultInstaller;
import com.galdetix.gamezonesdk.core.statistics.DefaultStatisticsTracker;
import com.galdetix.gamezonesdk.core.statistics.StatisticsTracker;
import com.galdetix.gamezonesdk.core.notification.DownloadNotification;
import com.galdetix.gamezonesdk.core.notification.DownloadNotificationHelper;
import com.galdetix.gamezonesdk.core.view.GameWebView;
import com.galdetix.gamezonesdk.game.install.Installer;
import com.valnelix.downloads.t3je_2;
import com.valnelix.downloads.x2fi_2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class GameWebSettings extends AbsAgentWebSettings {

    /**
     * Needed by getWebSettings to enable third-party cookies for this specific view.
     */
    public WebView webView;

    /**
     * URL of the most recent download started through DownloadStarter. When a main-frame failure
     * matches it, ErrorUiController reloads the page instead of showing an error.
     */
    public String currentUrl;

    public GameWebSettings(WebView webView) {
        this.webView = webView;
    }

    /**
     * Empty override, so the superclass's own binding step is not run.
     */
    @Override
    public void bindAgentWebSupport(AgentWeb agentWeb) {
    }

    @Override
    public WebSettings getWebSettings() {
        WebSettings webSettings = super.getWebSettings();
        if (webSettings == null) {
            return null;
        }
        // Cache mode follows the SDK switch: LOAD_DEFAULT uses the HTTP cache normally, while
        // LOAD_NO_CACHE always goes to the network.
        webSettings.setCacheMode(SdkUtils.isCacheEnabled() ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        // Appends the host's user-agent suffix only once, because the endsWith check keeps
        // repeated calls from stacking it. For example, base "UA" with suffix " S" becomes "UA S",
        // and a second call sees the suffix and leaves it alone. No separator is inserted, so any
        // space must be part of the suffix.
        if (!TextUtils.isEmpty(GameZoneManager.getInstance().userAgent) && !webSettings.getUserAgentString().endsWith(GameZoneManager.getInstance().userAgent)) {
            webSettings.setUserAgentString(webSettings.getUserAgentString().concat(GameZoneManager.getInstance().userAgent));
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Mixed-content mode and third-party cookies exist only from Lollipop on. HTTP resources
        // are blocked on HTTPS pages, and flush persists the cookie state immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            CookieManager.getInstance().flush();
        }

        return webSettings;
    }

    @Override
    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
        // The downloadListener passed in is ignored; every download from this WebView goes through
        // DownloadStarter instead.
        return super.setDownloader(webView, new DownloadStarter(webView, this));
    }

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        // Super runs first so the cookie and mixed-content settings below override whatever it
        // applied.
        super.toSetting(webView);
        SdkUtils.log("GameZone.GAME", ">>>> toSetting");
        WebSettings webSettings = webView.getSettings();

        CookieManager cookieManager = CookieManager.getInstance();
        //允许 cookie
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            CookieManager.getInstance().flush();
        }

        return this;
    }

    public static class DownloadStarter implements DownloadListener {

        /**
         * Taken from GameZoneManager at construction. If it is null, onDownloadStart returns after
         * the space check without downloading. download casts it to DefaultStatisticsTracker to
         * reach its callbacks map.
         */
        public StatisticsTracker statisticsTracker;
        /**
         * Set only when the WebView is a GameWebView; for other views, progress reports go out
         * with a null page.
         */
        public WeakReference<GameWebView> pageRef;

        public GameWebSettings webSettings;

        /**
         * Last progress value sent, shared by every download this starter launches. Starting at -1
         * lets a first report of 0 through.
         */
        public int lastProgress = -1;

        public DownloadStarter(WebView webView, GameWebSettings webSettings) {
            if (webView instanceof GameWebView) {
                this.pageRef = new WeakReference<>((GameWebView) webView);
            }
            this.statisticsTracker = GameZoneManager.getInstance().getStatisticsTracker();
            this.webSettings = webSettings;
        }

        /**
         * Reads the weak page reference, returning null when there is no GameWebView or it has
         * been collected.
         */
        public static GameWebView getPage(DownloadStarter downloadStarter) {
            return downloadStarter.pageRef != null ? downloadStarter.pageRef.get() : null;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            if (webSettings != null) {
                // Recorded before any check, so even a download refused for lack of space marks
                // this URL for ErrorUiController.
                webSettings.currentUrl = url;
            }
            // 判断剩余空间是否足够下载
            File pathFile = Environment.getDataDirectory();
            StatFs stat = new StatFs(pathFile.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Free bytes on the data partition, e.g. 4096-byte blocks × 1,000 free = 4,096,000
            // bytes. A 5,000,000-byte file is then refused, with progress -1 sent to the page. An
            // unknown length of -1 always passes.
            long availableSize =  blockSize * availableBlocks;
            if (availableSize < contentLength){
                SdkUtils.log("GameZone.GAME", "available size is less than download file");
                SdkUtils.notifyDownloadProgress(pageRef != null ? pageRef.get() : null, url, -1);
                return;
            }
            if (this.statisticsTracker != null) {
                DownloadCallback downloadCallback = new DownloadCallback() {

                    // Notification state for this one download, created in onStart and recycled on
                    // success or failure.
                    public DownloadNotification holder;

                    @Override
                    public void onStart() {
                        // download calls onStart only when no callback is registered for this URL
                        // yet. Otherwise holder stays null, and this callback reports progress to
                        // the page without touching a notification.
                        holder = DownloadNotificationHelper.obtain(url);
                        String guessFileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                        Application context;
                        // The notification is filled in and posted only when the helper supplied a
                        // builder and the SDK application context is available.
                        if (holder.builder != null && (context = SdkUtils.application) != null) {

                            holder.fileName = guessFileName;
                            holder.builder.setSmallIcon(R.drawable.main_download_black_24dp);
                            holder.builder.setTicker(context.getString(R.string.agentweb_trickter));
                            holder.builder.setContentTitle(context.getString(R.string.agentweb_file_download));
                            holder.builder.setContentText(context.getString(R.string.agentweb_coming_soon_download));
                            holder.builder.setWhen(System.currentTimeMillis());
                            holder.builder.setPriority(NotificationCompat.PRIORITY_LOW);
                            holder.builder.setDefaults(NotificationCompat.DEFAULT_ALL);
                            Notification notification = holder.builder.build();
                            if (holder.notificationManager != null) {
                                holder.notificationManager.notify(holder.notificationId, notification);
                            }
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        // Repeated values are dropped, so the page and the notification update
                        // only when the percentage changes.
                        if ((progress != lastProgress)) {
                            lastProgress = progress;
                            SdkUtils.notifyDownloadProgress(pageRef != null ? pageRef.get() : null, url, lastProgress);

                            if (holder != null) {
                                String message = TextUtils.isEmpty(holder.fileName) ? SdkUtils.application.getString(R.string.agentweb_file_download) : holder.fileName;
                                // Long names keep only their last 20 characters behind "...", e.g.
                                // a 25-character name loses its first 5.
                                if (message.length() > 20) {
                                    message = "..." + message.substring(message.length() - 20);
                                }
                                if (holder.builder != null) {
                                    holder.builder.setContentTitle(message);
                                    holder.builder.setContentText(SdkUtils.application.getString(R.string.agentweb_current_downloading_progress, progress + "%"));
                                    // A maximum of 100 in determinate mode, so the bar reads
                                    // progress as a percentage.
                                    holder.builder.setProgress(100, progress, false);
                                    Notification notification = holder.builder.build();
                                    if (holder.notificationManager != null)
                                        holder.notificationManager.notify(holder.notificationId, notification);
                                }

                            }
                        }
                    }

                    @Override
                    public void onSuccess(String path) {
                        // The notification is cancelled and the holder returned to the helper
                        // before installation starts.
                        if (holder != null) {
                            if (holder.notificationManager != null) {
                                holder.notificationManager.cancel(holder.notificationId);
                            }
                            DownloadNotificationHelper.recycle(holder);
                        }

                        // 100 tells the page the download finished; -1 is the value sent on every
                        // failure path.
                        SdkUtils.notifyDownloadProgress(getPage(DownloadStarter.this), url, 100);

                        if (!TextUtils.isEmpty(path)) {
                            // A host-supplied Installer takes precedence, and DefaultInstaller is
                            // used when none is set.
                            Installer installer = GameZoneManager.getInstance().installer;
                            if (installer != null) {
                                installer.install(path);
                            } else {
                                SdkUtils.log("GameZone.GAME", "host installer is null ,use default installer");
                                DefaultInstaller.getInstance().install(path);
                            }
                        } else {
                            SdkUtils.log("GameZone.GAME", "download onComplete file path is empty");
                        }
                    }

                    @Override
                    public void onFail() {
                        // Same clean-up as onSuccess, followed by -1 to the page.
                        if (holder != null) {
                            if (holder.notificationManager != null) {
                                holder.notificationManager.cancel(holder.notificationId);
                            }
                            DownloadNotificationHelper.recycle(holder);
                        }
                        SdkUtils.notifyDownloadProgress(getPage(DownloadStarter.this), url, -1);
                    }
                };

                download(url, downloadCallback);
            }
        }

        private void download(String url, DownloadCallback downloadCallback) {
            // Cast unconditionally, so download requires the tracker to be a
            // DefaultStatisticsTracker for its callbacks map.
            DefaultStatisticsTracker tracker = (DefaultStatisticsTracker) this.statisticsTracker;
            if (TextUtils.isEmpty(url)) {
                SdkUtils.log("GameZone.GAME", "url is empty download error");
                // An empty URL fails through the callback, so the page still receives -1. No
                // notification exists at this point because onStart has not run.
                downloadCallback.onFail();
                return;
            }

            x2fi_2 downloader = x2fi_2.t3je(SdkUtils.application);

            t3je_2 downloadInfo = null;
            // Looks up an existing downloader record for this URL; only the first match is used.
            if (downloader != null && !TextUtils.isEmpty(url)) {
                x2fi_2.t3je_2 query = new x2fi_2.t3je_2();
                query.t3je(url);
                List<t3je_2> list = downloader.query(query);
                if (list != null && list.size() != 0) {
                    downloadInfo = list.get(0);
                }
            }

            // Before Lollipop, a record whose m4nh is negative and whose f8lz is 16 is passed by
            // URL to the downloader's a5ye before continuing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && downloadInfo != null && downloadInfo.m4nh < 0 && downloadInfo.f8lz == 16) {
                downloader.a5ye(url);
            }
            if (downloadInfo != null) {
                if (!TextUtils.isEmpty(downloadInfo.a5ye)) {
                    File file = new File(downloadInfo.a5ye);
                    // A record with f8lz equal to 8 whose file still exists at a5ye completes
                    // immediately through onSuccess. This skips the notification and any new
                    // download.
                    if (downloadInfo.f8lz == 8 && file.exists()) {
                        downloadCallback.onSuccess(downloadInfo.a5ye);
                        return;
                    }
                }
            }

            SdkUtils.logInfo("GameZone.GAME", "about to download", "callback is", downloadCallback.toString());
            // 记录该地址的下载回调
            synchronized (tracker.callbacks) {
                if (tracker.callbacks.get(url) == null) {
                    downloadCallback.onStart();
                }
                tracker.callbacks.put(url, downloadCallback);
            }

            File file = null;
            Application context = SdkUtils.application;
            if (context != null) {
                File filesDir = context.getFilesDir();
                // External app storage is tried only when the internal filesDir is null and
                // external media is mounted.
                if (filesDir == null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    filesDir = context.getExternalFilesDir(null);
                }
                if (filesDir != null) {
                    File downloadDir = new File(filesDir, "download");
                    // The "download" subfolder is used if it exists or can be created; otherwise
                    // the download fails through the callback.
                    if (downloadDir.exists() || downloadDir.mkdirs()) {
                        file = downloadDir;
                    }
                }
            }

            if (file != null && file.exists()) {
                // The request carries the URL, the argument 0 and the download directory as a Uri
                // built from its absolute path. DownloadTaskListener receives the same tracker and
                // URL under which the callback was registered above.
                x2fi_2.x2fi_3 request = new x2fi_2.x2fi_3(url);
                request.x2fi(0);
                request.x2fi(Uri.parse(file.getAbsolutePath()));
                downloader.t3je(request, new DownloadTaskListener(tracker, url));
            } else {
                SdkUtils.log("GameZone.GAME", "download dir is null or not exist, download error");
                downloadCallback.onFail();
            }
        }
    }
}
