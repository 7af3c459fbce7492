package com.lornetec.live800lib.live800sdk.message.robot;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.request.LIVRobotBeginRequest;
import com.lornetec.live800lib.live800sdk.request.RoutingInfo;

/**
 * Transfer from the robot to a human agent, with the robot history and the routing.
 */
public class LIVRobotBeginMessage extends LIVMessageContent {
    private LIVRobotBeginRequest.RobotInfoBean robotInfo;
    private RoutingInfo routingInfoBean;

    public void setRobotInfo(LIVRobotBeginRequest.RobotInfoBean robotInfo) {
        this.robotInfo = robotInfo;
    }

    public void setRoutingInfoBean(RoutingInfo routingInfoBean) {
        this.routingInfoBean = routingInfoBean;
    }
}
