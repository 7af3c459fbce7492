package com.lornetec.live800lib.live800sdk.lib.imessage.message;

import com.lornetec.live800lib.live800sdk.lib.imessage.listener.EvaluationListener;
import com.lornetec.live800lib.live800sdk.request.RoutingInfo;

import java.util.ArrayList;

/**
 * What a robot answer adds to a bubble: the solved/unsolved rating, related questions, the
 * transfer card with its routing, and a forced time divider.
 */
public abstract class IRobotMessage extends IMessage {
    private boolean evaluation;
    private int evaluationCode;
    private ArrayList<String> relatedIssuesData;
    private String relatedQuestionTips;
    private String toOperatorTips;
    private RoutingInfo routingInfo;
    private boolean forceDisplayTimestamp;
    private EvaluationListener evaluationListener;

    public boolean isEvaluation() {
        return evaluation;
    }

    public void setEvaluation(boolean evaluation) {
        this.evaluation = evaluation;
    }

    public int getEvaluationCode() {
        return evaluationCode;
    }

    public void setEvaluationCode(int evaluationCode) {
        this.evaluationCode = evaluationCode;
    }

    public ArrayList<String> getRelatedIssuesData() {
        return relatedIssuesData;
    }

    public void setRelatedIssuesData(ArrayList<String> relatedIssuesData) {
        this.relatedIssuesData = relatedIssuesData;
    }

    public String getRelatedQuestionTips() {
        return relatedQuestionTips;
    }

    public void setRelatedQuestionTips(String relatedQuestionTips) {
        this.relatedQuestionTips = relatedQuestionTips;
    }

    public String getToOperatorTips() {
        return toOperatorTips;
    }

    public void setToOperatorTips(String toOperatorTips) {
        this.toOperatorTips = toOperatorTips;
    }

    public RoutingInfo getRoutingInfo() {
        return routingInfo;
    }

    public void setRoutingInfo(RoutingInfo routingInfo) {
        this.routingInfo = routingInfo;
    }

    public boolean isForceDisplayTimestamp() {
        return forceDisplayTimestamp;
    }

    /**
     * Null: the row keeps the list's evaluation listener from IConfig.
     */
    public EvaluationListener getEvaluationListener() {
        return evaluationListener;
    }
}
