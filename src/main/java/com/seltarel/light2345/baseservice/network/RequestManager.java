/*
 * Process-wide registry of request observers, grouped by a string tag. A callback is added under
 * its tag; BaseCallback.release removes it on completion or error; cancelRequest takes the whole
 * group out and disposes each member. Every access to the map is synchronized on the singleton.
 */
package com.seltarel.light2345.baseservice.network;

import com.seltarel.light2345.baseservice.request.callback.BaseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进行中的请求的回调，按 tag 登记；cancelRequest(tag) 取消该 tag 下的全部请求，之后不再回调。
 * 回调在请求结束时自行注销。
 */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    private final Map<String, List<BaseCallback<?>>> callbacks = new HashMap<>();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addCallback(String tag, BaseCallback<?> callback) {
        List<BaseCallback<?>> list = callbacks.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            callbacks.put(tag, list);
        }
        // The same callback added twice is stored twice, and each removeCallback call drops one
        // occurrence.
        list.add(callback);
    }

    public synchronized void removeCallback(String tag, BaseCallback<?> callback) {
        List<BaseCallback<?>> list = callbacks.get(tag);
        if (list != null) {
            list.remove(callback);
            // Drops the tag once its last callback leaves, so finished tags don't pile up and a
            // later cancelRequest for them does nothing.
            if (list.isEmpty()) {
                callbacks.remove(tag);
            }
        }
    }

    public void cancelRequest(String tag) {
        List<BaseCallback<?>> list;
        // The group is detached under the lock but disposed outside it. Once detached, callbacks
        // that finish later find no list in removeCallback and do nothing.
        synchronized (this) {
            list = callbacks.remove(tag);
        }
        if (list != null) {
            for (BaseCallback<?> callback : list) {
                callback.dispose();
            }
        }
    }
}
