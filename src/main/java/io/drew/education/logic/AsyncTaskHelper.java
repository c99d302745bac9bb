/*
 * Singleton that runs Runnables on one shared two-thread pool, so at most two run at once and the
 * rest queue. The returned Future's get yields null once the task completes.
 */
package io.drew.education.logic;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AsyncTaskHelper {

    AsyncTaskHelper() {

    }

    public static AsyncTaskHelper getInstance() {
        return AsyncTaskHelper.LazyHolder.s_instance;
    }

    private static class LazyHolder {
        private static AsyncTaskHelper s_instance = new AsyncTaskHelper();
    }

    private ExecutorService executor = Executors.newFixedThreadPool(2);


    public Future runTask(Runnable runnable) {
        return executor.submit(runnable);

    }
}
