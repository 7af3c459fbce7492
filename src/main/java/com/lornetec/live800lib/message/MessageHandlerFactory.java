/*
 * Maps the message type string of an incoming message to a new handler object for that type.
 * Twelve type strings are recognised, each with its own handler class. Every call builds a fresh
 * handler, so no handler state is shared between messages. An unrecognised type is logged and
 * yields null.
 */
package com.lornetec.live800lib.message;

import com.lornetec.live800lib.core.handler.MessageHandler;
import com.lornetec.live800lib.util.LogUtils;
import com.lornetec.live800lib.core.message.handler.BeginMessageHandler;
import com.lornetec.live800lib.message.handler.ChatMessageHandler;
import com.lornetec.live800lib.core.message.handler.ChattingMessageHandler;
import com.lornetec.live800lib.core.message.handler.EndMessageHandler;
import com.lornetec.live800lib.core.message.handler.EvaluateMessageHandler;
import com.lornetec.live800lib.core.message.handler.FileMessageHandler;
import com.lornetec.live800lib.message.handler.ImageMessageHandler;
import com.lornetec.live800lib.core.message.handler.OperatorMessageHandler;
import com.lornetec.live800lib.message.handler.ProductAnalyseMessageHandler;
import com.lornetec.live800lib.core.message.handler.SystemMessageHandler;
import com.lornetec.live800lib.core.message.handler.TextMessageHandler;
import com.lornetec.live800lib.core.message.handler.VideoMessageHandler;
import com.lornetec.live800lib.core.message.handler.VoiceMessageHandler;

public class MessageHandlerFactory {

    /**
     * Matching uses String.equals, so it is exact and case-sensitive: "Text" gets no handler.
     * msgType must not be null, because equals is called on it.
     */
    public static MessageHandler createHandler(String msgType) {
        // The local is typed ChatMessageHandler, so every handler class in the chain must extend
        // ChatMessageHandler even though the method returns the wider MessageHandler.
        ChatMessageHandler messageHandler = null;
        if (msgType.equals("text")) {
            messageHandler = new TextMessageHandler();
        } else if (msgType.equals("image")) {
            messageHandler = new ImageMessageHandler();
        } else if (msgType.equals("begin")) {
            messageHandler = new BeginMessageHandler();
        } else if (msgType.equals("chatting")) {
            messageHandler = new ChattingMessageHandler();
        } else if (msgType.equals("end")) {
            messageHandler = new EndMessageHandler();
        } else if (msgType.equals("evaluate")) {
            messageHandler = new EvaluateMessageHandler();
        } else if (msgType.equals("voice")) {
            messageHandler = new VoiceMessageHandler();
        } else if (msgType.equals("system")) {
            messageHandler = new SystemMessageHandler();
        } else if (msgType.equals("file")) {
            messageHandler = new FileMessageHandler();
        } else if (msgType.equals("video")) {
            messageHandler = new VideoMessageHandler();
        } else if (msgType.equals("operator")) {
            messageHandler = new OperatorMessageHandler();
        } else if (msgType.equals("productAnalyse")) {
            messageHandler = new ProductAnalyseMessageHandler();
        } else {
            // The exception is only logged, not thrown, so callers receive null and must check for
            // it before calling handle.
            LogUtils.log(new Exception("cannot get msg ChatHandler by msgType=" + msgType));
        }

        return messageHandler;
    }

}
