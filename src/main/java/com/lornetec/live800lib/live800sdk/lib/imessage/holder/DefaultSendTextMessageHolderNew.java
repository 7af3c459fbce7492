/*
 * Binds an outgoing text message into a recycled chat row. The rich text is rendered and measured,
 * and the bubble and its container are sized around the measured text. Send-status icons, the
 * timestamp, the avatar and any attached product-link cards are then set. Long-press copy, resend
 * and blank-tap handlers forward to IConfig. One instance keeps a rich text processor and the last
 * bound bubble across calls, and the holder's position must index the shared messages list, whose
 * entry at position - 1 supplies the previous time.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.LinkSynchronizationListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.ClipboardUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.richtext.RichTextProcessor;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.LinkSynchronizationView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.MessageTimeView;
import com.lornetec.live800sdk.R;

import java.util.ArrayList;
import java.util.List;

public class DefaultSendTextMessageHolderNew implements IHolder<DefaultTextMessage1> {
    /**
     * Reassigned on every bind, so it refers only to the bubble of the row bound most recently.
     */
    private ViewGroup mViewGroup;
    /**
     * Built once per holder instance with a fixed colour string, then reused for every message
     * this holder binds.
     */
    private RichTextProcessor richTextProcessor=new RichTextProcessor("#FFFFFF");

    @Override
    public void bind(BaseViewHolder holder, final DefaultTextMessage1 message, final IConfig config, final List<IMessage> messages) {
        Context context = holder.convertView.getContext();

        TextView contentTv = (TextView) holder.getView(R.id.content_tv);
        // Text may take at most 60% of the screen width, so a 1080-pixel screen gives 648.
        int maxWidth = (int) (config.getScreenWidth()/100.0*60);
        contentTv.setMaxWidth(maxWidth);
        richTextProcessor.setTextView(contentTv, message.getMessageContent(), config.getRichTextClickListener());
        // Measuring with UNSPECIFIED specs takes the size from the text and its max width rather
        // than from the row's current parent.
        contentTv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = contentTv.getMeasuredWidth();
        int height = contentTv.getMeasuredHeight();
        mViewGroup = (ViewGroup) holder.getView(R.id.constraintLayout);
        ViewGroup.LayoutParams viewParams = mViewGroup.getLayoutParams();
        // The bubble is the text size plus 22dp across and 24dp down, so text measuring 300 by 60
        // pixels gets 300 pixels plus 22dp by 60 pixels plus 24dp.
        viewParams.width = width + SizeUtils.dp2px(mViewGroup.getContext(), 22f);
        viewParams.height = height + SizeUtils.dp2px(mViewGroup.getContext(), 24f);
        mViewGroup.setLayoutParams(viewParams);
        RelativeLayout mRelativeLayout = (RelativeLayout) holder.getView(R.id.content_rl);
        ViewGroup.LayoutParams relativeParams = mRelativeLayout.getLayoutParams();
        // content_rl gets the same padded size as the bubble.
        relativeParams.width = width + SizeUtils.dp2px(mRelativeLayout.getContext(), 22f);
        relativeParams.height = height + SizeUtils.dp2px(mRelativeLayout.getContext(), 24f);
        mRelativeLayout.setLayoutParams(relativeParams);
        holder.getView(R.id.rounded_corners).setBackground(config.getBubbleColour2());

        // The bubble background is tinted with the theme colour and set back on the bubble.
        Drawable mDrawable = mViewGroup.getBackground();
        DrawableCompatUtil.tintColor(mDrawable, config.getThemColor()).mutate();
        mViewGroup.setBackground(mDrawable);
        // setBackground can apply a drawable's own padding, so padding is cleared afterwards to
        // keep the text within the size computed above.
        mViewGroup.setPadding(0,0,0,0);

        //根据发送状态(正在发送、失败、成功)去显示相关图标
        final int messageStatus = message.getMessageStatus();
        // Unlike the image row, READY also shows the progress bar; ERROR alone shows the resend
        // icon, and any other status changes neither.
        if(messageStatus == IMessage.SEND_STATUS_READY || messageStatus == IMessage.SEND_STATUS_UPLOAD) {
            holder.setVisible(R.id.progressBar, true).setVisible(R.id.resend_iv, false);
        }
        if(messageStatus == IMessage.SEND_STATUS_SUCCESS) {
            holder.setVisible(R.id.progressBar, false).setVisible(R.id.resend_iv, false);
        }
        if(messageStatus == IMessage.SEND_STATUS_ERROR) {
            holder.setVisible(R.id.progressBar, false).setVisible(R.id.resend_iv, true);
        }

        //显示时间
        int position = holder.getPosition();
        MessageTimeView timeView = (MessageTimeView) holder.getView(R.id.time_view);
        // Same rule as for images: the first row shows its time, and a later row shows it when the
        // gap to the previous message exceeds 60,000 ms or the message forces it.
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

        //显示访客头像
        ImageView avatarIv = (ImageView) holder.getView(R.id.photo_iv);
        // The visitor head drawable is passed as the fallback when the avatar cannot be shown.
        config.loadDisplayFile(avatarIv, message.getAvatarResources(), R.drawable.liv_chat_head_visitor);
        //商品同步
        ArrayList<DefaultTextMessage1.LinkSynchronizationBean> linkSynchronizationList = message.getLinkSynchronizationList();
        LinkSynchronizationView linkSynchronizationView = (LinkSynchronizationView) holder.getView(R.id.link_synchronization_view);
        // Product-link cards appear only for a non-null, non-empty list; otherwise the view is
        // hidden, so a recycled row drops cards from an earlier message.
        if (linkSynchronizationList!=null&&linkSynchronizationList.size()!=0){
            linkSynchronizationView.setVisibility(View.VISIBLE);
            linkSynchronizationView.setBackgroundRes(R.drawable.liv_drawable_link_synchronization);
            ArrayList<LinkSynchronizationView.LinkSynchronizationBean> bs = new ArrayList<>();
            for (int i = 0; i < linkSynchronizationList.size(); i++){
                DefaultTextMessage1.LinkSynchronizationBean b = linkSynchronizationList.get(i);
                // Copies name, price, picture URL, material and picture from each message item
                // into the view's own bean type, keeping their order.
                LinkSynchronizationView.LinkSynchronizationBean linkSynchronizationBean = new LinkSynchronizationView.LinkSynchronizationBean(b.getName(), b.getPrice(),b.getPicUrl(),b.getMaterial(),b.getPic());
                bs.add(linkSynchronizationBean);
            }
            linkSynchronizationView.initLinkSynchronizationAdapter(bs, new LinkSynchronizationListener() {
                @Override
                public void onClickItem(String clickItemBean) {
                    config.onLinkSynchronizationClickItem(clickItemBean);
                }
            },maxWidth + SizeUtils.dp2px(linkSynchronizationView.getContext(), 22f), config);
        }else {
            linkSynchronizationView.setVisibility(View.GONE);
        }

        //复制粘贴
        contentTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Reads the text as currently displayed, converts it through config's emoticon
                // hook, copies the result to the clipboard and shows a short toast.
                TextView contentTv = (TextView) holder.getView(R.id.content_tv);
                Context context = contentTv.getContext();
                String content = contentTv.getText().toString();
                String content1 = config.onContent2EmoticonContentListen(content).toString();
                ClipboardUtil.copy(content1, context);
                Toast.makeText(context, context.getResources().getString(R.string.lib_recycler_copy_content_to_paste_board),
                        Toast.LENGTH_SHORT).show();
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        //重新发送
        holder.setOnClickListener(R.id.resend_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the image resend, the list is left as it is; config receives the id, the
                // content as a string and the message.
                config.reSendTextMessage(message.getId(),message.getMessageContent().toString(),message);
            }
        });
        // Taps on the row root are passed to config.onClickBlank.
        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                config.onClickBlank();
            }
        });

        // The theme tint is applied to the bubble background once more after all other views are
        // bound.
        Drawable mDrawable1 = mViewGroup.getBackground();
        DrawableCompatUtil.tintColor(mDrawable1, config.getThemColor()).mutate();
        mViewGroup.setBackground(mDrawable1);

    }

}
