// Stand-in for Novate (com.tamic.novate), an HTTP client handing on to OkHttp 3; written from the app's calls, not the library source.
package com.tamic.novate;

import android.content.Context;

import rx.Subscriber;

/**
 * Stand-in for Novate's BaseSubscriber: an rx.Subscriber whose errors reach the subclass as a
 * com.tamic.novate.Throwable wrapping the real exception. onStart/onCompleted do nothing.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    protected Context context;

    public BaseSubscriber() {
    }

    public BaseSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public final void onError(java.lang.Throwable e) {
        if (e instanceof Throwable) {
            onError((Throwable) e);
        } else {
            onError(new Throwable(e));
        }
    }

    /**
     * Receives every failure; getCause() is the real exception.
     */
    public abstract void onError(Throwable e);

    @Override
    public void onCompleted() {
    }
}
