/*
 * Binds a received image message into a chat row. It sizes the picture by its orientation and then
 * sizes the two wrapper layouts from the picture's final size. It shows a progress bar or retry
 * icon according to the receive status and loads the avatar and picture through the config. It
 * also wires tap handlers and shows a time header only when this message is far enough from the
 * previous one. The list passed in must be the adapter's message list, because the view holder's
 * position is used to index into it.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.ImageMessageClickListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultImageMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.MessageTimeView;
import com.lornetec.live800sdk.R;

import java.util.List;

/**
 * 默认显示接受到的图片消息的样式
 */
public class DefaultReceiveImageHolderNew implements IHolder<DefaultImageMessage1> {

    @Override
    public void bind(BaseViewHolder baseViewHolder, final DefaultImageMessage1 message, final IConfig config, List<IMessage> iMessages) {
        baseViewHolder.convertView.getContext();
        ImageView contentIv = baseViewHolder.getView(R.id.content_iv);
        int imageWidth = message.getWidth();
        int imageHeight = message.getHeight();
        ViewGroup.LayoutParams layoutParams = contentIv.getLayoutParams();
        // Height is always 125dp, and only the width varies. For example, 800x600 is wider than
        // tall and gets 167dp, 600x800 gets 94dp, and a square image gets 125dp.
        layoutParams.height = SizeUtils.dp2px(contentIv.getContext(), 125);
        if (imageWidth > 0 && imageHeight > 0) {
            if (imageWidth > imageHeight) {
                layoutParams.width = SizeUtils.dp2px(contentIv.getContext(), 167);
            } else if (imageWidth < imageHeight) {
                layoutParams.width = SizeUtils.dp2px(contentIv.getContext(), 94);
            } else if (imageWidth == imageHeight) {
                layoutParams.width = SizeUtils.dp2px(contentIv.getContext(), 125);
            }
        } else {
            // When either dimension is zero or negative (size unknown), the portrait width of 94dp
            // is used.
            layoutParams.width = SizeUtils.dp2px(contentIv.getContext(), 94);
        }
        contentIv.setLayoutParams(layoutParams);

        // Both wrappers read the image view's layout params after they were set above, so this
        // block must stay after setLayoutParams on the image view. Each wrapper ends up 8dp wider
        // and 10dp taller than the picture, for example 175x135dp around a 167x125dp landscape
        // image.
        ViewGroup constraintLayout = baseViewHolder.getView(R.id.constraintLayout);
        layoutParams = constraintLayout.getLayoutParams();
        layoutParams.width = contentIv.getLayoutParams().width + SizeUtils.dp2px(constraintLayout.getContext(), 8);
        layoutParams.height = contentIv.getLayoutParams().height + SizeUtils.dp2px(constraintLayout.getContext(), 10);
        constraintLayout.setLayoutParams(layoutParams);

        RelativeLayout relativeLayout = baseViewHolder.getView(R.id.content_rl);
        layoutParams = relativeLayout.getLayoutParams();
        layoutParams.width = contentIv.getLayoutParams().width + SizeUtils.dp2px(relativeLayout.getContext(), 8);
        layoutParams.height = contentIv.getLayoutParams().height + SizeUtils.dp2px(relativeLayout.getContext(), 10);
        relativeLayout.setLayoutParams(layoutParams);

        // A status other than these three cases leaves both views as they are, which on a reused
        // row is whatever the previously bound message set.
        int sendStatus = message.getMessageStatus();
        switch (sendStatus) {
            case IMessage.RECEIVED_STATUS_SUCCESS:
                baseViewHolder.setVisible(R.id.progressBar, false).setVisible(R.id.resend_iv, false);
                break;
            case IMessage.RECEIVED_STATUS_DOWNLOAD:
                baseViewHolder.setVisible(R.id.progressBar, true).setVisible(R.id.resend_iv, false);
                break;
            case IMessage.RECEIVED_STATUS_ERROR:
                baseViewHolder.setVisible(R.id.progressBar, false).setVisible(R.id.resend_iv, true);
                break;
        }
        config.loadDisplayFile((ImageView) baseViewHolder.getView(R.id.photo_iv), message.getAvatarResources(), R.drawable.liv_chat_head_service);//头像
        config.loadDisplayFile((ImageView) baseViewHolder.getView(R.id.content_iv), message.getPath(), R.drawable.liv_error);//图片
        // A tap on the picture goes to the config's handler. A tap on the surrounding relative
        // layout goes to the message's own listener, and only if that listener is non-null.
        baseViewHolder.setOnClickListener(R.id.content_iv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path = message.getPath();
                config.onImageMessageClick(path);
            }
        });
        baseViewHolder.setOnClickListener(R.id.content_rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageMessageClickListener imageMessageClickListener = message.getImageMessageClickListener();
                if (imageMessageClickListener != null) {
                    imageMessageClickListener.onImageMessageClick(message.getPath());
                }
            }
        });
        // Position 0 short-circuits, so get(position - 1) is never called with -1. Otherwise the
        // header shows when the gap exceeds 60000 ms: a message 90 s after the previous one shows
        // it, while one 30 s after hides it unless display is forced.
        int position = baseViewHolder.getPosition();
        MessageTimeView messageTimeView = baseViewHolder.getView(R.id.time_view);
        if (position == 0 || message.getCreateTime() - iMessages.get(position - 1).getCreateTime() > 60 * 1000 || message.isForceDisplayTimestamp()) {
            messageTimeView.setVisibility(View.VISIBLE);
            messageTimeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(message.getCreateTime()));
        } else {
            messageTimeView.setVisibility(View.GONE);
        }
        // Taps on empty space in the row are reported through onClickBlank.
        baseViewHolder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                config.onClickBlank();
            }
        });
    }
}
