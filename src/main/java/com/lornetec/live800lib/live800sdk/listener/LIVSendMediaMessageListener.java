package com.lornetec.live800lib.live800sdk.listener;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.error.LIVError;

/**
 * Progress of an image, voice or video send: upload first, then the chat post.
 */
public interface LIVSendMediaMessageListener {

    void onSendMessageStart(Message message);

    void onSendMessageProgress(Message message, int progress);

    void onSendMessageSuccess(Message message);

    void onSendMessageError(Message message, LIVError error);
}
