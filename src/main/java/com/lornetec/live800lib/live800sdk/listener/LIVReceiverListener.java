package com.lornetec.live800lib.live800sdk.listener;

import com.lornetec.live800lib.live800sdk.db.bean.Message;

/**
 * Gets every message the receive service pulls from the server, on the main thread.
 */
public interface LIVReceiverListener {

    void onReceiver(Message message);
}
