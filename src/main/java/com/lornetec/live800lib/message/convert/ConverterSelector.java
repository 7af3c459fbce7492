/*
 * Maps a stored message to the converter that turns it into a chat row. select() tests the content
 * type in a fixed order and returns a new converter instance on each call. Content that matches
 * none of the types gets EmptyMessageConverter.
 */
package com.lornetec.live800lib.message.convert;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatFileMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatImageMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatSystemMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatTextMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVideoMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVoiceMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatWebMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextAndImageMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextMessage;

/**
 * Picks the converter for the message's content; contents that are never shown (events, robot
 * requests other than text) get EmptyMessageConverter.
 */
class ConverterSelector {

    /**
     * The first matching instanceof wins. A content that is an instance of several listed types
     * gets the converter of the earlier check, so moving a branch can change which row is built.
     */
    static MessageConverter select(Message message) {
        LIVMessageContent content = message.getMessageContent();
        if (content instanceof LIVChatTextMessage) {
            return new TextMessageConverter();
        } else if (content instanceof LIVChatImageMessage) {
            return new ImageMessageConverter();
        } else if (content instanceof LIVChatVoiceMessage) {
            return new VoiceMessageConverter();
        } else if (content instanceof LIVChatVideoMessage) {
            return new VideoMessageConverter();
        } else if (content instanceof LIVChatFileMessage) {
            return new FileMessageConverter();
        } else if (content instanceof LIVChatSystemMessage) {
            return new SystemMessageConverter();
        } else if (content instanceof LIVChatWebMessage) {
            return new WebMessageConverter();
        } else if (content instanceof LIVRobotTextAndImageMessage) {
            return new RobotTextAndImageMessageConverter();
        } else if (content instanceof LIVRobotTextMessage) {
            return new RobotTextMessageConverter();
        }
        // A null content fails every instanceof test and also ends here.
        return new EmptyMessageConverter();
    }
}
