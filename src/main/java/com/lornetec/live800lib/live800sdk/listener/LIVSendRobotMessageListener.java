package com.lornetec.live800lib.live800sdk.listener;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.error.LIVError;

/**
 * Progress of a robot request. replyMessage is null when the server answers with no content.
 */
public interface LIVSendRobotMessageListener {

    void onSendMessageStart(Message message);

    void onSendMessageSuccess(Message requestMessage, Message replyMessage);

    void onSendMessageError(Message message, LIVError error);
}
