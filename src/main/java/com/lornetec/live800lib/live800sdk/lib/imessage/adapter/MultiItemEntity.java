package com.lornetec.live800lib.live800sdk.lib.imessage.adapter;

/**
 * A list item that tells which layout it uses.
 */
public interface MultiItemEntity {

    int getItemType();
}
