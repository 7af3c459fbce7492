/*
 * Fills a recycled chat row for a received message that combines a headline image, caption text, a
 * list of image-and-text entries, and optional evaluation, related-question, timestamp and
 * transfer-to-agent parts. bind first sizes the headline image from the screen width and gives its
 * containers the same width. It then fills each sub-view and routes every click to IConfig
 * callbacks. Because the row view is reused, most optional parts are explicitly shown or hidden on
 * every bind.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.data.ImageAndTextBean;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.LoadDisplayListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.RelatedIssuesListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultMoreImageAndTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.EvaluationView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.ListViewForScrollView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.MessageTimeView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.MoreRelatedIssuesAdapter;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.RelatedIssuesView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.TurnToManView;
import com.lornetec.live800sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本和图片消息
 */
public class DefaultReceiveTextAndMoreImageHolderNew implements IHolder<DefaultMoreImageAndTextMessage1> {

    @Override
    public void bind(final BaseViewHolder holder, final DefaultMoreImageAndTextMessage1 message, final IConfig config, List<IMessage> messages) {
        Context context = holder.convertView.getContext();
        /**
         * 设置图片及其父布局宽高
         */
        ImageView imageView = holder.getView(R.id.content_iv);
        double width = SizeUtils.getWidth(imageView.getContext());
        int picWidth = (int) (width / 100 * 60);
        double picHeight = picWidth / 16.0 * 9;

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = (int) picHeight;
        int padding = SizeUtils.dp2px(imageView.getContext(), 24);
        // The 24dp padding widens only the layout width, so the height stays at 16:9 of picWidth
        // and not of the padded width.
        layoutParams.width = picWidth + padding;
        imageView.setLayoutParams(layoutParams);

        View contentLl = holder.getView(R.id.content_ll);
        ViewGroup.LayoutParams layoutParamsLl = contentLl.getLayoutParams();
        // content_ll and rl are given the image's padded width so the caption and list line up
        // with the image.
        layoutParamsLl.width = layoutParams.width;
        contentLl.setLayoutParams(layoutParamsLl);

        View rl = holder.getView(R.id.rl);
        ViewGroup.LayoutParams layoutParamsRl = rl.getLayoutParams();
        layoutParamsRl.width = layoutParams.width;
        rl.setLayoutParams(layoutParamsRl);

        holder.setText(R.id.image_description_tv, message.getContent());

        // Only these three received statuses hide the progress bar and resend icon; any other
        // status leaves both views as they were.
        if (message.getMessageStatus() == IMessage.RECEIVED_STATUS_DOWNLOAD
            || message.getMessageStatus() == IMessage.RECEIVED_STATUS_SUCCESS
            || message.getMessageStatus() == IMessage.RECEIVED_STATUS_ERROR) {
            holder.setVisible(R.id.progressBar, false)
                .setVisible(R.id.resend_iv, false);
        }

        ListViewForScrollView rv = (ListViewForScrollView) holder.getView(R.id.rv);
        Context rvContext = rv.getContext();
        ArrayList<ImageAndTextBean> imageAndTextData = message.getImageAndTextData();
        // A new adapter is built over the message's list on every bind. Each time it calls
        // LoadDisplayFile, the callback loads that item's image and also reloads the photo_iv
        // avatar, falling back to the robot head drawable.
        final MoreRelatedIssuesAdapter moreRelatedIssuesAdapter = new MoreRelatedIssuesAdapter(rvContext, imageAndTextData, new LoadDisplayListener() {
            @Override
            public void LoadDisplayFile(ImageView imageView, String url) {
                config.loadDisplayFile(imageView, url, R.drawable.liv_error);

                // 加载头像
                ImageView imageView1 = holder.getView(R.id.photo_iv);
                config.loadDisplayFile(imageView1, message.getAvatarResources(), R.drawable.liv_chat_head_robot);
            }
        }, new MoreRelatedIssuesAdapter.ClickUrlListener() {
            @Override
            public void onClickUrlListener(String url, String content) {
                config.onClickUrl(url, content);
            }
        });
        rv.setAdapter(moreRelatedIssuesAdapter);

        config.loadDisplayFile(imageView, message.getPath(), R.drawable.liv_error);

        boolean evaluation = message.isEvaluation();
        EvaluationView evaluationView = holder.getView(R.id.evaluation_view);
        // Status, id and message are set on the evaluation view even when it is hidden below.
        evaluationView.setViewStatus(message.getEvaluationCode());
        evaluationView.setMessageId(message.getId());
        evaluationView.setIMessage(message);
        if (evaluation) {
            evaluationView.setVisibility(View.VISIBLE);
        } else {
            evaluationView.setVisibility(View.GONE);
        }
        // When the config has no listener, the evaluation view keeps whatever listener an earlier
        // bind gave it.
        if (config.getEvaluationListener() != null) {
            evaluationView.setEvaluationListener(config.getEvaluationListener());
        }

        ArrayList<String> relatedIssuesData = message.getRelatedIssuesData();
        RelatedIssuesView messageRelatedIssuesView = holder.getView(R.id.related_issues_view);
        // Only a null list hides the panel; an empty list still shows it.
        if (relatedIssuesData == null) {
            messageRelatedIssuesView.setVisibility(View.GONE);
        } else {
            messageRelatedIssuesView.setVisibility(View.VISIBLE);
            int rightl = SizeUtils.dp2px(messageRelatedIssuesView.getContext(), 20);
            // The related-questions panel is sized to picWidth minus 20dp, so it is narrower than
            // the padded image.
            messageRelatedIssuesView.initRelatedIssuesAdapter(relatedIssuesData, new RelatedIssuesListener() {
                @Override
                public void onClickItem(String question) {
                    config.onRelatedIssuesListenerClickItem(question);
                }
            }, message.getRelatedQuestionTips(), picWidth - rightl);
        }

        holder.setOnClickListener(R.id.content_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                config.onClickUrl(message.getUrl(), message.getContent());
            }
        });

        /**
         * 时间显示
         */
        int position = holder.getPosition();
        MessageTimeView timeView = holder.getView(R.id.time_view);
        // Checking position 0 first stops messages.get(-1) from running. Otherwise the time shows
        // when the gap to the previous message is more than 60000 ms: a 61 s gap shows it, and
        // exactly 60 s hides it unless the display is forced.
        if (position == 0 || message.getCreateTime() - messages.get(position - 1).getCreateTime()
            > 60 * 1000 || message.isForceDisplayTimestamp()) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(message.getCreateTime()));
        } else {
            timeView.setVisibility(View.GONE);
        }

        /**
         * 转接提示
         */
        String turnToMan = message.getToOperatorTips();
        TurnToManView turnToManView = holder.getView(R.id.turn_to_man_view);
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the prompt.
        if (!TextUtils.isEmpty(turnToMan)) {
            turnToManView.setVisibility(View.VISIBLE);
            turnToManView.setText(turnToMan);
        } else {
            turnToManView.setVisibility(View.GONE);
        }
        // The click handler is attached even when the prompt is hidden, and it passes the
        // message's routing info to the config.
        turnToManView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                config.onTurnToManListener(message.getRoutingInfo());
            }
        });

        // A tap on the row root that no child handles goes to onClickBlank.
        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                config.onClickBlank();
            }
        });
    }
}
