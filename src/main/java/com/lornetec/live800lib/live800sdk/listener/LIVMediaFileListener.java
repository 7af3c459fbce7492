package com.lornetec.live800lib.live800sdk.listener;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.error.LIVError;

/**
 * Progress of LIVMediaUtil.getMediaFile, the download of a received image, voice, video or file.
 */
public interface LIVMediaFileListener {

    void onDownloadFileStart(Message message);

    void onDownloadFileProgress(Message message, int progress);

    void onDownloadFileSuccess(Message message);

    void onDownloadFileError(Message message, LIVError error);
}
