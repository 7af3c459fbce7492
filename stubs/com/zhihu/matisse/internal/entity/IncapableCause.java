// Stand-in for Matisse (com.zhihu.matisse), picks images through the system picker; written from the app's calls, not the library source.
package com.zhihu.matisse.internal.entity;

/**
 * Stand-in for Matisse's IncapableCause: why a filter rejected an item; the stand-in shows the
 * message as a toast.
 */
public class IncapableCause {
    private final String mMessage;

    public IncapableCause(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
