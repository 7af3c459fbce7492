/*
 * Binds a received text message into a recycled chat row. It renders the rich text with a width
 * cap of 60% of the screen, then shows or hides the evaluation, related-question, product-link and
 * transfer-to-agent sections. It shows a timestamp when the gap to the previous entry in data is
 * large enough, and routes each click to a callback on config. The cap computed at the start is
 * shared by the text, related questions, link cards and transfer view. Measuring and resizing of
 * the bubble containers comes last, after every view in this bind has been updated.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.LinkSynchronizationListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.RelatedIssuesListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.ClipboardUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.richtext.RichTextProcessor;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.EvaluationView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.LinkSynchronizationView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.MessageTimeView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.RelatedIssuesView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.TurnToManView;
import com.lornetec.live800sdk.R;

import java.util.ArrayList;
import java.util.List;

public class DefaultReceiveTextMessageHolderNew implements IHolder<DefaultTextMessage1> {

    /**
     * One processor is kept per holder instance and reused for every message it binds; the string
     * argument is passed to its constructor unchanged.
     */
    private RichTextProcessor richTextProcessor = new RichTextProcessor("#6199DE");

    @Override
    public void bind(final BaseViewHolder holder, final DefaultTextMessage1 message, final IConfig config, List<IMessage> data) {
        Context context = holder.convertView.getContext();

        TextView contentTv = holder.getView(R.id.content_tv);
        double screenWidth = config.getScreenWidth();

        // The cap is computed in double arithmetic and truncated to int, for example a screen
        // width of 1080 gives 1080 / 100 * 60 = 648.
        int max = (int) (screenWidth / 100 * 60);
        contentTv.setMaxWidth(max);
        richTextProcessor.setTextView(contentTv, message.getMessageContent(), config.getRichTextClickListener());
        holder.setVisible(R.id.progressBar, false).setVisible(R.id.resend_iv, false);

        //设置要不要显示机器人的满意度
        final boolean isEvaluation = message.isEvaluation();

        EvaluationView evaluationView = holder.getView(R.id.evaluation_view);
        if (isEvaluation) {
            evaluationView.setVisibility(View.VISIBLE);

        } else {
            evaluationView.setVisibility(View.GONE);

        }
        // The message, status code and id are written on every bind, even when the view is hidden,
        // so a recycled row carries this message's values rather than the last one's.
        evaluationView.setIMessage(message);
        evaluationView.setViewStatus(message.getEvaluationCode());
        evaluationView.setMessageId(message.getId());
        // When config has no evaluation listener, the view keeps whatever listener it already
        // held.
        if (config.getEvaluationListener() != null) {
            evaluationView.setEvaluationListener(config.getEvaluationListener());
        }

        ArrayList<String> relatedIssuesData = message.getRelatedIssuesData();
        RelatedIssuesView relatedIssuesView = holder.getView(R.id.related_issues_view);
        // Only null hides the section; a non-null but empty list still makes the view visible.
        if (relatedIssuesData == null) {
            relatedIssuesView.setVisibility(View.GONE);
        } else {
            relatedIssuesView.setVisibility(View.VISIBLE);


            relatedIssuesView.initRelatedIssuesAdapter(relatedIssuesData, new RelatedIssuesListener() {
                @Override
                public void onClickItem(String text) {
                    config.onRelatedIssuesListenerClickItem(text);
                }

            }, message.getRelatedQuestionTips(), max);
        }

        int position = holder.getPosition();
        MessageTimeView timeView = holder.getView(R.id.time_view);
        // The first row always shows its time, since there is no earlier message to compare
        // against.
        if (position == 0) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(message.getCreateTime()));

        } else {
            // Assumes data is indexed like the adapter positions. For example, a previous
            // createTime of 1,000,000 and a current one of 1,061,000 differ by 61,000 and show the
            // time; a difference of exactly 60,000 hides it unless the force flag is set.
            if ((message.getCreateTime() - data.get(position - 1).getCreateTime()) > 60000 || message.isForceDisplayTimestamp()) {
                //如果当前要渲染的消息距离上一条消息时间间隔超过一分钟
                timeView.setVisibility(View.VISIBLE);
                timeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(message.getCreateTime()));
            } else {
                timeView.setVisibility(View.GONE);
            }
        }

        //商品同步卡片
        ArrayList<DefaultTextMessage1.LinkSynchronizationBean> linkSynchronizationList = message.getLinkSynchronizationList();
        LinkSynchronizationView linkSynchronizationView = holder.getView(R.id.link_synchronization_view);
        // Unlike the related-question list, both a null and an empty list hide the cards.
        if (linkSynchronizationList != null && linkSynchronizationList.size() != 0) {
            linkSynchronizationView.setVisibility(View.VISIBLE);
            linkSynchronizationView.setBackgroundRes(R.drawable.liv_drawable_link_synchronization_white);

            ArrayList<LinkSynchronizationView.LinkSynchronizationBean> linkSynchronizationBeans = new ArrayList<>();

            // Each message bean is copied, in order, into the view's own bean type with the same
            // five fields.
            for (int i = 0; i < linkSynchronizationList.size(); i++) {
                DefaultTextMessage1.LinkSynchronizationBean linkSynchronizationBean = linkSynchronizationList.get(i);
                linkSynchronizationBeans.add(new LinkSynchronizationView.LinkSynchronizationBean(linkSynchronizationBean.getName(), linkSynchronizationBean.getPrice(), linkSynchronizationBean.getPicUrl(), linkSynchronizationBean.getMaterial(), linkSynchronizationBean.getPic()));
            }

            // The cards get the text cap plus 22dp, so they may be wider than the text bubble.
            linkSynchronizationView.initLinkSynchronizationAdapter(linkSynchronizationBeans, new LinkSynchronizationListener() {
                @Override
                public void onClickItem(String url) {
                    config.onLinkSynchronizationClickItem(url);
                }
            }, max + SizeUtils.dp2px(linkSynchronizationView.getContext(), 22), config);

        } else {
            linkSynchronizationView.setVisibility(View.GONE);
        }


        //设置长按复制文字事件
        contentTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The copied text is read from the TextView at press time and converted by
                // config's emoticon hook. Returning true consumes the long press so no other
                // handler fires.
                TextView tv = holder.getView(R.id.content_tv);
                Context context = tv.getContext();
                String text = tv.getText().toString();
                text = config.onContent2EmoticonContentListen(text).toString();
                ClipboardUtil.copy(text, context);
                Toast.makeText(context, context.getResources().getString(R.string.lib_recycler_copy_content_to_paste_board), Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        View contentView = holder.getView(R.id.content_view);

        //转人工卡片
        String toOperatorTips = message.getToOperatorTips();
        TurnToManView turnToManView = holder.getView(R.id.turn_to_man_view);
        // The width cap is applied even when the view ends up hidden; a null or empty tip string
        // hides it.
        turnToManView.setMax(max);
        if (TextUtils.isEmpty(toOperatorTips)) {
            turnToManView.setVisibility(View.GONE);
        } else {
            turnToManView.setVisibility(View.VISIBLE);
            turnToManView.setText(toOperatorTips);
        }

        // The listener is attached whether or not the view is visible; it passes the message's
        // routing info to config.
        turnToManView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                config.onTurnToManListener(message.getRoutingInfo());
            }
        });

        // Both dimensions use UNSPECIFIED, so the result is the view's natural size at this point.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();

        ViewGroup viewGroup = holder.getView(R.id.constraintLayout);
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        // Both containers get the measured size plus 22dp across and 24dp down. For example, where
        // 1dp maps to 3px, a 300 by 120 px measurement becomes 366 by 192 px.
        layoutParams.width = (width + SizeUtils.dp2px(viewGroup.getContext(), 22));
        layoutParams.height = (height + SizeUtils.dp2px(viewGroup.getContext(), 24));
        viewGroup.setLayoutParams(layoutParams);

        RelativeLayout relativeLayout = holder.getView(R.id.content_rl);
        ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
        params.width = width + SizeUtils.dp2px(relativeLayout.getContext(), 22);
        params.height = height + SizeUtils.dp2px(relativeLayout.getContext(), 24);
        relativeLayout.setLayoutParams(params);

        ImageView photoIV = holder.getView(R.id.photo_iv);
        boolean isChat = message.isChat();

        // The default drawable is the service head for chat messages and the robot head otherwise,
        // and is passed to config's loader.
        int defaultImgRes = isChat ? R.drawable.liv_chat_head_service : R.drawable.liv_chat_head_robot;
        config.loadDisplayFile(photoIV, message.getAvatarResources(), defaultImgRes);
        // A tap anywhere on the row root is reported to config as a blank click.
        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                config.onClickBlank();
            }
        });
    }
}
