/*
 * Runs an AsyncCallback's run on a shared cached thread pool. The result then goes to onComplete
 * through AppHelper, so onComplete runs on the main thread and only after run has finished.
 */
package com.lornetec.live800lib.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a background thread and hands the result to the main thread.
 */
public class AsyncExecutor {
    private static final AsyncExecutor instance = new AsyncExecutor();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static AsyncExecutor getInstance() {
        return instance;
    }

    public <T> void execute(final AsyncCallback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // If run throws, the exception stays on the pool thread and onComplete is never
                // called.
                final T result = callback.run();
                AppHelper.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(result);
                    }
                });
            }
        });
    }
}
