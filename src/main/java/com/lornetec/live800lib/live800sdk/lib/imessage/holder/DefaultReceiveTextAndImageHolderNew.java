/*
 * Binds a received image-and-text message into a chat row. It sizes the picture to a 16:9 box
 * derived from the width SizeUtils.getWidth returns, and the text block and container follow the
 * picture's width. It also fills the status icons, the evaluation widget, the related-questions
 * list, the time header and the transfer-to-operator prompt. Taps on the picture open the
 * message's tag URL through the config. Taps on a related question, the transfer prompt or empty
 * space are also forwarded to the config. The adapter's message list is indexed by the holder's
 * position to decide on the time header.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.RelatedIssuesListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultImageAndTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.EvaluationView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.MessageTimeView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.RelatedIssuesView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.TurnToManView;
import com.lornetec.live800sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认显示接受到的图文消息（带有tagUrl的消息）的样式
 */
public class DefaultReceiveTextAndImageHolderNew implements IHolder<DefaultImageAndTextMessage1> {

    @Override
    public void bind(BaseViewHolder baseViewHolder, final DefaultImageAndTextMessage1 message, final IConfig config, List<IMessage> iMessages) {
        baseViewHolder.convertView.getContext();
        ImageView contentIv = baseViewHolder.getView(R.id.content_iv);
        int contentIvHeight;
        int contentIvWidth;
        // The base width is 60% of that width, and the height is 9/16 of it. For example, 1080
        // gives a width of 648 and a height of (int) 364.5 = 364. The view's width then gets an
        // extra 24dp, while the height is still computed from the unpadded 648.
        contentIvWidth = (int) (SizeUtils.getWidth(contentIv.getContext()) / 100.00 * 60.00);
        contentIvHeight = (int) (contentIvWidth / 16.00 * 9.00);
        ViewGroup.LayoutParams layoutParams = contentIv.getLayoutParams();
        layoutParams.height = contentIvHeight;
        layoutParams.width = contentIvWidth + SizeUtils.dp2px(contentIv.getContext(), 24);
        contentIv.setLayoutParams(layoutParams);

        // content_ll and rl copy the padded image width, so this must run after the image view's
        // params are set.
        View contentLl = baseViewHolder.getView(R.id.content_ll);
        layoutParams = contentLl.getLayoutParams();
        layoutParams.width = contentIv.getLayoutParams().width;
        contentLl.setLayoutParams(layoutParams);

        View rl = baseViewHolder.getView(R.id.rl);
        layoutParams = rl.getLayoutParams();
        layoutParams.width = contentIv.getLayoutParams().width;
        rl.setLayoutParams(layoutParams);

        baseViewHolder.setText(R.id.image_description_tv, message.getContent());
        int sendStatus = message.getMessageStatus();
        // An unmatched status leaves the progress bar and retry icon as the previous binding on
        // this reused row left them.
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
        ImageView cv = (ImageView) baseViewHolder.getView(R.id.photo_iv);
        config.loadDisplayFile(contentIv, message.getPath(), R.drawable.liv_error);//图片
        config.loadDisplayFile(cv, message.getAvatarResources(), R.drawable.liv_chat_head_robot);//头像
        // The tag URL and the description text are passed together to config.onClickUrl.
        baseViewHolder.getView(R.id.content_iv).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //回调接口中的点击事件，并把参数tagUrl进行回调;
                config.onClickUrl(message.getTagUrl(), message.getContent());
            }
        });
        boolean isEvaluation = message.isEvaluation();
        EvaluationView evaluationView = baseViewHolder.getView(R.id.evaluation_view);
        // Status, id and message are always pushed to the evaluation view, even when it will be
        // hidden.
        evaluationView.setViewStatus(message.getEvaluationCode());
        evaluationView.setMessageId(message.getId());
        evaluationView.setIMessage(message);

        if (isEvaluation) {
            evaluationView.setVisibility(View.VISIBLE);
        } else {
            evaluationView.setVisibility(View.GONE);
        }

        // With a null listener, nothing is set, so a reused view keeps whatever listener it last
        // had.
        if (message.getEvaluationListener() != null) {
            evaluationView.setEvaluationListener(message.getEvaluationListener());
        }

        ArrayList<String> datas = message.getRelatedIssuesData();
        final RelatedIssuesView relatedIssuesView = baseViewHolder.getView(R.id.related_issues_view);
        // Only null hides the list; a non-null empty list still makes it visible. The list is
        // given the unpadded base width minus 20dp, for example 648 minus 20dp.
        if (datas == null) {
            relatedIssuesView.setVisibility(View.GONE);
        } else {
            relatedIssuesView.setVisibility(View.VISIBLE);
            relatedIssuesView.initRelatedIssuesAdapter(datas, new RelatedIssuesListener() {
                @Override
                public void onClickItem(String text) {
                    config.onRelatedIssuesListenerClickItem(text);
                }
            }, message.getRelatedQuestionTips(), contentIvWidth - SizeUtils.dp2px(relatedIssuesView.getContext(), 20));
        }

        int position = baseViewHolder.getPosition();
        MessageTimeView messageTimeView = baseViewHolder.getView(R.id.time_view);
        // Position 0 short-circuits before get(position - 1). Otherwise the header appears when
        // the gap is over 60000 ms or display is forced.
        if (position == 0 || message.getCreateTime() - iMessages.get(position - 1).getCreateTime() > 60 * 1000 || message.isForceDisplayTimestamp()) {
            messageTimeView.setVisibility(View.VISIBLE);
            messageTimeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(message.getCreateTime()));
        } else {
            messageTimeView.setVisibility(View.GONE);
        }
        String toManTips = message.getToOperatorTips();//转人工提示语
        final TurnToManView turnToManView = baseViewHolder.getView(R.id.turn_to_man_view);
        // TextUtils.isEmpty treats both null and "" as empty, which hides the prompt.
        if (!TextUtils.isEmpty(toManTips)) {
            turnToManView.setVisibility(View.VISIBLE);
            turnToManView.setText(toManTips);
        } else {
            turnToManView.setVisibility(View.GONE);
        }
        // The listener is attached even when the prompt is hidden, and it passes the message's
        // routing info to the config.
        turnToManView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                config.onTurnToManListener(message.getRoutingInfo());
            }
        });
        // Taps on empty space in the row are reported through onClickBlank.
        baseViewHolder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                config.onClickBlank();
            }
        });
    }
}
