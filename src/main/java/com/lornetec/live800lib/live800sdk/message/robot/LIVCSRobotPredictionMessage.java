/*
 * Read-only content: predictions has no setter, so it is null unless the JSON supplies it.
 */
package com.lornetec.live800lib.live800sdk.message.robot;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

import java.util.ArrayList;

/**
 * Type-ahead reply: the suggested questions.
 */
public class LIVCSRobotPredictionMessage extends LIVMessageContent {
    private ArrayList<String> predictions;

    public ArrayList<String> getPredictions() {
        return predictions;
    }
}
