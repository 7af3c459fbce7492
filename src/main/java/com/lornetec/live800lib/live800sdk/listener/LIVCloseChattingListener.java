/*
 * Reports success with no data, or failure with an LIVError.
 */
package com.lornetec.live800lib.live800sdk.listener;

import com.lornetec.live800lib.live800sdk.error.LIVError;

/**
 * Result of LIVManager.closeChatting.
 */
public interface LIVCloseChattingListener {

    void onCloseChattingSuccess();

    void onCloseChattingError(LIVError error);
}
