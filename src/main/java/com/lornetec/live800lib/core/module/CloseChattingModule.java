package com.lornetec.live800lib.core.module;

import com.lornetec.live800lib.core.session.SessionDataManager;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.listener.LIVCloseChattingListener;
import com.lornetec.live800lib.live800sdk.listener.LIVReceiverServiceListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMessageListener;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEndMessage;
import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;
import com.lornetec.live800lib.message.convert.MessageFactory;
import com.lornetec.live800lib.sender.MessageSender;

/**
 * Ends the chat with the human agent: posts the "end" event, then stops polling and leaves the
 * human session. Without a human chat (status other than "2") there is nothing to end.
 */
public class CloseChattingModule {
    private final MessageSender sender;

    public CloseChattingModule(MessageSender sender) {
        this.sender = sender;
    }

    public void closeChatting(final LIVReceiverServiceListener serviceListener, final LIVCloseChattingListener listener,
                              String currentServiceStatus) {
        if (!"2".equals(currentServiceStatus)) {
            listener.onCloseChattingSuccess();
            return;
        }
        Message endMessage = MessageFactory.buildMessage(new LIVChatEndMessage(), IMessage.SEND_STATUS_READY, System.currentTimeMillis(), "");
        sender.sendMessage(endMessage, new LIVSendMessageListener() {
            @Override
            public void onSendMessageStart(Message message) {
            }

            @Override
            public void onSendMessageSuccess(Message message) {
                if (serviceListener != null) {
                    serviceListener.stopTimerTask();
                }
                // As when the agent ends it: back to the robot where there is one, else no service.
                LIVConnectResponse.ContentBean content = SessionDataManager.getInstance().getConnectResponse().getContent();
                String serviceStatus = content.getServiceStatus();
                content.setCurrentServiceStatus("3".equals(serviceStatus) || "1".equals(serviceStatus) ? "1" : "0");
                listener.onCloseChattingSuccess();
            }

            @Override
            public void onSendMessageError(Message message, LIVError error) {
                listener.onCloseChattingError(error);
            }
        });
    }
}
