/*
 * Binds an outgoing image message into a recycled chat row. It sizes the image and its bubble from
 * the picture's aspect ratio, loads the picture and the visitor avatar through IConfig, and shows
 * a progress or resend icon according to the send status. It also decides whether the row shows a
 * timestamp. IConfig supplies image loading, colours and the click and resend callbacks, while the
 * shared messages list supplies the previous message's time and is edited on resend. The holder's
 * position must index that same list, because the previous entry is read at position - 1.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.ImageMessageClickListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultImageMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.MessageTimeView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.RoundPhotoView;
import com.lornetec.live800sdk.R;

import java.util.List;

/**
 * Has no fields, so everything it shows comes from the arguments of bind.
 */
public class DefaultSendImageHolderNew implements IHolder<DefaultImageMessage1>{
    @Override
    public void bind(BaseViewHolder holder, final DefaultImageMessage1 message, final IConfig config, final List<IMessage> messages) {
        Context context = holder.convertView.getContext();
        RoundPhotoView imageView = (RoundPhotoView) holder.getView(R.id.content_iv);
        final ViewGroup viewGroup = (ViewGroup) holder.getView(R.id.constraintLayout);
        int imgWidth = message.getWidth();
        int imgHeight = message.getHeight();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The image height is fixed at 125dp, and only the width follows the picture's shape.
        layoutParams.height = SizeUtils.dp2px(imageView.getContext(), 125f);

        // If the message lacks positive dimensions, the sizing and the first tint are skipped, and
        // the views keep the layout params they already had.
        if (imgWidth > 0 && imgHeight > 0){
            // Landscape pictures get 167dp, square ones 125dp and portrait ones 94dp: 800x600
            // takes this branch, 600x600 the next and 400x600 the last.
            if (imgWidth > imgHeight) {
                layoutParams.width = SizeUtils.dp2px(imageView.getContext(), 167f);
            } else if (imgWidth >= imgHeight) {
                layoutParams.width = SizeUtils.dp2px(imageView.getContext(), 125f);
            } else {
                layoutParams.width = SizeUtils.dp2px(imageView.getContext(), 94f);
            }

            /**
             * 对发送图片的父布局进行宽高的设定
             */
            imageView.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams viewGroupParams = viewGroup.getLayoutParams();
            // The bubble is 8dp wider and 10dp taller than the image, so a 167dp by 125dp image
            // sits in a 175dp by 135dp bubble.
            viewGroupParams.width = layoutParams.width + SizeUtils.dp2px(viewGroup.getContext(), 8f);
            viewGroupParams.height = layoutParams.height + SizeUtils.dp2px(viewGroup.getContext(), 10f);
            viewGroup.setLayoutParams(viewGroupParams);

            RelativeLayout mRelativeLayout = (RelativeLayout) holder.getView(R.id.content_rl);
            ViewGroup.LayoutParams relativeParams = mRelativeLayout.getLayoutParams();
            // content_rl gets the same padded size as the bubble.
            relativeParams.width = layoutParams.width + SizeUtils.dp2px(mRelativeLayout.getContext(), 8f);
            relativeParams.height = layoutParams.height + SizeUtils.dp2px(mRelativeLayout.getContext(), 10f);
            mRelativeLayout.setLayoutParams(relativeParams);

            // The bubble's current background is tinted with the theme colour and set back on it.
            Drawable mDrawable = viewGroup.getBackground();
            DrawableCompatUtil.tintColor(mDrawable, config.getThemColor()).mutate();
            viewGroup.setBackground(mDrawable);

        }
        // liv_error and liv_chat_head_visitor are passed as the fallback resources for the picture
        // and the avatar.
        config.loadDisplayFile((ImageView)imageView, message.getPath(), R.drawable.liv_error);
        config.loadDisplayFile((ImageView) (holder.getView(R.id.photo_iv)), message.getAvatarResources(), R.drawable.liv_chat_head_visitor);
        // A tap on the image goes to config, while a tap on the surrounding content_rl goes to the
        // message's own listener.
        holder.setOnClickListener(R.id.content_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imgPath = message.getPath() ;
                config.onImageMessageClick(imgPath);

            }
        });
        holder.getView(R.id.rounded_corners).setBackground(config.getBubbleColour2());

        //根据发送状态(正在发送、失败、成功)去显示相关图标
        final int messageStatus = message.getMessageStatus();
        // READY and SUCCESS hide both icons, UPLOAD shows only the progress bar and ERROR shows
        // only the resend icon; any other status changes neither.
        if(messageStatus == IMessage.SEND_STATUS_READY) {
            holder.setVisible(R.id.progressBar, false).setVisible(R.id.resend_iv, false);
        }
        if(messageStatus == IMessage.SEND_STATUS_UPLOAD) {
            holder.setVisible(R.id.progressBar, true).setVisible(R.id.resend_iv, false);
        }
        if(messageStatus == IMessage.SEND_STATUS_SUCCESS) {
            holder.setVisible(R.id.progressBar, false).setVisible(R.id.resend_iv, false);
        }
        if(messageStatus == IMessage.SEND_STATUS_ERROR) {
            holder.setVisible(R.id.progressBar, false).setVisible(R.id.resend_iv, true);
        }

        // Does nothing when the message carries no listener.
        holder.setOnClickListener(R.id.content_rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageMessageClickListener imageMessageClickListener = message.getImageMessageClickListener();
                if (imageMessageClickListener!=null){
                    imageMessageClickListener.onImageMessageClick(message.getPath());
                }
            }
        });
        //重新发送
        holder.setOnClickListener(R.id.resend_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is removed from the shared list before config is asked to resend it
                // with its id, path and object.
                messages.remove(message);
                config.reSendImageMessage(message.getId(),message.getPath(),message);
            }
        });

        int position = holder.getPosition();
        MessageTimeView timeView = (MessageTimeView) holder.getView(R.id.time_view);
        // The first row always shows its time. A later row shows it when more than 60,000 ms have
        // passed since the previous message, or when the message forces it: 100,000 ms then
        // 170,000 ms gives 70,000, so the time is shown.
        if(position == 0) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(message.getCreateTime()));
        }
        else if(message.getCreateTime() - messages.get(position - 1).getCreateTime() > 60 * 1000||message.isForceDisplayTimestamp()) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(message.getCreateTime()));
        }
        else {
            timeView.setVisibility(View.GONE);
        }
        // Taps on the row root are passed to config.onClickBlank.
        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                config.onClickBlank();
            }
        });

        // The tint is applied again here, so the bubble takes the theme colour even when the
        // sizing block was skipped for missing dimensions.
        Drawable mDrawable = viewGroup.getBackground();
        DrawableCompatUtil.tintColor(mDrawable, config.getThemColor()).mutate();
        viewGroup.setBackground(mDrawable);
    }

}
