package com.lornetec.live800lib.live800sdk.message.chat;

/**
 * Tells the server that the visitor left the chat page.
 */
public class LIVChatStatusMessage extends LIVChatMessage {
}
