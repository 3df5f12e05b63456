/*
 * Queues startup work in a static list until runPending runs and removes all of it. Adding and
 * checking are synchronized on the class.
 */
package com.seltarel.light2345.launch;

import java.util.ArrayList;
import java.util.List;

/**
 * 要等用户同意隐私协议后才能做的启动工作。闪屏在同意后调用 runPending，每项只执行一次。
 */
public class DeferredLaunchTask {

    private static final List<Runnable> PENDING = new ArrayList<>();

    static synchronized void add(Runnable task) {
        PENDING.add(task);
    }

    public static synchronized boolean hasPending() {
        return !PENDING.isEmpty();
    }

    public static void runPending() {
        List<Runnable> tasks;
        synchronized (DeferredLaunchTask.class) {
            // The list is copied and cleared under the lock, and the tasks run outside it. Each
            // queued task therefore runs once even if runPending is called twice, and a task that
            // calls add does not change the list being iterated; such a task waits for the next
            // runPending.
            tasks = new ArrayList<>(PENDING);
            PENDING.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
