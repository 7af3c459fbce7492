/*
 * Drives the "more" button beside the chat input, which also serves as a send button. With text in
 * the input it sends that text unless it is blank, then clears the field. With an empty input it
 * opens the multi panel only while the session's connect response reports service status "2".
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.text.TextUtils;

import com.lornetec.live800lib.core.session.SessionDataManager;
import com.lornetec.live800lib.live800sdk.lib.inputview.InputView1;
import com.lornetec.live800lib.live800sdk.lib.inputview.config.IconConfig;
import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;
import com.lornetec.live800sdk.R;

public class MoreIconConfigImpl extends IconConfig {
    private IChattingView iChattingView;
    private ChattingPresenter chattingPresenter;

    public MoreIconConfigImpl(IChattingView iChattingView, ChattingPresenter chattingPresenter) {
        super(R.mipmap.liv_ic_add, R.mipmap.liv_ic_add, R.mipmap.liv_ic_add_blue, false);
        this.iChattingView = iChattingView;
        this.chattingPresenter = chattingPresenter;
    }

    @Override
    public void onClick() {
        if (!TextUtils.isEmpty(iChattingView.getContentByInputView())) {
            // Whitespace-only text is not sent, but the field is still cleared.
            if (iChattingView.getContentByInputView().trim().length() != 0) {
                chattingPresenter.sendTextMessageOrConnect(iChattingView.getContentByInputView());
            }
            iChattingView.setContentByInputView("");
        } else {
            if (isOperatorService()) {
                // opens the multi panel
                iChattingView.setInputViewStatus(InputView1.MORE_TYPE);
            }
        }
    }

    /**
     * Returns true only for status "2". A null response, null content, status "0" or any other
     * status gives false.
     */
    private boolean isOperatorService() {
        LIVConnectResponse response = SessionDataManager.getInstance().getConnectResponse();
        if (response == null) {
            return false;
        }
        if (response.getContent() == null) {
            return false;
        }
        if ("0".equals(response.getContent().getCurrentServiceStatus())) {
            return false;
        } else {
            if ("2".equals(response.getContent().getCurrentServiceStatus())) {
                return true;
            } else {
                return false;
            }
        }
    }

}
