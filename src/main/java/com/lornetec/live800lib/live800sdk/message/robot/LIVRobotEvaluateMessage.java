/*
 * Write-only rating content. Each field is a string with a setter only, so the caller fills it and
 * it is read back only through its JSON form.
 */
package com.lornetec.live800lib.live800sdk.message.robot;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

/**
 * Rating of a robot answer; value "0" solved, "1" unsolved.
 */
public class LIVRobotEvaluateMessage extends LIVMessageContent {
    private String robotChatDetailId;
    private String answerId;
    private String value;
    /**
     * Takes the solved or unsolved value from the rated answer's other JSON.
     */
    private String other;

    public void setRobotChatDetailId(String robotChatDetailId) {
        this.robotChatDetailId = robotChatDetailId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
