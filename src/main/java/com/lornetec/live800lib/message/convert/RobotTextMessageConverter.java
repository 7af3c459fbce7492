/*
 * Builds a text item for a robot text message, formatting the content with TextFormatter and
 * choosing the send or receive text item type by direction. Only received messages get the
 * evaluation flag, related questions, operator tips and evaluation code. Routing info, the chat
 * flag set to false and the related-question tips apply in both directions.
 */
package com.lornetec.live800lib.message.convert;

import android.text.TextUtils;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.DefaultConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextMessage;
import com.lornetec.live800lib.live800sdk.request.RoutingInfo;
import com.lornetec.live800lib.core.emoticon.TextFormatter;

import java.util.ArrayList;

/**
 * Title: RobotTextMessageConverter
 * <p>
 * Description: 机器人文本消息的转换器
 */
class RobotTextMessageConverter extends MessageConverter {

    @Override
    protected IMessage createMessage(Message sdkMessage) {
        IMessage defaultEntity;
        LIVMessageContent content = sdkMessage.getMessageContent();
        if (!(content instanceof LIVRobotTextMessage)) {
            throw new IllegalArgumentException("message content should be LIVRobotTextMessage.");
        }
        LIVRobotTextMessage messageContent = (LIVRobotTextMessage) content;
        TextFormatter formatter = TextFormatter.getInstance();

        // Both branches create a DefaultTextMessage1, which is what makes the later casts of
        // defaultEntity valid.
        boolean isSent = 1 == sdkMessage.getDirection();
        if (isSent) {
            defaultEntity = new DefaultTextMessage1(formatter.format(messageContent.getContent()), DefaultConfig.ITEM_SEND_TEXT_NEW);
        } else {
            defaultEntity = new DefaultTextMessage1(formatter.format(messageContent.getContent()), DefaultConfig.ITEM_RECEIVE_TEXT_NEW);

            String needEvaluate = messageContent.getNeedEvaluate();
            // Evaluation is switched on only for the exact string 1.
            if ("1".equals(needEvaluate)) {
                ((DefaultTextMessage1) defaultEntity).setEvaluation(true);
            }
            ArrayList<String> data = messageContent.getRelatedQuestions();
            // Null and empty question lists are both skipped.
            if (data != null && data.size() > 0) {
                ((DefaultTextMessage1) defaultEntity).setRelatedIssuesData(data);
            }
            String toOperatorTips = messageContent.getToOperatorTips();
            // Operator tips are set only when non-empty.
            if (!TextUtils.isEmpty(toOperatorTips)) {
                ((DefaultTextMessage1) defaultEntity).setToOperatorTips(toOperatorTips);
            }
            ((DefaultTextMessage1) defaultEntity).setEvaluationCode(sdkMessage.getRobotEvaluationCode());
        }
        // Routing info is optional and left unset when absent.
        RoutingInfo routingInfo = messageContent.getRoutingInfoBean();
        if (routingInfo != null) {
            ((DefaultTextMessage1) defaultEntity).setRoutingInfo(routingInfo);
        }
        ((DefaultTextMessage1) defaultEntity).setChat(false);
        ((DefaultTextMessage1) defaultEntity).setRelatedQuestionTips(messageContent.getRelatedQuestionTips());
        return defaultEntity;
    }
}
