/*
 * Holds one keywords string that is set at construction and read through its getter; there is no
 * setter.
 */
package com.lornetec.live800lib.live800sdk.message.robot;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

/**
 * Type-ahead request with the text typed so far.
 */
public class LIVRobotPredictionMessage extends LIVMessageContent {
    private String keywords;

    public LIVRobotPredictionMessage(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }
}
