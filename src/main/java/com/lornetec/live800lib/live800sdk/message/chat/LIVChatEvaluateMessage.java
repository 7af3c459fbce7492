package com.lornetec.live800lib.live800sdk.message.chat;

/**
 * The agent asks the visitor to rate the chat.
 */
public class LIVChatEvaluateMessage extends LIVChatMessage {
}
