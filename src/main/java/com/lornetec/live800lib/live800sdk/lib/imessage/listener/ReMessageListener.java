package com.lornetec.live800lib.live800sdk.lib.imessage.listener;

/**
 * Resend hook an image message can carry; the holders resend through IConfig instead.
 */
public interface ReMessageListener {
}
