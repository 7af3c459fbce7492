package com.lanreren.fmstore.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the "get code" button: it is disabled and shows the seconds left, then shows
 * "重新获取" again and tells the listener.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView textView;
    private onFinishListener listener;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    public void setOnFinishListener(onFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setText(millisUntilFinished / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText("重新获取");
        if (listener != null) {
            listener.onFinished();
        }
    }

    public interface onFinishListener {
        void onFinished();
    }
}
