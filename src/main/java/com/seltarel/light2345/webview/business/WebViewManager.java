/*
 * Acts as a fan-out point for the container. Its pause, resume, reload, stop, destroy and page
 * notifications are passed in list order to every non-null registered BaseJsApi. Listeners are
 * added only from within this package and removed by tag or by instance.
 */
package com.seltarel.light2345.webview.business;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.seltarel.light2345.webview.jsapi.AdJsBridge;
import com.seltarel.light2345.webview.jsapi.ListenBackHandler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the JS API listeners of one web container and passes lifecycle and page events on to each
 * of them. It also caches one listen-back handler and one ad handler.
 */
public class WebViewManager {

    /**
     * A copy-on-write list lets a listener remove itself or another listener during a callback
     * without ConcurrentModificationException. The loop keeps walking the snapshot taken when it
     * started.
     */
    private CopyOnWriteArrayList<BaseJsApi> listeners;

    private ListenBackHandler listenBackHandler;

    private AdJsBridge adHandler;

    public WebViewManager() {
        listeners = new CopyOnWriteArrayList<>();
    }

    public void pause() {
        for (BaseJsApi listener : listeners) {
            if (listener != null) {
                listener.onPause();
            }
        }
    }

    public void resume() {
        for (BaseJsApi listener : listeners) {
            if (listener != null) {
                listener.onResume();
            }
        }
    }

    public void reload() {
        for (BaseJsApi listener : listeners) {
            if (listener != null) {
                listener.reload();
            }
        }
    }

    public void stop() {
        for (BaseJsApi listener : listeners) {
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    void addListener(BaseJsApi listener) {
        listeners.add(listener);
    }

    /**
     * Only notifies: the listeners stay registered and the cached handlers are kept.
     */
    public void destroy() {
        for (BaseJsApi listener : listeners) {
            if (listener != null) {
                listener.onDestroy();
            }
        }
    }

    /**
     * Returns the first listener whose tag equals uniqueTag, or null for a null tag or no match.
     * When tags are duplicated, the later listeners are never found.
     */
    public BaseJsApi findListener(String uniqueTag) {
        for (BaseJsApi listener : listeners) {
            if (listener != null
                    && uniqueTag != null
                    && uniqueTag.equals(listener.getUniqueTag())) {
                return listener;
            }
        }
        return null;
    }

    public void notifyPageStarted(WebView view, String url) {
        for (BaseJsApi listener : listeners) {
            if (listener != null) {
                listener.onPageStarted(view, url);
            }
        }
    }

    public void notifyPageFinished(WebView view, String url) {
        for (BaseJsApi listener : listeners) {
            if (listener != null) {
                listener.onPageFinished(view, url);
            }
        }
    }

    /**
     * The proxy is used only when the handler is first created. Proxies passed on later calls are
     * ignored until clearListenBackHandler resets the cache.
     */
    @NonNull
    public ListenBackHandler getListenBackHandler(@NonNull IWebViewProxy webViewProxy) {
        if (listenBackHandler == null) {
            listenBackHandler = new ListenBackHandler(webViewProxy);
        }
        return listenBackHandler;
    }

    /**
     * Returns false while no listen-back handler exists, which is before the first
     * getListenBackHandler call or after clearListenBackHandler.
     */
    public boolean handleBack(boolean byUser) {
        return listenBackHandler != null && listenBackHandler.handleBack(byUser);
    }

    /**
     * Uses the same lazy caching as the listen-back handler, but no code here resets it, so the
     * first proxy stays bound for this manager's lifetime.
     */
    public AdJsBridge getAdHandler(@NonNull IWebViewProxy proxy) {
        if (adHandler == null) {
            adHandler = new AdJsBridge(proxy);
        }
        return adHandler;
    }

    /**
     * Removes only the first listener with this tag; a null or unknown tag does nothing.
     */
    public void removeListener(String uniqueTag) {
        BaseJsApi listener = findListener(uniqueTag);
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void removeListener(BaseJsApi listener) {
        listeners.remove(listener);
    }

    /**
     * The next getListenBackHandler call creates a fresh handler. The ad handler is kept.
     */
    public void clearListenBackHandler() {
        listenBackHandler = null;
    }
}
