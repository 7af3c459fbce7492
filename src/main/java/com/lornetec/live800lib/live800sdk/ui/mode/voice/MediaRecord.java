/*
 * Records microphone audio to an AMR narrow-band file named by FileHelper, and exposes the file
 * path and the peak amplitude. startRecording discards any recorder still present, builds a fresh
 * one, and sets isSuccess only after start returns. stopRecord stops and releases the recorder and
 * reports that flag. getAmplitude returns 0 whenever no recorder exists, that is, before the first
 * start or after a stop.
 */
package com.lornetec.live800lib.live800sdk.ui.mode.voice;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;

import com.lornetec.live800lib.util.FileHelper;
import com.lornetec.live800lib.util.LogUtil;

import java.io.IOException;

public class MediaRecord {

    private MediaRecorder recorder = null;

    private Uri           mUri     = null;

    private String        filePath = "";

    private boolean       isSuccess = false;

    /**
     * 8000 Hz is the sampling rate used by AMR narrow-band.
     */
    private static final int SAMPLE_RATE_IN_HZ = 8000;

    public MediaRecord(){

    }

    /**
     * Returns the peak amplitude since the previous call, as reported by
     * MediaRecorder.getMaxAmplitude.
     */
    public double getAmplitude() {
        if (recorder != null) {
            return recorder.getMaxAmplitude();
        } else {
            return 0;
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public  void startRecording( Context mContext ) throws IOException{
        // The flag is cleared first, so if prepare or start throws, isSuccess stays false.
        isSuccess = false;


        String generateFileName = FileHelper.getInstance().generateFileName(".amr");

            filePath = generateFileName;

            if (recorder == null) {
                recorder = new MediaRecorder();
            } else {
                // A recorder that is still present is stopped and released before a new one is
                // made; stop can throw if that recorder never started, and the exception is only
                // logged.
                try {
                    recorder.stop();
                } catch (Exception e) {
                    LogUtil.log(e);
                }
                recorder.release();
                recorder = null;
                recorder = new MediaRecorder();
            }
            // MediaRecorder needs the source, then the output format, then the encoder and output
            // file, all set before prepare and start; changing this order makes the calls fail.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            recorder.setAudioSamplingRate(SAMPLE_RATE_IN_HZ);

            recorder.setOutputFile(generateFileName);

            recorder.prepare();

            recorder.start();

            isSuccess = true;

    }

    public boolean stopRecord() {

        if (recorder != null) {

            // A stop that comes right after start, before any audio is captured, can throw; the
            // exception is only logged, so release still runs.
            recorder.setOnErrorListener(null);
            recorder.setPreviewDisplay(null);
            try {
                recorder.stop();
            } catch (Exception e) {
                LogUtil.log(e);
            }
            recorder.release();
            recorder = null;
        }

        // Reports whether the last startRecording reached start; the flag is not cleared here, so
        // calling again returns the same value.
        return isSuccess;
    }


}
