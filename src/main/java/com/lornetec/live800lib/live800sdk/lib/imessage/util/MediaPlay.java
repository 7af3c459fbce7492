/*
 * Plays one audio source at a time through a single reused MediaPlayer and reports start and stop
 * to an Mp3Listener. startMp3 creates the player on first use, or stops and resets the current
 * one, then prepares synchronously, starts and requests transient audio focus. Focus changes pause
 * or resume the player, and completion or stopMp3 abandons focus. The mp3 field is the shared
 * state: null means no player, and every path that releases the player sets it back to null.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.lornetec.live800lib.util.LogUtils;

import java.io.IOException;

public class MediaPlay implements AudioManager.OnAudioFocusChangeListener {
    AudioManager audioManager;
    Mp3Listener listener;
    private MediaPlayer mp3 = null;

    public interface Mp3Listener {
        void onMp3Start();

        void onMp3Stop();
    }

    public MediaPlay(Context context, Mp3Listener listener) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
    }

    /**
     * Returns at once when no player exists, so focus callbacks that arrive after stopMp3 or a
     * failed start are ignored. For example, a transient loss during playback pauses and calls
     * onMp3Stop, and a later gain resumes and calls onMp3Start.
     */
    private void doAudioFocus(int focusChange) {
        if (this.mp3 == null) {
            return;
        }
        // Focus codes are the AudioManager constants: 1 and 2 (gain) resume a paused player. -1
        // and -2 (loss) and 0 pause a playing one. Anything else is ignored.
        if (focusChange != AudioManager.AUDIOFOCUS_GAIN_TRANSIENT && focusChange != AudioManager.AUDIOFOCUS_GAIN) {
            if ((focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_NONE) && this.mp3.isPlaying()) {
                this.mp3.pause();
                this.listener.onMp3Stop();
                return;
            }
            return;
        }
        // Only a paused player is resumed, so a gain while already playing does not fire
        // onMp3Start a second time.
        if (!this.mp3.isPlaying()) {
            this.mp3.start();
            this.listener.onMp3Start();
        }
    }

    public boolean isPlaying() {
        MediaPlayer mediaPlayer = this.mp3;
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public void onAudioFocusChange(int focusChange) {
        doAudioFocus(focusChange);
    }

    /**
     * Plays uri from the beginning and replaces any sound already playing. When a sound is
     * replaced, the listener gets no onMp3Stop for the old sound, only onMp3Start for the new one.
     * setDataSource and prepare run on the calling thread. On IOException the player is released
     * and set to null, no focus is requested and the listener is not called.
     */
    public void startMp3(String uri) {
        MediaPlayer mediaPlayer = this.mp3;
        if (mediaPlayer == null) {
            this.mp3 = new MediaPlayer();
            this.mp3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override // android.media.MediaPlayer.OnCompletionListener
                public void onCompletion(MediaPlayer mp) {
                    // At the natural end of a sound, focus is abandoned and onMp3Stop fires, but
                    // the player is kept for the next startMp3 rather than released.
                    MediaPlay.this.audioManager.abandonAudioFocus(MediaPlay.this);
                    MediaPlay.this.listener.onMp3Stop();
                }
            });
        } else {
            mediaPlayer.stop();
            // reset returns the player to the idle state that setDataSource requires, so the same
            // player can take a new source.
            this.mp3.reset();
            this.audioManager.abandonAudioFocus(this);
        }
        try {
            this.mp3.setDataSource(uri);
            this.mp3.prepare();
            this.mp3.start();
            // Focus is requested after playback starts. The return value is not checked.
            this.audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            this.listener.onMp3Start();
        } catch (IOException e) {
            e.printStackTrace();
            this.mp3.release();
            this.mp3 = null;
        }
    }

    public void stopMp3() {
        try {
            MediaPlayer mediaPlayer = this.mp3;
            // A player that is not playing is released, and the listener is not notified.
            if (mediaPlayer == null) {
                return;
            }
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.release();
                this.mp3 = null;
                this.audioManager.abandonAudioFocus(this);
                return;
            }
            // A playing player is stopped before it is released, and only this path and the catch
            // below call onMp3Stop.
            this.mp3.stop();
            this.mp3.release();
            this.mp3 = null;
            this.audioManager.abandonAudioFocus(this);
            this.listener.onMp3Stop();
        } catch (IllegalStateException e) {
            LogUtils.error("MediaPlay", "stopMp3 failed.", e);
            this.mp3 = new MediaPlayer();
            this.mp3.stop();
            this.mp3.release();
            this.mp3 = null;
            this.audioManager.abandonAudioFocus(this);
            this.listener.onMp3Stop();
        }
    }
}
