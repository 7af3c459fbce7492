package com.lornetec.live800lib.live800sdk.lib.imessage.listener;

/**
 * Tap on a related question.
 */
public interface RelatedIssuesListener {

    void onClickItem(String question);
}
