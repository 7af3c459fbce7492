package com.lornetec.live800lib.sender;

/**
 * Holds the MessageSender singleton, built on first use.
 */
class MessageSenderHolder {
    static final MessageSender instance = new MessageSender();
}
