package com.lornetec.live800lib.live800sdk.listener;

/**
 * Switches the polling of LIVReceiverService on and off; implemented by its binder.
 */
public interface LIVReceiverServiceListener {

    void startTimerTask(Long delay);

    void stopTimerTask();
}
