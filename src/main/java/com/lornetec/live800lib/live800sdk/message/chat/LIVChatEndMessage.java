package com.lornetec.live800lib.live800sdk.message.chat;

/**
 * The human chat ended: pushed by the server, built when the visitor is unknown, and sent by
 * CloseChattingModule to end the chat.
 */
public class LIVChatEndMessage extends LIVChatMessage {
}
