/*
 * Turns presses on a button into voice clips. A press starts MediaRecord and shows VoiceInfoView,
 * moves switch the view between recording and cancel states, and release or system cancel stops
 * the recorder. The clip is then deleted, deleted with a too-short notice, or handed to the
 * listener with its length in whole seconds. The recording, cancel and startTime fields carry one
 * gesture's state from the press to the release. The handler delays hiding the view after a
 * too-short clip.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.lornetec.live800lib.live800sdk.ui.mode.voice.MediaRecord;
import com.lornetec.live800lib.live800sdk.ui.view.VoiceInfoView;
import com.lornetec.live800lib.util.FileUtils;
import com.lornetec.live800lib.util.LogUtils;
import com.lornetec.live800lib.util.permission.PermissionCallback;
import com.lornetec.live800lib.util.permission.PermissionManager;
import com.lornetec.live800lib.util.permission.PermissionUtils;

import java.io.File;
import java.util.List;

/**
 * Hold-to-talk on the input button: pressing records (asking for the microphone first), sliding
 * up marks the clip for cancelling, releasing sends it when it is at least one second long.
 */
public class VoiceTouch implements View.OnTouchListener {
    private final Activity activity;
    private final VoiceInfoView voiceInfoView;
    private final SendMessageVoiceListener listener;
    private final MediaRecord mediaRecord = new MediaRecord();
    private final Handler handler = new Handler();
    /**
     * True only between a successful start() and the next stop(). When the press was refused or
     * the recorder threw, a later release finds it false and does nothing.
     */
    private boolean recording;
    private boolean cancel;
    private long startTime;

    public VoiceTouch(Activity activity, VoiceInfoView voiceInfoView, SendMessageVoiceListener listener) {
        this.activity = activity;
        this.voiceInfoView = voiceInfoView;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for every action consumes the press, so this listener also receives the
        // MOVE and UP events of the same gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    // More than the button's height above it means "release to cancel".
                    cancel = event.getY() < -v.getHeight();
                    // Example: with a 100 px button, y = -130 gives code 1 and y = -40 gives code
                    // 0. Sliding back down clears the cancel mark before release.
                    voiceInfoView.setCode(cancel ? 1 : 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                stop(cancel);
                break;
            case MotionEvent.ACTION_CANCEL:
                // When the system takes the gesture away, for example to a parent view, the clip
                // is always discarded.
                stop(true);
                break;
            default:
                break;
        }
        return true;
    }

    private void start() {
        // Without the microphone permission, this press only asks for it and records nothing. The
        // user must press again after granting it. If the request comes back fully denied, the
        // dialog sends the user toward the settings.
        if (!PermissionUtils.hasAudioPermission()) {
            PermissionManager.with(activity).permissions(Manifest.permission.RECORD_AUDIO).request(new PermissionCallback() {
                @Override
                public void hasPermission(List<String> granted, boolean isAll) {
                }

                @Override
                public void noPermission(List<String> denied, List<String> quick, boolean isAll) {
                    if (isAll) {
                        PermissionUtils.showPermissionDialog(activity, false);
                    }
                }
            });
            return;
        }
        try {
            mediaRecord.startRecording(activity);
        } catch (Exception e) {
            LogUtils.log(e);
            return;
        }
        recording = true;
        cancel = false;
        startTime = System.currentTimeMillis();
        // Drops a hide that a previous too-short clip scheduled, so it cannot hide the view during
        // this new recording.
        handler.removeCallbacksAndMessages(null);
        voiceInfoView.setVisibility(View.VISIBLE);
        voiceInfoView.setCode(0);
    }

    private void stop(boolean cancelled) {
        if (!recording) {
            return;
        }
        recording = false;
        mediaRecord.stopRecord();
        // Integer division rounds down: 1999 ms counts as 1 second and is sent, while 800 ms
        // counts as 0 and is treated as too short.
        int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        String path = mediaRecord.getFilePath();
        if (cancelled) {
            FileUtils.deleteFile(path);
            voiceInfoView.setVisibility(View.GONE);
        } else if (seconds < 1) {
            FileUtils.deleteFile(path);
            // Code 2 keeps the view up with the too-short state for one second, then the posted
            // runnable hides it.
            voiceInfoView.setCode(2);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    voiceInfoView.setVisibility(View.GONE);
                }
            }, 1000);
        } else {
            voiceInfoView.setVisibility(View.GONE);
            listener.sendVoiceMessage(new File(path), seconds);
        }
    }

    public interface SendMessageVoiceListener {

        void sendVoiceMessage(File file, int seconds);
    }
}
