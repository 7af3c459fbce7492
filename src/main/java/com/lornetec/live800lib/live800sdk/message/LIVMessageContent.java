package com.lornetec.live800lib.live800sdk.message;

/**
 * Base of every message content. Message.content holds it as Gson JSON and Message.contentType
 * holds its simple class name.
 */
public abstract class LIVMessageContent {
}
