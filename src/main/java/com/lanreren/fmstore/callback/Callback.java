package com.lanreren.fmstore.callback;

public interface Callback {
    /**
     * Both arguments are untyped, so callers must agree on what object and index carry.
     */
    void call(Object object, Object index);
}
