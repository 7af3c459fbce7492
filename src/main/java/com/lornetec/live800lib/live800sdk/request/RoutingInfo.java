package com.lornetec.live800lib.live800sdk.request;

/**
 * Routing given by a robot answer and handed back unchanged with the transfer request, so the
 * server can pick the agent group.
 */
public class RoutingInfo {
    private String type;
    private String value;
}
