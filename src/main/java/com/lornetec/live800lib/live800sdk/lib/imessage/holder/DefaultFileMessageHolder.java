/*
 * Binds a received file message to its chat row. It sets the progress, download and resend views
 * from the message status, shows the name, a type icon and a readable size, and connects the
 * download icon and the row itself to the IConfig callbacks. A time label appears when the row is
 * first in the list or comes more than a minute after the previous message. convertFileSize is
 * static and needs no row.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.content.Context;
import android.view.View;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultFileMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800sdk.R;

import java.util.List;
import java.util.Locale;

public class DefaultFileMessageHolder implements IHolder<DefaultFileMessage> {

    @Override
    public void bind(BaseViewHolder holder, final DefaultFileMessage message, final IConfig config, List<IMessage> messages) {
        final Context ctx = holder.convertView.getContext();
        // Status 3 shows both the download and resend icons. Any other value leaves the three
        // views as a previously bound row set them.
        switch (message.getMessageStatus()) {
            case IMessage.RECEIVED_STATUS_SUCCESS:
                holder
                        .setVisible(R.id.progress, false)
                        .setVisible(R.id.download_iv, false)
                        .setVisible(R.id.resend_iv,false);
                break;
            case IMessage.RECEIVED_STATUS_READY:
                holder.setVisible(R.id.progress, false)
                        .setVisible(R.id.download_iv, true)
                        .setVisible(R.id.resend_iv,false);
                break;
            // Only this state copies the message's progress into the bar. The other states hide
            // the bar without resetting its value.
            case IMessage.RECEIVED_STATUS_DOWNLOAD:
                holder.setVisible(R.id.progress, true)
                        .setProgress(R.id.progress, message.getProgress())
                        .setVisible(R.id.download_iv, false)
                        .setVisible(R.id.resend_iv,false)
                ;
                break;
            case IMessage.RECEIVED_STATUS_ERROR:
                holder.setVisible(R.id.progress, false)
                        .setVisible(R.id.download_iv, true)
                        .setVisible(R.id.resend_iv,true);
                break;
        }
        holder.setText(R.id.file_name_tv, message.getName());
        // Starts as the unknown icon, so any file type outside 1 to 6, such as 0 or 7, keeps it.
        int res = R.mipmap.liv_chat_ic_unknown;
        switch (message.getFileType()) {
            case 1:
                res = R.mipmap.liv_chat_ic_excl;
                break;
            case 2:
                res = R.mipmap.liv_chat_ic_word;
                break;
            case 3:
                res = R.mipmap.liv_chat_ic_ppt;
                break;
            case 4:
                res = R.mipmap.liv_chat_ic_pdf;
                break;
            case 5:
                res = R.mipmap.liv_chat_ic_txt;
                break;
            case 6:
                res = R.mipmap.liv_chat_ic_zip;
                break;
        }
        holder.setBackgroundRes(R.id.imageView, res);
        holder.setText(R.id.file_size_tv, convertFileSize(message.getSize()));

        // Forwards the message whatever its status. The icon is visible only in the ready and
        // error states set above.
        holder.setOnClickListener(R.id.download_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                config.downFile(message);
            }
        });

        // A tap on the row opens the file only after a successful download. In every other state
        // the tap does nothing.
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(message.getMessageStatus()!=IMessage.RECEIVED_STATUS_SUCCESS){
                    return;
                }
                config.onFileMessageClick(message.getPath());
            }
        });

        // The position must index into the messages list passed in, because the previous item is
        // read from that list to decide the time label.
        int position = holder.getPosition();
        if (position == 0) {
            holder.setVisible(R.id.message_time_tv, true)
                    .setText(R.id.message_time_tv, TimeUtil.getFriendlyTimeSpanByNow(message.getCreateTime()));
        } else {
            // The label shows only when the gap is greater than 60000, which is one minute if
            // times are in milliseconds. A gap of exactly 60000 hides the label, and 60001 shows
            // it.
            if (message.getCreateTime() - messages.get(position - 1).getCreateTime() > 1000 * 60) {
                holder.setVisible(R.id.message_time_tv, true)
                        .setText(R.id.message_time_tv, TimeUtil.getFriendlyTimeSpanByNow(message.getCreateTime()));
            } else {
                holder.setVisible(R.id.message_time_tv, false);
            }
        }
    }

    /**
     * Uses powers of 1024 and Locale.US, so the decimal mark is always a dot. For example, 512
     * gives "512 B" and 1536 gives "1.5 KB". 104857600 is exactly 100 MB and gives "100.0 MB",
     * while 157286400 is over 100 MB and drops the decimal as "150 MB". Sizes of a gigabyte or
     * more always keep one decimal, and a negative size falls through to the byte case.
     */
    public static String convertFileSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (size >= gb) {
            return String.format(Locale.US, "%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            return String.format(Locale.US, f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (size >= kb) {
            float f = (float) size / kb;
            return String.format(Locale.US, f > 100 ? "%.0f KB" : "%.1f KB", f);
        } else
            return String.format(Locale.US, "%d B", size);
    }
}
