/*
 * Binds a system message to a list row. It renders the content through the rich text processor
 * with the config's rich text click listener. It shows a friendly timestamp only for the first row
 * or after a gap of more than one minute from the previous entry. Taps on the row root are
 * reported to the config as a blank click.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultSystemMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.richtext.RichTextProcessor;
import com.lornetec.live800sdk.R;

import java.util.List;

public class DefaultSystemMessageHolder implements IHolder<DefaultSystemMessage>{
    /**
     * One processor per holder instance, reused for every row this holder binds; the colour string
     * is given to it once at construction.
     */
    private RichTextProcessor richTextProcessor = new RichTextProcessor("#6199DE");

    @Override
    public void bind(BaseViewHolder holder, DefaultSystemMessage data, final IConfig config, final List<IMessage> adapterList) {
        final Context context = holder.convertView.getContext();
        TextView contentTv = (TextView) holder.getView(R.id.content_tv);

        richTextProcessor.setTextView(contentTv, data.getMessageContent(), config.getRichTextClickListener());

        // 与上一条消息相隔超过一分钟时显示时间
        int position = holder.getPosition();
        // Assumes adapterList indexes match holder positions. Example: previous at 1,000,000 ms
        // and this at 1,060,000 gives 60000, which is not greater, so the time is hidden;
        // 1,060,001 shows it.
        if (position == 0 || data.getCreateTime() - adapterList.get(position - 1).getCreateTime() > 60000L) {
            holder.setVisible(R.id.message_time_tv, true);
            holder.setText(R.id.message_time_tv, TimeUtil.getFriendlyTimeSpanByNow(data.getCreateTime()));
        } else {
            holder.setVisible(R.id.message_time_tv, false);
        }

        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                config.onClickBlank();
            }
        });
    }
}
