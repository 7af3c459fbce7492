/*
 * Handles the resolved and unresolved buttons under robot answers. onResolved and onUnresolved
 * load the message by id and read the "solved" or "unsolved" string from the message's "other"
 * JSON. evaluate then saves the evaluation code on the message and sends a LIVRobotEvaluateMessage
 * through LIVManager, carrying the answer ids and the value "0" or "1". A robot reply, if one
 * comes back, is added to the chat view.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import com.lornetec.live800lib.util.ExceptionLogger;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.MessageSQLModule;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.EvaluationListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.EvaluationView;
import com.lornetec.live800lib.live800sdk.listener.LIVSendRobotMessageListener;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotEvaluateMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextAndImageMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextMessage;
import com.lornetec.live800lib.live800sdk.sdk.LIVManager;
import com.lornetec.live800lib.core.session.SessionDataManager;
import com.lornetec.live800lib.message.convert.MessageFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationListenerImpl implements EvaluationListener {

    IChattingView iChattingView;

    /**
     * Fetched once when the listener is built and used for both the lookup and the save.
     */
    MessageSQLModule messageSQLModule = SQLModule.getInstance().getMessageSQLModule();

    public EvaluationListenerImpl(IChattingView chattingView) {
        iChattingView = chattingView;
    }

    /**
     * Throws when the message or its content is missing; only robot text and robot text-and-image
     * contents carry the "other" JSON. Returns null when it cannot be parsed, and "" when the key
     * is absent.
     */
    private String getOther(Message message, String solved) {
        String josnStr = null;
        if (message == null) {
            throw new RuntimeException("EvaluationListenerImpl:message is null");
        }
        LIVMessageContent messageContent = message.getMessageContent();
        if (messageContent == null) {
            throw new RuntimeException("EvaluationListenerImpl:messageContent is null");
        }
        if(messageContent instanceof LIVRobotTextMessage){
            josnStr = ((LIVRobotTextMessage)messageContent).getOther();
        }
        else if(messageContent instanceof LIVRobotTextAndImageMessage){
            josnStr = ((LIVRobotTextAndImageMessage)messageContent).getOther();
        }
        JSONObject other = null;
        try {
            other = new JSONObject(josnStr);
        } catch (JSONException e) {
            ExceptionLogger.logException(e);
        }
        if (other == null) {
            return null;
        }
        return other.optString(solved, "");
    }

    private void requestServerAndRefreshUI(long messageId, int i, String unsolved) {
        Message message = messageSQLModule.queryDataById(messageId);
        // The unsolved parameter receives whichever key the caller passes, "solved" or "unsolved".
        String otherStr = getOther(message, unsolved);
        // Unparseable "other" data ends here: nothing is saved or sent, and the view is not
        // refreshed.
        if (otherStr == null) return;
        evaluate(otherStr, i, message);
        // Refreshes right after the local save, so the evaluated state shows before any server
        // reply.
        iChattingView.notifyDataSetChanged();
    }

    @Override
    public void onResolved(long messageId) {
        requestServerAndRefreshUI(messageId, EvaluationView.EVALUATION_VIEW_STATUS_RESOLVED, "solved");
    }

    @Override
    public void onUnresolved(long messageId) {
        requestServerAndRefreshUI(messageId, EvaluationView.EVALUATION_VIEW_STATUS_UNRESOLVED, "unsolved");
    }

    public void evaluate(String other, int evaluationType, Message message) {
        // Saved before the send; the error callback is empty, so a failed send leaves the stored
        // evaluation in place.
        message.setRobotEvaluationCode(evaluationType);
        messageSQLModule.saveData(message);
        LIVRobotEvaluateMessage livRobotEvaluateMessage = new LIVRobotEvaluateMessage();
        livRobotEvaluateMessage.setOther(other);
        LIVMessageContent messageContent = message.getMessageContent();
        // Example: EVALUATION_VIEW_STATUS_RESOLVED gives "0"; unresolved, or any other status,
        // gives "1".
        String evaluation = (evaluationType == EvaluationView.EVALUATION_VIEW_STATUS_RESOLVED ? "0" : "1");
        // Content types other than the two robot messages send empty ids.
        String robotChatDetailId = "";
        String answerId = "";
        if (messageContent instanceof LIVRobotTextMessage) {
            LIVRobotTextMessage robotTextMessage = (LIVRobotTextMessage) messageContent;
            robotChatDetailId = robotTextMessage.getRobotChatDetailId();
            answerId = robotTextMessage.getAnswerId();
        } else if (messageContent instanceof LIVRobotTextAndImageMessage) {
            LIVRobotTextAndImageMessage robotTextAndImageMessage = (LIVRobotTextAndImageMessage) messageContent;
            robotChatDetailId = robotTextAndImageMessage.getRobotChatDetailId();
            answerId = robotTextAndImageMessage.getAnswerId();
        }
        livRobotEvaluateMessage.setRobotChatDetailId(robotChatDetailId);
        livRobotEvaluateMessage.setValue(evaluation);
        livRobotEvaluateMessage.setAnswerId(answerId);
        Message messageTemp = MessageFactory.buildMessage(livRobotEvaluateMessage, IMessage.RECEIVED_STATUS_SUCCESS, System.currentTimeMillis(), "");
        LIVManager.getInstance().sendRobotMessage(messageTemp, new LIVSendRobotMessageListener() {
            @Override
            public void onSendMessageStart(Message sendMessage) {

            }

            @Override
            public void onSendMessageSuccess(Message sendMessage, Message receiveMessage) {
                SessionDataManager.getInstance().getContext();
                if (receiveMessage != null) {
                    IMessage iMessage = MessageFactory.toIMessage(receiveMessage);
                    // Passes -1 as the index for a new reply rather than an existing position.
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);
                }
            }

            @Override
            public void onSendMessageError(Message sendMessage, LIVError error) {

            }
        });
    }
}
