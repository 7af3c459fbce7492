package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

/**
 * Base of the contents exchanged with a human agent through the chat post.
 */
public abstract class LIVChatMessage extends LIVMessageContent {
}
