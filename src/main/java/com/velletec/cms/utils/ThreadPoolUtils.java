/*
 * Runs background tasks on one shared cached thread pool, which reuses idle threads and starts new
 * ones when all are busy.
 */
package com.velletec.cms.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Shared background thread pool.
 */
public class ThreadPoolUtils {
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        pool.execute(task);
    }

    public static void cancel(FutureTask<?> task) {
        // A null task is ignored; cancel(true) also interrupts the task if it is already running.
        if (task != null) task.cancel(true);
    }
}
