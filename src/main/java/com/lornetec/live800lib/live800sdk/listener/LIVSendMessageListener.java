package com.lornetec.live800lib.live800sdk.listener;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.error.LIVError;

/**
 * Progress of a chat post to the human agent.
 */
public interface LIVSendMessageListener {

    void onSendMessageStart(Message message);

    void onSendMessageSuccess(Message message);

    void onSendMessageError(Message message, LIVError error);
}
