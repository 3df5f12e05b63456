/*
 * One process-wide worker thread: tasks passed to execute run one after another in submission
 * order, never in parallel, so a slow task delays every later one.
 */
package com.galdetix.gamezonesdk.utils;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在一个后台线程上依次执行任务。
 */
public class AsyncExecutor {
    private static final AsyncExecutor INSTANCE = new AsyncExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static AsyncExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Context context, Runnable task) {
        executor.execute(task);
    }
}
