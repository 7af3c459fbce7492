package com.lornetec.live800lib.live800sdk.message.robot;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.request.RoutingInfo;

import java.util.ArrayList;

/**
 * A question to the robot (only content is sent) or its text answer. needEvaluate "1" shows the
 * solved/unsolved icons; other is a JSON string whose "solved"/"unsolved" values go back with a
 * rating.
 */
public class LIVRobotTextMessage extends LIVMessageContent {
    private String content;
    private String needEvaluate;
    private ArrayList<String> relatedQuestions;
    private String relatedQuestionTips;
    private String toOperatorTips;
    private RoutingInfo routingInfoBean;
    private String robotChatDetailId;
    private String answerId;
    private String other;

    public LIVRobotTextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getNeedEvaluate() {
        return needEvaluate;
    }

    public ArrayList<String> getRelatedQuestions() {
        return relatedQuestions;
    }

    public String getRelatedQuestionTips() {
        return relatedQuestionTips;
    }

    public String getToOperatorTips() {
        return toOperatorTips;
    }

    public RoutingInfo getRoutingInfoBean() {
        return routingInfoBean;
    }

    public String getRobotChatDetailId() {
        return robotChatDetailId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getOther() {
        return other;
    }
}
