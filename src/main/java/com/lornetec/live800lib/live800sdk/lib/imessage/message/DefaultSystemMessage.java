/*
 * Holds the styled text of a grey notice row, given after construction through the setter.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.message;

import android.text.SpannableString;

/**
 * A grey notice line (item type 5).
 */
public class DefaultSystemMessage extends IMessage {
    /**
     * Null until setMessageContent is called.
     */
    private CharSequence messageContent;

    public CharSequence getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(SpannableString messageContent) {
        this.messageContent = messageContent;
    }
}
