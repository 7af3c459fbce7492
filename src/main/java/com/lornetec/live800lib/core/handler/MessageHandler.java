package com.lornetec.live800lib.core.handler;

import org.json.JSONObject;

/**
 * Handles one item pulled by the receive service.
 */
public abstract class MessageHandler {

    public abstract void handle(JSONObject json);
}
