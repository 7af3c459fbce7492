package com.lornetec.live800lib.live800sdk.message.robot;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.request.RoutingInfo;

/**
 * A robot reply asking for the transfer to a human agent.
 */
public class LIVRobotSwitchToOperatorMessage extends LIVMessageContent {
    private RoutingInfo routingInfoBean;

    public RoutingInfo getRoutingInfoBean() {
        return routingInfoBean;
    }
}
