/*
 * Switches MediaActivity into its finished-recording look when the recording timer reaches its
 * cap: message 0 (TASK_OVER) shows the play, cancel and ok buttons and sets the record button to
 * END. These view changes run on the handler's own thread, not the timer's, and the activity is
 * held through a weak reference so a pending message is dropped once the activity is gone.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lornetec.live800lib.live800sdk.ui.view.mediaprogressbar.MediaProgressbar;
import com.lornetec.live800sdk.R;

import java.lang.ref.WeakReference;

class WidgetHandler extends Handler {

    private WeakReference<MediaActivity> mediaActivityWeakReference;

    WidgetHandler(MediaActivity mediaActivity) {
        mediaActivityWeakReference = new WeakReference<MediaActivity>(mediaActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (mediaActivityWeakReference == null || mediaActivityWeakReference.get() == null)
            return;
        switch (msg.what) {
            case 0:
                mediaActivityWeakReference.get().playIv.setVisibility(View.VISIBLE);
                mediaActivityWeakReference.get().playIv.setBackgroundResource(R.drawable.liv_playback);
                mediaActivityWeakReference.get().cancel.setVisibility(View.VISIBLE);
                mediaActivityWeakReference.get().success.setVisibility(View.VISIBLE);
                mediaActivityWeakReference.get().recordingBtn.show(MediaProgressbar.END);
                break;
        }
    }
}
