/*
 * Relays WebView chrome events to a weakly held ProgressListener and sends page console output to
 * the SDK log. Progress and title changes are forwarded only after the base class has handled
 * them. Because only a WeakReference is kept, a listener that has been collected stops receiving
 * calls instead of being kept alive by the WebView.
 */
package com.galdetix.gamezonesdk.web;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.galdetix.gamezonesdk.GameSDK;
import com.galdetix.gamezonesdk.SdkUtils;

import java.lang.ref.WeakReference;

public class ChromeEventClient extends WebChromeClient {
    /**
     * Held weakly so this client never keeps the listener alive. Each callback re-reads it and
     * drops the event if the listener is gone.
     */
    public WeakReference<ProgressListener> listenerRef;

    public ChromeEventClient(ProgressListener progressListener) {
        listenerRef = new WeakReference<>(progressListener);
    }

    public interface ProgressListener {
        void onProgressChanged(int newProgress);
        void onReceiveTitle(String title);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        if (listenerRef != null) {
            ProgressListener progressListener = listenerRef.get();
            if (progressListener != null) {
                progressListener.onProgressChanged(newProgress);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        if (listenerRef != null) {
            ProgressListener progressListener = listenerRef.get();
            if (progressListener != null) {
                progressListener.onReceiveTitle(title);
            }
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (null != consoleMessage) {
            SdkUtils.log("GameZone.GAME", "onConsoleMessage: " + consoleMessage.message() + ", at line " + consoleMessage.lineNumber());
        }
        // Returning true marks the message as handled, which stops WebView's own console logging.
        // So the default output is suppressed only in debug mode, while the SDK log line above is
        // written either way.
        return GameSDK.isDebug();
    }
}
