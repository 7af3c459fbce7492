package com.lanreren.fmstore.callback;

public interface OnReqResultListener{
    /**
     * requestCode lets one listener tell several requests apart; onFailure gets no code.
     */
    void onSuccess(int requestCode, Object result);

    void onFailure(Object result);
}
