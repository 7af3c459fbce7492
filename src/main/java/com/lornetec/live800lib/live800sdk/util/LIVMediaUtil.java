/*
 * Downloads the file of a received media message and reports on the main thread. getMediaFile
 * picks the url and file extension from the content type. Falling back to the session's file
 * server, it marks the message as downloading and calls onDownloadFileStart. It then starts
 * download(), or for a video with a thumbnail it first fetches the thumbnail and chains the video
 * download from its success. Each transfer uses a Downloader: progress is posted to the listener,
 * and any error goes through fail(), which sets status 3 and reports an error. The success of the
 * final download stores the local path, sets status 2 and reports success.
 */
package com.lornetec.live800lib.live800sdk.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lornetec.live800lib.core.session.SessionDataManager;
import com.lornetec.live800lib.http.HttpFileClient;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.listener.LIVDownloaderListener;
import com.lornetec.live800lib.live800sdk.listener.LIVMediaFileListener;
import com.lornetec.live800lib.live800sdk.message.LIVChatMediaMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatFileMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatImageMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVideoMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVoiceMessage;
import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;
import com.lornetec.live800lib.util.FileHelper;

/**
 * Downloads the file of a received image, voice clip, video (a video's thumbnail first) or file from
 * its url, or else from the file server's "{fileServerUrl}/media/{mediaId}". The message goes
 * through received status 1 (downloading) to 2 (done) or 3 (failed); the listener is told on the
 * main thread.
 */
public class LIVMediaUtil {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The content must be a LIVChatMediaMessage, or the cast throws. Contents other than the four
     * handled types throw IllegalArgumentException before the status changes.
     */
    public static void getMediaFile(final Message message, final LIVMediaFileListener listener) {
        final LIVChatMediaMessage content = (LIVChatMediaMessage) message.getMessageContent();
        String url;
        String ext;
        if (content instanceof LIVChatImageMessage) {
            url = ((LIVChatImageMessage) content).getImageUrl();
            ext = ".jpg";
        } else if (content instanceof LIVChatVoiceMessage) {
            url = ((LIVChatVoiceMessage) content).getVoiceUrl();
            ext = ".amr";
        } else if (content instanceof LIVChatVideoMessage) {
            url = ((LIVChatVideoMessage) content).getVideoUrl();
            ext = ".mp4";
        } else if (content instanceof LIVChatFileMessage) {
            url = ((LIVChatFileMessage) content).getFileUrl();
            String name = ((LIVChatFileMessage) content).getName();
            // The extension is taken from the file's name, dot included. "report.pdf" gives
            // ".pdf", and "README" gives "", so the file is saved without an extension.
            ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.'));
        } else {
            throw new IllegalArgumentException("cannot download " + content);
        }
        final String fileUrl = mediaUrl(url, content.getMediaId());

        // The status change and onDownloadFileStart run on the caller's thread and before the url
        // check. So a message without any usable url still reports a start, followed by a posted
        // error.
        message.setReceivedStatus(IMessage.RECEIVED_STATUS_DOWNLOAD);
        listener.onDownloadFileStart(message);
        if (fileUrl == null) {
            fail(message, listener);
            return;
        }
        if (content instanceof LIVChatVideoMessage) {
            final LIVChatVideoMessage video = (LIVChatVideoMessage) content;
            String thumbUrl = mediaUrl(video.getThumbUrl(), video.getThumbMediaId());
            // Only when the video has a thumbnail: the video is fetched after the thumbnail
            // succeeds. If the thumbnail fails, the message goes straight to error and the video
            // is never downloaded. Progress from both transfers reaches the same listener.
            if (thumbUrl != null) {
                HttpFileClient.getInstance().downloadFile(thumbUrl, FileHelper.getInstance().generateFileName(".jpg"),
                        new Downloader(message, listener) {
                            @Override
                            public void onDownSuccess(String destPath) {
                                // This runs on whatever thread the download client calls back on,
                                // not through mainHandler. The thumbnail path is set before the
                                // video download starts.
                                video.setThumbnailPath(destPath);
                                download(message, fileUrl, ".mp4", listener);
                            }
                        });
                return;
            }
        }
        download(message, fileUrl, ext, listener);
    }

    /**
     * The file name comes from FileHelper with the given extension. On success, the path is stored
     * before the status becomes success, so the listener sees the message with its file.
     */
    static void download(final Message message, String fileUrl, String ext, final LIVMediaFileListener listener) {
        HttpFileClient.getInstance().downloadFile(fileUrl, FileHelper.getInstance().generateFileName(ext),
                new Downloader(message, listener) {
                    @Override
                    public void onDownSuccess(final String destPath) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ((LIVChatMediaMessage) message.getMessageContent()).setFilePath(destPath);
                                message.setReceivedStatus(IMessage.RECEIVED_STATUS_SUCCESS);
                                listener.onDownloadFileSuccess(message);
                            }
                        });
                    }
                });
    }

    /**
     * A non-empty url in the message wins. Otherwise the url is built only when there is a mediaId
     * and a connect response with content. For example, mediaId "abc" becomes
     * "{fileServerUrl}/media/abc". null means no way to download.
     */
    private static String mediaUrl(String url, String mediaId) {
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        LIVConnectResponse response = SessionDataManager.getInstance().getConnectResponse();
        if (TextUtils.isEmpty(mediaId) || response == null || response.getContent() == null) {
            return null;
        }
        return response.getContent().getFileServerUrl() + "/media/" + mediaId;
    }

    /**
     * Always posted to the main thread, whether called from getMediaFile on the caller's thread or
     * from a download error callback.
     */
    static void fail(final Message message, final LIVMediaFileListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                message.setReceivedStatus(IMessage.RECEIVED_STATUS_ERROR);
                listener.onDownloadFileError(message, LIVError.createError(103));
            }
        });
    }

    /**
     * Progress and failure handling shared by the thumbnail and the file download.
     */
    abstract static class Downloader implements LIVDownloaderListener {
        final Message message;
        final LIVMediaFileListener listener;

        Downloader(Message message, LIVMediaFileListener listener) {
            this.message = message;
            this.listener = listener;
        }

        @Override
        public void onDownProgress(final int progress) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadFileProgress(message, progress);
                }
            });
        }

        @Override
        public void onDownError(LIVError error) {
            fail(message, listener);
        }
    }
}
