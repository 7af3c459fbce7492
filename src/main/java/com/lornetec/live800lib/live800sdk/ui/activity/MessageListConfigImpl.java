/*
 * Supplies the message list's behaviour for the chat screen: loading images, handling taps on
 * files, images, videos, links and voice messages, resending failed messages, and downloading
 * files. Database work goes through the MessageSQLModule of the SQLModule singleton, sending goes
 * through the ChattingPresenter, and list refreshes go through the IChattingView. Taps that open a
 * screen start WebActivity, ImageViewActivity or ShowVideoActivity with intent extras, using the
 * context field from DefaultConfig. Each resend first deletes the stored row and the list item,
 * then sends the same content again through the presenter.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.lornetec.live800lib.core.session.SessionDataManager;
import com.lornetec.live800lib.core.emoticon.TextFormatter;
import com.lornetec.live800lib.util.FileOpenUtils;
import com.lornetec.live800lib.util.LogUtils;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.MessageSQLModule;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.DefaultConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.EvaluationListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultFileMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultImageMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultVideoMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultVoiceMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.richtext.RichTextClickListener;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.listener.LIVMediaFileListener;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatFileMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVoiceMessage;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;
import com.lornetec.live800lib.live800sdk.request.RoutingInfo;
import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;
import com.lornetec.live800lib.live800sdk.sdk.ClickProductLinkListener;
import com.lornetec.live800lib.live800sdk.sdk.ImageLoaderListener;
import com.lornetec.live800lib.live800sdk.util.LIVMediaUtil;
import com.lornetec.third.glide.Glide;

import java.io.File;

public class MessageListConfigImpl extends DefaultConfig {
    ChattingPresenter chattingPresenter;
    IChattingView iChattingView;

    public MessageListConfigImpl(Context context, String sdkKey, Drawable robotIcon, Drawable adminIcon, Drawable userIcon, Drawable defaultIcon, EvaluationListener evaluationListener, RichTextClickListener richTextClickListener, ChattingPresenter chattingPresenter, IChattingView iChattingView) {
        super(context, sdkKey, robotIcon, adminIcon, userIcon, defaultIcon, evaluationListener, richTextClickListener);
        this.chattingPresenter = chattingPresenter;
        this.iChattingView = iChattingView;
    }


    @Override
    public void downFile(final DefaultFileMessage defaultFileMessage) {
        // The row and the stored message follow the download: status, then the local file.
        final MessageSQLModule messageSQLModule = SQLModule.getInstance().getMessageSQLModule();
        // The message is re-read from the database by the list item's id, and the download runs on
        // that stored copy.
        LIVMediaUtil.getMediaFile(messageSQLModule.queryDataById(defaultFileMessage.getId()), new LIVMediaFileListener() {
            @Override
            public void onDownloadFileStart(Message message) {
                update(message);
            }

            @Override
            public void onDownloadFileSuccess(Message message) {
                update(message);
            }

            @Override
            public void onDownloadFileProgress(Message message, int progress) {

            }

            @Override
            public void onDownloadFileError(Message message, LIVError error) {
                update(message);
            }

            // Saves the message first, then copies its received status and file path onto the list
            // item, then refreshes. The content must be a LIVChatFileMessage, or the cast throws
            // ClassCastException.
            private void update(Message message) {
                messageSQLModule.saveData(message);
                defaultFileMessage.setMessageStatus(message.getReceivedStatus());
                defaultFileMessage.setPath(((LIVChatFileMessage) message.getMessageContent()).getFilePath());
                iChattingView.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void loadDisplayFile(ImageView imageView, String displayFile, int defaultIcon) {
        Context context = SessionDataManager.getInstance().getContext();
        ImageLoaderListener imageLoaderListener = SessionDataManager.getInstance().getImageLoaderListener();
        if (imageLoaderListener != null) {
            imageLoaderListener.loadImage(context, imageView, displayFile, defaultIcon);
        } else {
            Glide.with(context).load(displayFile).error(defaultIcon).dontAnimate().fallback(new ColorDrawable(Color.RED)).into(imageView);
        }
    }

    @Override
    public void onClickBlank() {
        iChattingView.setUIByDefaultStatus();
    }

    @Override
    public void onClickProductLink() {
        // Returns without action when there is no connect response or it has no content. Otherwise
        // the product URL, which may be null, is handed to the host listener together with the
        // session's user info. The chat view's context is cast to Activity.
        LIVUserInfo liveSystemInfo = SessionDataManager.getInstance().getUserInfo();

        LIVConnectResponse joinResponse = SessionDataManager.getInstance().getConnectResponse();
        if (joinResponse == null) {
            return;
        }
        LIVConnectResponse.ContentBean content = joinResponse.getContent();
        if (content == null) {
            return;
        }
        String url = content.getProductInfoUrl();

        ClickProductLinkListener clickProductLinkListener = SessionDataManager.getInstance().getClickProductLinkListener();
        if (clickProductLinkListener != null) {
            clickProductLinkListener.onClick((Activity) iChattingView.getContext(), liveSystemInfo, url);
        }
    }

    @Override
    public void onClickUrl(String url, String from) {
        // The URL travels in the "path" extra and the source in the "title" extra.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("path", url);
        intent.putExtra("title", from);
        context.startActivity(intent);
    }

    @Override
    public SpannableString onContent2EmoticonContentListen(String str) {
        return TextFormatter.getInstance().formatEmoticon(str);
    }

    @Override
    public void onFileMessageClick(String filePath) {

        // Any exception from opening the file, including one from a null path, is logged and
        // reported with a long toast instead of propagating.
        try {
            FileOpenUtils.openFile(context, new File(filePath));
        } catch (Exception e) {
            LogUtils.logException(e);
            Toast.makeText(context, "不支持的文件!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onImageMessageClick(String imagePath) {
        // Only local paths display here, because ImageViewActivity throws for values that start
        // with "http".
        Intent intent = new Intent(context, ImageViewActivity.class);
        intent.putExtra("imageUrl", imagePath);
        context.startActivity(intent);
    }

    @Override
    public void onLinkSynchronizationClickItem(String url) {

        // Null or empty URLs are ignored. Unlike onClickUrl, no "title" extra is sent.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("path", url);
            context.startActivity(intent);
        }
    }

    @Override
    public void onRelatedIssuesListenerClickItem(String text) {
        chattingPresenter.sendTextMessageOrConnect(text);
    }

    @Override
    public void onTurnToManListener(RoutingInfo routingInfo) {
        chattingPresenter.transferOfArtificialService(routingInfo);
        // The search panel is closed after the transfer request has been issued.
        iChattingView.closeSearchPanel();
    }


    @Override
    public void onVideoMessageClickListener(String path, int width, int height) {
        if (!TextUtils.isEmpty(path)) {
            Intent intent = new Intent(context, ShowVideoActivity.class);
            // The width travels under the extra key "with" and the height under "height".
            intent.putExtra("path", path);
            intent.putExtra("with", width);
            intent.putExtra("height", height);
            context.startActivity(intent);
        }
    }

    @Override
    public void onVoiceMessageClick(long messageInnerId) {
        MessageSQLModule messageSQLModule = SQLModule.getInstance().getMessageSQLModule();
        // The query result is used without a null check, so the id must exist. Only voice content
        // is marked read and saved; messages of any other type are left unchanged.
        Message message = messageSQLModule.queryDataById(messageInnerId);
        LIVMessageContent messageContent = message.getMessageContent();
        if (messageContent instanceof LIVChatVoiceMessage) {
            ((LIVChatVoiceMessage) messageContent).setRead(true);
            messageSQLModule.saveData(message);
        }
    }

    @Override
    public void reSendImageMessage(long messageInnerId, String path, DefaultImageMessage1 defaultImageMessage) {
        //如果存在message，则将相应的item删除
        SQLModule.getInstance().getMessageSQLModule().deleteDataById(messageInnerId);
        iChattingView.deleteMessageAndNotifyDataSetChanged(defaultImageMessage);

        //重新发送消息
        File file = new File(path);
        chattingPresenter.sendImageMessageOrConnect(file);
    }

    @Override
    public void reSendTextMessage(long messageInnerId, String text, DefaultTextMessage1 defaultTextMessage) {
        //如果存在message，则将相应的item删除
        SQLModule.getInstance().getMessageSQLModule().deleteDataById(messageInnerId);
        iChattingView.deleteMessageAndNotifyDataSetChanged(defaultTextMessage);
        //重新发送消息
        chattingPresenter.sendTextMessageOrConnect(text);
    }

    @Override
    public void reSendVideoMessage(long messageInnerId, String videoPath, String coverPath, String coverSign, int width, int height, DefaultVideoMessage1 defaultVideoMessage) {
        //如果存在message，则将相应的item删除
        SQLModule.getInstance().getMessageSQLModule().deleteDataById(messageInnerId);
        iChattingView.deleteMessageAndNotifyDataSetChanged(defaultVideoMessage);
        //重新发送消息
        chattingPresenter.sendVideoMessageOrConnect(videoPath, coverPath, coverSign, width, height);
    }

    @Override
    public void reSendVoiceMessage(long messageInnerId, String path, long duration, DefaultVoiceMessage1 defaultVoiceMessage) {
        //如果存在message，则将相应的item删除
        SQLModule.getInstance().getMessageSQLModule().deleteDataById(messageInnerId);
        iChattingView.deleteMessageAndNotifyDataSetChanged(defaultVoiceMessage);

        //重新发送消息
        File file = new File(path);
        // The duration is narrowed from long to int by a cast, so a value above Integer.MAX_VALUE
        // wraps.
        chattingPresenter.sendVoiceMessageOrConnect(file, (int) duration);
    }

}
