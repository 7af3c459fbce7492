package com.lornetec.live800lib.live800sdk.lib.imessage.listener;

/**
 * The visitor rated a robot answer (messageId is the stored message's id).
 */
public interface EvaluationListener {

    void onResolved(long messageId);

    void onUnresolved(long messageId);
}
