/*
 * Wraps each MessageSender call in its own listener that saves the message locally before passing
 * each event to the caller's listener, so the saved copy matches the state the host is told about.
 * Start, success and error each save; media progress only forwards. Only text, media and robot
 * text contents reach the database, and only a successful text or media send sets the
 * conversation's sent flag.
 */
package com.lornetec.live800lib.core.module;

import com.lornetec.live800lib.live800sdk.db.bean.Conversation;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMediaMessageListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMessageListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendRobotMessageListener;
import com.lornetec.live800lib.live800sdk.message.LIVChatMediaMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatTextMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextMessage;
import com.lornetec.live800lib.sender.MessageSender;

/**
 * Sends through MessageSender and keeps the history: the visitor's text, media and robot
 * questions and the robot's answers are stored at each step, so the stored status follows the
 * send; a text or media message that reached the agent marks the conversation as having a
 * visitor message.
 */
public class SendMessageModule {
    /**
     * All three send kinds go through this one shared sender.
     */
    private final MessageSender sender = MessageSender.getInstance();

    public void sendMessage(Message message, final LIVSendMessageListener listener) {
        sender.sendMessage(message, new LIVSendMessageListener() {
            @Override
            public void onSendMessageStart(Message message) {
                // Saved at start and again on the outcome, each time before the caller is told.
                store(message);
                listener.onSendMessageStart(message);
            }

            @Override
            public void onSendMessageSuccess(Message message) {
                store(message);
                // markSent runs only on success, so a failed send leaves the conversation's flag
                // as it was.
                markSent(message);
                listener.onSendMessageSuccess(message);
            }

            @Override
            public void onSendMessageError(Message message, LIVError error) {
                store(message);
                listener.onSendMessageError(message, error);
            }
        });
    }

    public void sendMediaMessage(Message message, final LIVSendMediaMessageListener listener) {
        sender.sendMediaMessage(message, new LIVSendMediaMessageListener() {
            @Override
            public void onSendMessageStart(Message message) {
                store(message);
                listener.onSendMessageStart(message);
            }

            @Override
            public void onSendMessageProgress(Message message, int progress) {
                // Progress is not saved; only the start and final states are.
                listener.onSendMessageProgress(message, progress);
            }

            @Override
            public void onSendMessageSuccess(Message message) {
                store(message);
                markSent(message);
                listener.onSendMessageSuccess(message);
            }

            @Override
            public void onSendMessageError(Message message, LIVError error) {
                store(message);
                listener.onSendMessageError(message, error);
            }
        });
    }

    /**
     * Robot sends never call markSent, so a robot question never sets the conversation's sent
     * flag.
     */
    public void sendRobotMessage(Message message, final LIVSendRobotMessageListener listener) {
        sender.sendRobotMessage(message, new LIVSendRobotMessageListener() {
            @Override
            public void onSendMessageStart(Message message) {
                store(message);
                listener.onSendMessageStart(message);
            }

            @Override
            public void onSendMessageSuccess(Message requestMessage, Message replyMessage) {
                // The question is saved before the reply, and each passes the same content filter,
                // so a reply of any other content type is not stored.
                store(requestMessage);
                store(replyMessage);
                listener.onSendMessageSuccess(requestMessage, replyMessage);
            }

            @Override
            public void onSendMessageError(Message message, LIVError error) {
                store(message);
                listener.onSendMessageError(message, error);
            }
        });
    }

    private static void store(Message message) {
        // A null message is ignored rather than failing.
        if (message == null) {
            return;
        }
        LIVMessageContent content = message.getMessageContent();
        // Any other content type is skipped here.
        if (content instanceof LIVChatTextMessage || content instanceof LIVChatMediaMessage
                || content instanceof LIVRobotTextMessage) {
            SQLModule.getInstance().getMessageSQLModule().saveData(message);
        }
    }

    private static void markSent(Message message) {
        LIVMessageContent content = message.getMessageContent();
        Conversation conversation = SQLModule.getInstance().getConversationForDB();
        // The flag is written at most once: once it is true the check skips the database write.
        // With no conversation row, nothing is marked.
        if (conversation != null && !conversation.getHasSendMsg()
                && (content instanceof LIVChatTextMessage || content instanceof LIVChatMediaMessage)) {
            conversation.setHasSendMsg(true);
            SQLModule.getInstance().getConversationSQLModule().saveData(conversation);
        }
    }
}
