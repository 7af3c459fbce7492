package com.lanreren.fmstore.base;

import android.content.Context;

import com.tamic.novate.BaseSubscriber;

/**
 * The subscriber every factory request passes to Novate: the caller overrides onNext with the
 * reply body and onError with the failure.
 */
public abstract class MyBaseSubscriber<T> extends BaseSubscriber<T> {

    public MyBaseSubscriber(Context context) {
        super(context);
    }
}
