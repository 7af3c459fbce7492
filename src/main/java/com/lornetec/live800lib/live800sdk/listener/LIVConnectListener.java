package com.lornetec.live800lib.live800sdk.listener;

import com.lornetec.live800lib.live800sdk.error.LIVError;

/**
 * Result of LIVManager.connect. code is LIVManager.ROBOT (0) for a robot session and
 * LIVManager.CHAT (1) for a session with a human agent.
 */
public interface LIVConnectListener {

    void onConnectSuccess(int code);

    void onConnectError(LIVError error);
}
