/*
 * Updates MediaActivity's time label for messages posted from its recording and playback timers,
 * running on the handler's own thread: message 1 shows taskTime and 2 shows playTime. It holds the
 * activity weakly and drops messages once the activity is gone.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class RefreshTimeHandler extends Handler {

    private WeakReference<MediaActivity> mediaActivityWeakReference;

    RefreshTimeHandler(MediaActivity mediaActivity) {
        mediaActivityWeakReference = new WeakReference<MediaActivity>(mediaActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (mediaActivityWeakReference == null || mediaActivityWeakReference.get() == null)
            return;
        String tempStr;
        switch (msg.what) {
            /* 刷新录制时UI时间 */
            case 1:
                // Whole seconds after a "00:0" prefix: 5000 ms shows 00:05.
                tempStr = "00:0" + (mediaActivityWeakReference.get().taskTime / 1000);
                mediaActivityWeakReference.get().timeTv.setText(tempStr);
                break;
            /* 刷新播放时UI时间 */
            case 2:
                tempStr = "00:0" + (mediaActivityWeakReference.get().playTime / 1000);
                mediaActivityWeakReference.get().timeTv.setText(tempStr);
                break;
        }
    }
}
