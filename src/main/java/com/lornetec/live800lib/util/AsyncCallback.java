package com.lornetec.live800lib.util;

/**
 * Work for AsyncExecutor: run off the main thread, then onComplete with its result on it.
 */
public interface AsyncCallback<T> {

    T run();

    void onComplete(T result);
}
