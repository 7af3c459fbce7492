/*
 * Binds a received video message into a recycled chat row. It fixes the thumbnail at 167 by 125 dp
 * and sizes both containers slightly larger, then shows a progress bar or resend icon from the
 * message status. It loads the avatar and thumbnail through config and shows the timestamp under
 * the same one-minute rule as the text holder. A tap on the thumbnail area hands the video path
 * and size to config.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultVideoMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.MessageTimeView;
import com.lornetec.live800sdk.R;

import java.util.List;

public class DefaultReceiveVideoHolderNew implements IHolder<DefaultVideoMessage1> {
    @Override
    public void bind(final BaseViewHolder holder, final DefaultVideoMessage1 message, final IConfig config, List<IMessage> data) {
        holder.convertView.getContext();

        View contentView = holder.getView(R.id.content_iv);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // The size is fixed regardless of the message's own width and height; where 1dp maps to
        // 2px this is 334 by 250 px.
        params.height = SizeUtils.dp2px(contentView.getContext(), 125);
        params.width = SizeUtils.dp2px(contentView.getContext(), 167);
        contentView.setLayoutParams(params);

        ViewGroup viewGroup = holder.getView(R.id.constraintLayout);
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        // The constraint layout and content_rl both get 8dp extra width and 10dp extra height over
        // the thumbnail.
        layoutParams.width = ((params.width + SizeUtils.dp2px(viewGroup.getContext(), 8)));
        layoutParams.height = (params.height + SizeUtils.dp2px(viewGroup.getContext(), 10));
        viewGroup.setLayoutParams(layoutParams);

        RelativeLayout relativeLayout = holder.getView(R.id.content_rl);
        ViewGroup.LayoutParams relativeParams = relativeLayout.getLayoutParams();
        relativeParams.width = (params.width + SizeUtils.dp2px(relativeLayout.getContext(), 8));
        relativeParams.height = (params.height + SizeUtils.dp2px(relativeLayout.getContext(), 10));
        relativeLayout.setLayoutParams(relativeParams);


        //根据消息状态显示进度条和重发按钮
        int messageStatus = message.getMessageStatus();
        // A status matching none of these three constants leaves both indicators as the recycled
        // row last had them.
        if (messageStatus == IMessage.RECEIVED_STATUS_DOWNLOAD) {
            holder.setVisible(R.id.progressBar, true)
                    .setVisible(R.id.resend_iv, false);

        } else if (messageStatus == IMessage.RECEIVED_STATUS_ERROR) {
            holder.setVisible(R.id.progressBar, false)
                    .setVisible(R.id.resend_iv, true);

        } else if (messageStatus == IMessage.RECEIVED_STATUS_SUCCESS) {
            holder.setVisible(R.id.progressBar, false)
                    .setVisible(R.id.resend_iv, false);

        }

        ImageView photoIV = holder.getView(R.id.photo_iv);
        // The service head is always the fallback here; there is no robot choice as in the text
        // holder.
        config.loadDisplayFile(photoIV, message.getAvatarResources(), R.drawable.liv_chat_head_service);
        String path = message.getThumbnailPath();
        // An empty thumbnail path skips loading and clears the image view.
        if (!TextUtils.isEmpty(path)) {
            ImageView imageView = holder.getView(R.id.content_iv);
            // Where loading fails, config's loader is given the error drawable as the fallback.
            config.loadDisplayFile(imageView, path, R.drawable.liv_error);
        } else {
            ((ImageView) holder.getView(R.id.content_iv)).setImageDrawable(null);
        }
        // The path is read from the message at click time and passed with the message's width and
        // height.
        holder.setOnClickListener(R.id.content_rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = message.getPath();
                config.onVideoMessageClickListener(url, message.getWidth(), message.getHeight());
            }
        });

        int position = holder.getPosition();
        MessageTimeView timeView = holder.getView(R.id.time_view);
        if (position == 0) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(message.getCreateTime()));

        } else {
            // The gap must be strictly over 60,000 ms, and the force flag shows the time whatever
            // the gap.
            if ((message.getCreateTime() - data.get(position - 1).getCreateTime()) > 60000 || message.isForceDisplayTimestamp()) {
                //如果当前要渲染的消息距离上一条消息时间间隔超过一分钟
                timeView.setVisibility(View.VISIBLE);
                timeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(message.getCreateTime()));
            } else {
                timeView.setVisibility(View.GONE);
            }
        }
        // Taps on the row root outside the thumbnail go to config as a blank click.
        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                config.onClickBlank();
            }
        });
    }
}
