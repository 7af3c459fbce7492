// Stand-in for Novate (com.tamic.novate), an HTTP client handing on to OkHttp 3; written from the app's calls, not the library source.
package com.tamic.novate;

/**
 * Stand-in for Novate's error type (com.tamic.novate.Throwable): the error handed to
 * BaseSubscriber.onError. getCause() is always the real exception (an IOException from OkHttp,
 * a retrofit2.HttpException for a non-2xx reply, or whatever the subscriber's onNext threw).
 */
public class Throwable extends Exception {

    public Throwable(java.lang.Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
