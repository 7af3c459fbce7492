/*
 * Binds a sent-video chat row: it sizes the thumbnail and its two wrapping containers, loads the
 * thumbnail and avatar through the config, and shows a progress bar or resend icon according to
 * send status. Click listeners route thumbnail taps, resend taps and root taps back to IConfig
 * callbacks. A timestamp header appears when the row is first, follows the previous message by
 * more than a minute, or is forced. Tinting the bubble happens last and relies on mViewGroup being
 * assigned earlier in bind.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultVideoMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.MessageTimeView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.RoundPhotoView;
import com.lornetec.live800sdk.R;

import java.util.List;

/**
 * 发送的视频消息布局实现类
 */
public class DefaultSendVideoHolderNew implements IHolder<DefaultVideoMessage1> {
    /**
     * Reassigned on every bind and read again at the end of bind for tinting, so it always refers
     * to the row bound most recently.
     */
    private ViewGroup mViewGroup;

    @Override
    public void bind(BaseViewHolder holder, final DefaultVideoMessage1 message, final IConfig config, final List<IMessage> list) {
        holder.convertView.getContext();

        RoundPhotoView roundPhotoView = holder.getView(R.id.content_iv);
        ViewGroup.LayoutParams layoutParams = roundPhotoView.getLayoutParams();
        // The thumbnail is fixed at 167 by 125 dp whatever the message's width and height are.
        layoutParams.height = SizeUtils.dp2px(roundPhotoView.getContext(), 125);
        layoutParams.width = SizeUtils.dp2px(roundPhotoView.getContext(), 167);
        roundPhotoView.setLayoutParams(layoutParams);

        mViewGroup = holder.getView(R.id.constraintLayout);
        ViewGroup.LayoutParams layoutParams1 = mViewGroup.getLayoutParams();
        // The bubble is 8 dp wider and 10 dp taller than the thumbnail; at 2 px per dp the
        // thumbnail is 334x250 px and the bubble 350x270 px.
        layoutParams1.width = layoutParams.width + SizeUtils.dp2px(mViewGroup.getContext(), 8);
        layoutParams1.height = layoutParams.height + SizeUtils.dp2px(mViewGroup.getContext(), 10);

        mViewGroup.setLayoutParams(layoutParams1);


        // 缩略图容器的大小随缩略图大小设定
        RelativeLayout relativeLayout = holder.getView(R.id.content_rl);
        ViewGroup.LayoutParams layoutParams2 = relativeLayout.getLayoutParams();
        // Given the same margins as constraintLayout so both containers wrap the thumbnail
        // identically.
        layoutParams2.width = layoutParams.width + SizeUtils.dp2px(relativeLayout.getContext(), 8);
        layoutParams2.height = layoutParams.height + SizeUtils.dp2px(relativeLayout.getContext(), 10);


        relativeLayout.setLayoutParams(layoutParams2);
        holder.getView(R.id.rounded_corners).setBackground(config.getBubbleColour2());

        config.loadDisplayFile(roundPhotoView, message.getThumbnailPath(), R.drawable.liv_error);
        ImageView imageView = holder.getView(R.id.photo_iv);
        config.loadDisplayFile(imageView, message.getAvatarResources(), R.drawable.liv_chat_head_visitor);

        int messageState = message.getMessageStatus();
        // Only these four states set both views; any other status leaves them as they were, which
        // in a recycled row may reflect an earlier message.
        switch (messageState) {
            case IMessage.SEND_STATUS_READY:
                holder.setVisible(R.id.progressBar, false).setVisible(R.id.resend_iv, false);
                break;
            case IMessage.SEND_STATUS_UPLOAD:
                holder.setVisible(R.id.progressBar, true).setVisible(R.id.resend_iv, false);
                break;
            case IMessage.SEND_STATUS_SUCCESS:
                holder.setVisible(R.id.progressBar, false).setVisible(R.id.resend_iv, false);
                break;
            case IMessage.SEND_STATUS_ERROR:
                holder.setVisible(R.id.progressBar, false).setVisible(R.id.resend_iv, true);
                break;
            default:
        }


        holder.setOnClickListener(R.id.content_rl, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String videoUrl = message.getPath();
                config.onVideoMessageClickListener(videoUrl, message.getWidth(), message.getHeight());
            }
        });


        // 控制点击重新发送的事件
        holder.setOnClickListener(R.id.resend_iv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message is taken out of the shared list first, then its fields and the
                // object itself are passed to the config's resend callback.
                list.remove(message);
                config.reSendVideoMessage(message.getId(), message.getPath(), message.getThumbnailPath(), message.getDurationTime(), message.getWidth(), message.getHeight(), message);
            }
        });

        int x = holder.getPosition();
        MessageTimeView view = holder.getView(R.id.time_view);
        // The x == 0 test short-circuits so list.get(x - 1) is never called with -1; the holder
        // position must index into list. Example: previous at 1000 ms, this at 62000 ms gives
        // 61000 > 60000, so the time shows; a gap of exactly 60000 hides it.
        if (x == 0 || message.getCreateTime() - list.get(x - 1).getCreateTime() > 60000 || message.isForceDisplayTimestamp()) {
            view.setVisibility(View.VISIBLE);
            view.setTime(TimeUtil.getFriendlyTimeSpanByNow(message.getCreateTime()));
        } else {
            view.setVisibility(View.GONE);
        }

        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                config.onClickBlank();
            }
        });

        // The drawable read from mViewGroup is tinted with the theme colour and then set back as
        // its background.
        Drawable bg = mViewGroup.getBackground();
        DrawableCompatUtil.tintColor(bg, config.getThemColor()).mutate();
        mViewGroup.setBackground(bg);
    }
}
