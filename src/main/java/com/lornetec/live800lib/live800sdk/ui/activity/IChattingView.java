/*
 * Operations the chat screen exposes to its helpers for list refresh, input state, panels, dialogs
 * and media pickers. EvaluationListenerImpl calls notifyDataSetChanged after saving an evaluation.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.content.Context;

import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;

public interface IChattingView {
    void notifyDataSetChanged();

    /**
     * EvaluationListenerImpl passes -1 as messageIndex when it adds a robot reply received from
     * the server.
     */
    void notifyDataSetChangedByUiMessage(IMessage iMessage, int messageIndex);

    boolean isVoice();

    void setUIByVoiceStatus();

    void setUIByDefaultStatus();

    void getAutoFaqMessage(String question);

    Context getContext();

    void setActionbarView(int visible);

    void deleteMessageAndNotifyDataSetChanged(IMessage iMessage);

    void setInputViewVisibility(int livCommonQuestion);

    void setInputViewStatus(int livCommonQuestion);

    void closeSearchPanel();

    void showLoadingDialog();

    int getMessageListSize();

    void closeDialog();

    void reductionFirstViewPosition(int value);

    void saveFirstViewPosition();

    void setViewVisibilityForType(int visible);

    void recordVideo();

    void openCamera();

    void openAlbum();

    void smoothScrollToEnd();

    void setContentByInputView(String sContent);

    String getContentByInputView();
}
